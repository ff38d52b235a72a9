/*
 * Dagger members injector that sets the public dataManager field of a BankTransferModel from a
 * Provider.
 */
package ru.cytanex.android.templates.models;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.utils.DataManager;

public final class BankTransferModel_MembersInjector implements MembersInjector<BankTransferModel> {
  private final Provider<DataManager> dataManagerProvider;

  public BankTransferModel_MembersInjector(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<BankTransferModel> create(
      Provider<DataManager> dataManagerProvider) {
    return new BankTransferModel_MembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(BankTransferModel instance) {
    // The provider is asked for a value on every call, so whether models share one DataManager
    // depends on that provider's scope.
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectDataManager(BankTransferModel instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
