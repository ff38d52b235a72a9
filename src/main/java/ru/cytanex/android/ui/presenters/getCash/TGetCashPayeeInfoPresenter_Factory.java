/*
 * Dagger factory that builds a new TGetCashPayeeInfoPresenter on each get() from a client and a
 * data manager taken from its providers.
 */
package ru.cytanex.android.ui.presenters.getCash;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;

public final class TGetCashPayeeInfoPresenter_Factory implements Factory<TGetCashPayeeInfoPresenter> {
  private final Provider<IsFrontApi> clientProvider;

  private final Provider<DataManager> dataManagerProvider;

  /**
   * Keeps only the providers; their values are fetched anew on each get().
   */
  public TGetCashPayeeInfoPresenter_Factory(Provider<IsFrontApi> clientProvider,
      Provider<DataManager> dataManagerProvider) {
    this.clientProvider = clientProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public TGetCashPayeeInfoPresenter get() {
    return newInstance(clientProvider.get(), dataManagerProvider.get());
  }

  /**
   * create wraps the providers in a factory; newInstance constructs directly from ready values.
   */
  public static TGetCashPayeeInfoPresenter_Factory create(
      Provider<IsFrontApi> clientProvider, Provider<DataManager> dataManagerProvider) {
    return new TGetCashPayeeInfoPresenter_Factory(clientProvider, dataManagerProvider);
  }

  public static TGetCashPayeeInfoPresenter newInstance(IsFrontApi client, DataManager dataManager) {
    return new TGetCashPayeeInfoPresenter(client, dataManager);
  }
}
