/*
 * Dagger factory for TSbpQrTransferPresenter. It keeps providers for the presenter's three
 * constructor dependencies. Each get() asks the providers for current values and builds a new
 * presenter with them.
 */
package ru.cytanex.android.ui.fragments;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.apijson.JsonApi;

public final class TSbpQrTransferPresenter_Factory implements Factory<TSbpQrTransferPresenter> {
  private final Provider<IsFrontApi> clientProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<JsonApi> jsonApiProvider;

  public TSbpQrTransferPresenter_Factory(
      Provider<IsFrontApi> clientProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<JsonApi> jsonApiProvider) {
    this.clientProvider = clientProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.jsonApiProvider = jsonApiProvider;
  }

  @Override
  public TSbpQrTransferPresenter get() {
    // Calls the providers on every get(), so each call returns a separate presenter instance.
    return newInstance(clientProvider.get(), dataManagerProvider.get(), jsonApiProvider.get());
  }

  /**
   * Static entry point that wraps the three providers in a new factory.
   */
  public static TSbpQrTransferPresenter_Factory create(
      Provider<IsFrontApi> clientProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<JsonApi> jsonApiProvider) {
    return new TSbpQrTransferPresenter_Factory(clientProvider, dataManagerProvider, jsonApiProvider);
  }

  /**
   * Builds a presenter directly from ready dependencies, without going through providers.
   */
  public static TSbpQrTransferPresenter newInstance(
      IsFrontApi client, DataManager dataManager, JsonApi jsonApi) {
    return new TSbpQrTransferPresenter(client, dataManager, jsonApi);
  }
}
