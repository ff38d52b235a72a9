/*
 * Dagger factory for AccountRequisitesPresenter: get() takes an IsFrontApi from its provider and
 * passes it to PresenterModule.provide_accountRequisitesPresenter through the static helper. The
 * static helper also lets the presenter be built straight from a module and a client, without any
 * provider.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.AccountRequisitesPresenter;
import ru.cytanex.api.IsFrontApi;

public final class PresenterModule_Provide_accountRequisitesPresenterFactory implements Factory<AccountRequisitesPresenter> {
  private final PresenterModule module;

  private final Provider<IsFrontApi> clientProvider;

  public PresenterModule_Provide_accountRequisitesPresenterFactory(PresenterModule module, Provider<IsFrontApi> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public AccountRequisitesPresenter get() {
    // The client is resolved again on every call and is never stored in the factory.
    return provide_accountRequisitesPresenter(module, clientProvider.get());
  }

  public static PresenterModule_Provide_accountRequisitesPresenterFactory create(PresenterModule module, Provider<IsFrontApi> clientProvider) {
    return new PresenterModule_Provide_accountRequisitesPresenterFactory(module, clientProvider);
  }

  public static AccountRequisitesPresenter provide_accountRequisitesPresenter(PresenterModule instance, IsFrontApi client) {
    // Rejects a null presenter from the module with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provide_accountRequisitesPresenter(client));
  }
}
