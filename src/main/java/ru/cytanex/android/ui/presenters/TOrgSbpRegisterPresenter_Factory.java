/*
 * Dagger Factory for TOrgSbpRegisterPresenter. It holds providers for the client, the data manager
 * and the JSON API. get pulls one value from each provider on every call and passes them to
 * newInstance, which calls the injected constructor in the order client, manager, API. create only
 * wraps the providers and fetches nothing.
 */
package ru.cytanex.android.ui.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.apijson.JsonApi;

public final class TOrgSbpRegisterPresenter_Factory implements Factory<TOrgSbpRegisterPresenter> {
  private final Provider<IsFrontApi> clientProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<JsonApi> apiProvider;

  public TOrgSbpRegisterPresenter_Factory(
      Provider<IsFrontApi> clientProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<JsonApi> apiProvider) {
    this.clientProvider = clientProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public TOrgSbpRegisterPresenter get() {
    // Each call builds a new presenter; instances are never cached here.
    return newInstance(clientProvider.get(), dataManagerProvider.get(), apiProvider.get());
  }

  public static TOrgSbpRegisterPresenter_Factory create(
      Provider<IsFrontApi> clientProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<JsonApi> apiProvider) {
    return new TOrgSbpRegisterPresenter_Factory(clientProvider, dataManagerProvider, apiProvider);
  }

  public static TOrgSbpRegisterPresenter newInstance(
      IsFrontApi client, DataManager dataManager, JsonApi api) {
    return new TOrgSbpRegisterPresenter(client, dataManager, api);
  }
}
