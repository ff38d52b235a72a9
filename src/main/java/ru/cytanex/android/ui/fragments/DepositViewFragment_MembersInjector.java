/*
 * Assigns a DataManager to DepositViewFragment._dataManager: the injector holds only the Provider,
 * and each injectMembers call requests an instance and forwards it to the static
 * inject_dataManager.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.utils.DataManager;

public final class DepositViewFragment_MembersInjector implements MembersInjector<DepositViewFragment> {
  private final Provider<DataManager> _dataManagerProvider;

  public DepositViewFragment_MembersInjector(Provider<DataManager> _dataManagerProvider) {
    this._dataManagerProvider = _dataManagerProvider;
  }

  public static MembersInjector<DepositViewFragment> create(Provider<DataManager> _dataManagerProvider) {
    return new DepositViewFragment_MembersInjector(_dataManagerProvider);
  }

  @Override
  public void injectMembers(DepositViewFragment instance) {
    inject_dataManager(instance, _dataManagerProvider.get());
  }

  /**
   * Plain field write with no checks; any DataManager passed in, including null, replaces the
   * current one.
   */
  public static void inject_dataManager(DepositViewFragment instance, DataManager _dataManager) {
    instance._dataManager = _dataManager;
  }
}
