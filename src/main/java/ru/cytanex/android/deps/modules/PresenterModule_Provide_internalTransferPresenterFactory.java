/*
 * Yields a TInternalTransferPresenter built from an IsFrontApi client and a DataManager. The
 * factory holds the module and two providers, fixed at construction. get() asks both providers for
 * values and hands them to the static provide method, which calls
 * PresenterModule.provide_internalTransferPresenter and rejects null.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.TInternalTransferPresenter;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;

public final class PresenterModule_Provide_internalTransferPresenterFactory implements Factory<TInternalTransferPresenter> {
  private final PresenterModule module;

  private final Provider<IsFrontApi> clientProvider;

  /**
   * Provider of the DataManager given to the module as its manager argument.
   */
  private final Provider<DataManager> managerProvider;

  public PresenterModule_Provide_internalTransferPresenterFactory(PresenterModule module, Provider<IsFrontApi> clientProvider, Provider<DataManager> managerProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public TInternalTransferPresenter get() {
    // The client is resolved before the manager on each call, and neither value nor the built
    // presenter is stored in this factory.
    return provide_internalTransferPresenter(module, clientProvider.get(), managerProvider.get());
  }

  public static PresenterModule_Provide_internalTransferPresenterFactory create(PresenterModule module, Provider<IsFrontApi> clientProvider, Provider<DataManager> managerProvider) {
    return new PresenterModule_Provide_internalTransferPresenterFactory(module, clientProvider, managerProvider);
  }

  public static TInternalTransferPresenter provide_internalTransferPresenter(PresenterModule instance, IsFrontApi client, DataManager manager) {
    // A null from the module causes checkNotNullFromProvides to throw NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provide_internalTransferPresenter(client, manager));
  }
}
