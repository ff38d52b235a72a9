/*
 * Produces a TBudgetTransferPresenter by combining an IsFrontApi client and a DataManager through
 * PresenterModule.provide_budgetTransferPresenter. create() stores the module and both providers,
 * get() pulls one value from each provider per request, and the static provide method runs the
 * module call and the null check. The static method also works without a factory, given ready-made
 * arguments.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.TBudgetTransferPresenter;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;

public final class PresenterModule_Provide_budgetTransferPresenterFactory implements Factory<TBudgetTransferPresenter> {
  private final PresenterModule module;

  private final Provider<IsFrontApi> clientProvider;

  /**
   * Supplies the DataManager that becomes the second argument of the module method.
   */
  private final Provider<DataManager> managerProvider;

  public PresenterModule_Provide_budgetTransferPresenterFactory(PresenterModule module, Provider<IsFrontApi> clientProvider, Provider<DataManager> managerProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public TBudgetTransferPresenter get() {
    // Java evaluates arguments left to right, so each call runs clientProvider.get() before
    // managerProvider.get(); this matters only if those providers have side effects.
    return provide_budgetTransferPresenter(module, clientProvider.get(), managerProvider.get());
  }

  public static PresenterModule_Provide_budgetTransferPresenterFactory create(PresenterModule module, Provider<IsFrontApi> clientProvider, Provider<DataManager> managerProvider) {
    return new PresenterModule_Provide_budgetTransferPresenterFactory(module, clientProvider, managerProvider);
  }

  public static TBudgetTransferPresenter provide_budgetTransferPresenter(PresenterModule instance, IsFrontApi client, DataManager manager) {
    // A null from the module method turns into a NullPointerException here rather than reaching
    // the injection site.
    return Preconditions.checkNotNullFromProvides(instance.provide_budgetTransferPresenter(client, manager));
  }
}
