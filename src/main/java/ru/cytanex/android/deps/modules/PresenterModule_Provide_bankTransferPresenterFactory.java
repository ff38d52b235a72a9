/*
 * Supplies TBankTransferPresenter: get() takes an IsFrontApi and a DataManager from two providers
 * and passes them to provide_bankTransferPresenter on the held PresenterModule. The static create
 * builds the factory from the module and both providers. The static provide method does the same
 * work for callers holding ready values.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.TBankTransferPresenter;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;

public final class PresenterModule_Provide_bankTransferPresenterFactory
    implements Factory<TBankTransferPresenter> {
  private final PresenterModule module;

  private final Provider<IsFrontApi> clientProvider;

  /**
   * This provider gives the DataManager that becomes the presenter's second constructor argument.
   */
  private final Provider<DataManager> managerProvider;

  public PresenterModule_Provide_bankTransferPresenterFactory(
      PresenterModule module,
      Provider<IsFrontApi> clientProvider,
      Provider<DataManager> managerProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public TBankTransferPresenter get() {
    // The client is fetched before the data manager, and every call builds a new presenter through
    // the module.
    return provide_bankTransferPresenter(module, clientProvider.get(), managerProvider.get());
  }

  public static PresenterModule_Provide_bankTransferPresenterFactory create(
      PresenterModule module,
      Provider<IsFrontApi> clientProvider,
      Provider<DataManager> managerProvider) {
    return new PresenterModule_Provide_bankTransferPresenterFactory(
        module, clientProvider, managerProvider);
  }

  public static TBankTransferPresenter provide_bankTransferPresenter(
      PresenterModule instance, IsFrontApi client, DataManager manager) {
    // A null from the module method makes checkNotNullFromProvides throw a NullPointerException,
    // so no null presenter is handed out.
    return Preconditions.checkNotNullFromProvides(
        instance.provide_bankTransferPresenter(client, manager));
  }
}
