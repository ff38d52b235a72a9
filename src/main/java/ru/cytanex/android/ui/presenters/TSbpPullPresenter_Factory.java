/*
 * Dagger factory for TSbpPullPresenter. get() draws one value from each of the three providers and
 * hands them, in constructor order, to newInstance. create() only wraps the providers.
 */
package ru.cytanex.android.ui.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.apijson.JsonApi;

public final class TSbpPullPresenter_Factory implements Factory<TSbpPullPresenter> {
  private final Provider<IsFrontApi> clientProvider;

  private final Provider<JsonApi> jsonApiProvider;

  private final Provider<DataManager> dataManagerProvider;

  public TSbpPullPresenter_Factory(Provider<IsFrontApi> clientProvider,
      Provider<JsonApi> jsonApiProvider, Provider<DataManager> dataManagerProvider) {
    this.clientProvider = clientProvider;
    this.jsonApiProvider = jsonApiProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public TSbpPullPresenter get() {
    // Every call constructs a separate presenter from fresh provider values.
    return newInstance(
        clientProvider.get(), jsonApiProvider.get(), dataManagerProvider.get());
  }

  public static TSbpPullPresenter_Factory create(
      Provider<IsFrontApi> clientProvider,
      Provider<JsonApi> jsonApiProvider,
      Provider<DataManager> dataManagerProvider) {
    return new TSbpPullPresenter_Factory(
        clientProvider, jsonApiProvider, dataManagerProvider);
  }

  /** Proxies {@link TSbpPullPresenter#TSbpPullPresenter} */
  public static TSbpPullPresenter newInstance(
      IsFrontApi client, JsonApi jsonApi, DataManager dataManager) {
    // Static entry point that builds the presenter from ready values, bypassing the providers.
    return new TSbpPullPresenter(client, jsonApi, dataManager);
  }
}
