package ru.cytanex.android.ui.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.apijson.JsonApi;

/**
 * Dagger factory. Each get() pulls client, data manager and JsonApi from the providers and builds
 * a new presenter.
 */
public final class TSbpayConnectPresenter_Factory implements Factory<TSbpayConnectPresenter> {
  private final Provider<IsFrontApi> clientProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<JsonApi> jsonApiProvider;

  public TSbpayConnectPresenter_Factory(Provider<IsFrontApi> clientProvider,
      Provider<DataManager> dataManagerProvider, Provider<JsonApi> jsonApiProvider) {
    this.clientProvider = clientProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.jsonApiProvider = jsonApiProvider;
  }

  @Override
  public TSbpayConnectPresenter get() {
    return newInstance(clientProvider.get(), dataManagerProvider.get(), jsonApiProvider.get());
  }

  public static TSbpayConnectPresenter_Factory create(
      Provider<IsFrontApi> clientProvider, Provider<DataManager> dataManagerProvider,
      Provider<JsonApi> jsonApiProvider) {
    return new TSbpayConnectPresenter_Factory(clientProvider, dataManagerProvider, jsonApiProvider);
  }

  /**
   * Builds a presenter from dependencies already at hand; get() delegates here.
   */
  public static TSbpayConnectPresenter newInstance(IsFrontApi client, DataManager dataManager,
      JsonApi jsonApi) {
    return new TSbpayConnectPresenter(client, dataManager, jsonApi);
  }
}
