/*
 * Dagger factory for AccountStatementPresenter, fed by PresenterModule and an IsFrontApi provider
 * given to create. On get() the client is fetched and provide_accountStatementPresenter builds the
 * presenter; the factory holds only the module and the provider, so every call goes back to the
 * module.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.AccountStatementPresenter;
import ru.cytanex.api.IsFrontApi;

public final class PresenterModule_Provide_accountStatementPresenterFactory implements Factory<AccountStatementPresenter> {
  private final PresenterModule module;

  private final Provider<IsFrontApi> clientProvider;

  public PresenterModule_Provide_accountStatementPresenterFactory(PresenterModule module, Provider<IsFrontApi> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public AccountStatementPresenter get() {
    return provide_accountStatementPresenter(module, clientProvider.get());
  }

  public static PresenterModule_Provide_accountStatementPresenterFactory create(PresenterModule module, Provider<IsFrontApi> clientProvider) {
    return new PresenterModule_Provide_accountStatementPresenterFactory(module, clientProvider);
  }

  public static AccountStatementPresenter provide_accountStatementPresenter(PresenterModule instance, IsFrontApi client) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so
    // injection never receives a null presenter.
    return Preconditions.checkNotNullFromProvides(instance.provide_accountStatementPresenter(client));
  }
}
