/*
 * Provides a TCurrencyTransferPresenter made from an IsFrontApi client and a DataManager. create()
 * captures the module and the two providers, get() pulls one value from each on every request, and
 * the static provide method calls PresenterModule.provide_currencyTransferPresenter and checks the
 * result for null. Its dependency set matches the budget and internal transfer factories, but it
 * calls a different module method.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.TCurrencyTransferPresenter;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;

public final class PresenterModule_Provide_currencyTransferPresenterFactory implements Factory<TCurrencyTransferPresenter> {
  private final PresenterModule module;

  private final Provider<IsFrontApi> clientProvider;

  /**
   * Source of the DataManager that is handed to the module as the manager argument.
   */
  private final Provider<DataManager> managerProvider;

  public PresenterModule_Provide_currencyTransferPresenterFactory(PresenterModule module, Provider<IsFrontApi> clientProvider, Provider<DataManager> managerProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public TCurrencyTransferPresenter get() {
    // Each call goes to the client provider before the manager provider and keeps nothing, so
    // repeated calls repeat both lookups.
    return provide_currencyTransferPresenter(module, clientProvider.get(), managerProvider.get());
  }

  public static PresenterModule_Provide_currencyTransferPresenterFactory create(PresenterModule module, Provider<IsFrontApi> clientProvider, Provider<DataManager> managerProvider) {
    return new PresenterModule_Provide_currencyTransferPresenterFactory(module, clientProvider, managerProvider);
  }

  public static TCurrencyTransferPresenter provide_currencyTransferPresenter(PresenterModule instance, IsFrontApi client, DataManager manager) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provide_currencyTransferPresenter(client, manager));
  }
}
