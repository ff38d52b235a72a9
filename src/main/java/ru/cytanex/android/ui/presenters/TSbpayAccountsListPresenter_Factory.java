/*
 * Dagger factory for TSbpayAccountsListPresenter, built from client and data-manager providers.
 * get() asks both providers on every call and returns a new presenter. create and newInstance are
 * the static entry points used by generated code.
 */
package ru.cytanex.android.ui.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;

public final class TSbpayAccountsListPresenter_Factory implements Factory<TSbpayAccountsListPresenter> {
  private final Provider<IsFrontApi> clientProvider;

  private final Provider<DataManager> dataManagerProvider;

  public TSbpayAccountsListPresenter_Factory(Provider<IsFrontApi> clientProvider,
      Provider<DataManager> dataManagerProvider) {
    this.clientProvider = clientProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public TSbpayAccountsListPresenter get() {
    // Nothing is cached, so each call yields a separate presenter instance.
    return newInstance(clientProvider.get(), dataManagerProvider.get());
  }

  public static TSbpayAccountsListPresenter_Factory create(
      Provider<IsFrontApi> clientProvider, Provider<DataManager> dataManagerProvider) {
    return new TSbpayAccountsListPresenter_Factory(clientProvider, dataManagerProvider);
  }

  public static TSbpayAccountsListPresenter newInstance(IsFrontApi client,
      DataManager dataManager) {
    return new TSbpayAccountsListPresenter(client, dataManager);
  }
}
