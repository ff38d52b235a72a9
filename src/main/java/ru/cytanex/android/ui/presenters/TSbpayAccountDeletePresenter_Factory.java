/*
 * Dagger factory that builds TSbpayAccountDeletePresenter instances from three providers. Each
 * get() pulls a current value from every provider and constructs a new presenter. The static
 * create and newInstance methods let generated component code build the factory or the presenter
 * directly.
 */
package ru.cytanex.android.ui.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.apijson.JsonApi;

public final class TSbpayAccountDeletePresenter_Factory implements Factory<TSbpayAccountDeletePresenter> {
  private final Provider<IsFrontApi> clientProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<JsonApi> jsonApiProvider;

  public TSbpayAccountDeletePresenter_Factory(Provider<IsFrontApi> clientProvider,
      Provider<DataManager> dataManagerProvider, Provider<JsonApi> jsonApiProvider) {
    this.clientProvider = clientProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.jsonApiProvider = jsonApiProvider;
  }

  @Override
  public TSbpayAccountDeletePresenter get() {
    // Providers are queried on each call, so no presenter or dependency is cached here.
    return newInstance(clientProvider.get(), dataManagerProvider.get(), jsonApiProvider.get());
  }

  public static TSbpayAccountDeletePresenter_Factory create(
      Provider<IsFrontApi> clientProvider, Provider<DataManager> dataManagerProvider,
      Provider<JsonApi> jsonApiProvider) {
    return new TSbpayAccountDeletePresenter_Factory(clientProvider, dataManagerProvider, jsonApiProvider);
  }

  public static TSbpayAccountDeletePresenter newInstance(IsFrontApi client,
      DataManager dataManager, JsonApi jsonApi) {
    return new TSbpayAccountDeletePresenter(client, dataManager, jsonApi);
  }
}
