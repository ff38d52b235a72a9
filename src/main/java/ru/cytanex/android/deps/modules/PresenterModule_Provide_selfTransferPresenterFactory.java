/*
 * Supplies a TSelfTransferPresenter through the module's provide_selfTransferPresenter method,
 * built from an IsFrontApi client and a DataManager. The constructor and create() just store the
 * module and the two providers. get() resolves both providers, client first, and delegates to the
 * static method, which wraps the module call in a null check.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.TSelfTransferPresenter;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;

public final class PresenterModule_Provide_selfTransferPresenterFactory
    implements Factory<TSelfTransferPresenter> {
  private final PresenterModule module;

  private final Provider<IsFrontApi> clientProvider;

  private final Provider<DataManager> managerProvider;

  public PresenterModule_Provide_selfTransferPresenterFactory(
      PresenterModule module,
      Provider<IsFrontApi> clientProvider,
      Provider<DataManager> managerProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public TSelfTransferPresenter get() {
    return provide_selfTransferPresenter(module, clientProvider.get(), managerProvider.get());
  }

  public static PresenterModule_Provide_selfTransferPresenterFactory create(
      PresenterModule module,
      Provider<IsFrontApi> clientProvider,
      Provider<DataManager> managerProvider) {
    return new PresenterModule_Provide_selfTransferPresenterFactory(
        module, clientProvider, managerProvider);
  }

  /**
   * Usable without the providers when the caller already holds both objects. A null presenter from
   * the module causes a NullPointerException.
   */
  public static TSelfTransferPresenter provide_selfTransferPresenter(
      PresenterModule module, IsFrontApi api, DataManager manager) {
    return Preconditions.checkNotNullFromProvides(
        module.provide_selfTransferPresenter(api, manager));
  }
}
