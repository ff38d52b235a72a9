/*
 * Dagger factory for TSbpPullConfirmPresenter. get() pulls the client, JSON API and data manager
 * from their providers and passes them through newInstance to the constructor. create() only
 * stores the providers.
 */
package ru.cytanex.android.ui.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.apijson.JsonApi;

public final class TSbpPullConfirmPresenter_Factory implements Factory<TSbpPullConfirmPresenter> {
  private final Provider<IsFrontApi> clientProvider;

  private final Provider<JsonApi> jsonApiProvider;

  private final Provider<DataManager> dataManagerProvider;

  public TSbpPullConfirmPresenter_Factory(Provider<IsFrontApi> clientProvider,
      Provider<JsonApi> jsonApiProvider, Provider<DataManager> dataManagerProvider) {
    this.clientProvider = clientProvider;
    this.jsonApiProvider = jsonApiProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public TSbpPullConfirmPresenter get() {
    // A new presenter is constructed on every call, with fresh values taken from each provider.
    return newInstance(
        clientProvider.get(), jsonApiProvider.get(), dataManagerProvider.get());
  }

  public static TSbpPullConfirmPresenter_Factory create(
      Provider<IsFrontApi> clientProvider,
      Provider<JsonApi> jsonApiProvider,
      Provider<DataManager> dataManagerProvider) {
    return new TSbpPullConfirmPresenter_Factory(
        clientProvider, jsonApiProvider, dataManagerProvider);
  }

  /** Proxies {@link TSbpPullConfirmPresenter#TSbpPullConfirmPresenter} */
  public static TSbpPullConfirmPresenter newInstance(
      IsFrontApi client, JsonApi jsonApi, DataManager dataManager) {
    // Lets callers that already hold the three dependencies build the presenter directly.
    return new TSbpPullConfirmPresenter(client, jsonApi, dataManager);
  }
}
