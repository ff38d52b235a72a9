/*
 * Dagger factory for TGetCashConfirmingPresenter: each get() asks the three providers for a
 * client, a data manager and a JsonApi and builds a new presenter from them.
 */
package ru.cytanex.android.ui.presenters.getCash;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.apijson.JsonApi;

public final class TGetCashConfirmingPresenter_Factory implements Factory<TGetCashConfirmingPresenter> {
  /**
   * The providers are read on every get(), not at construction, so the factory keeps no dependency
   * values of its own.
   */
  private final Provider<IsFrontApi> clientProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<JsonApi> jsonApiProvider;

  public TGetCashConfirmingPresenter_Factory(Provider<IsFrontApi> clientProvider,
      Provider<DataManager> dataManagerProvider, Provider<JsonApi> jsonApiProvider) {
    this.clientProvider = clientProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.jsonApiProvider = jsonApiProvider;
  }

  @Override
  public TGetCashConfirmingPresenter get() {
    return newInstance(clientProvider.get(), dataManagerProvider.get(), jsonApiProvider.get());
  }

  /**
   * create only wraps the providers in a factory; newInstance skips providers and constructs
   * directly from ready values.
   */
  public static TGetCashConfirmingPresenter_Factory create(
      Provider<IsFrontApi> clientProvider, Provider<DataManager> dataManagerProvider,
      Provider<JsonApi> jsonApiProvider) {
    return new TGetCashConfirmingPresenter_Factory(clientProvider, dataManagerProvider, jsonApiProvider);
  }

  public static TGetCashConfirmingPresenter newInstance(IsFrontApi client, DataManager dataManager,
      JsonApi jsonApi) {
    return new TGetCashConfirmingPresenter(client, dataManager, jsonApi);
  }
}
