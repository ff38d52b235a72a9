/*
 * Dagger factory that supplies BankPaymentsPresenter through
 * PresenterModule.provide_paymentsPresenter, given an IsFrontApi from its provider. create stores
 * the module and the provider; get() resolves the client on each call and passes the call on,
 * keeping no presenter of its own.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.BankPaymentsPresenter;
import ru.cytanex.api.IsFrontApi;

public final class PresenterModule_Provide_paymentsPresenterFactory implements Factory<BankPaymentsPresenter> {
  private final PresenterModule module;

  private final Provider<IsFrontApi> clientProvider;

  public PresenterModule_Provide_paymentsPresenterFactory(PresenterModule module, Provider<IsFrontApi> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public BankPaymentsPresenter get() {
    // Each call asks the provider for the client again.
    return provide_paymentsPresenter(module, clientProvider.get());
  }

  public static PresenterModule_Provide_paymentsPresenterFactory create(PresenterModule module, Provider<IsFrontApi> clientProvider) {
    return new PresenterModule_Provide_paymentsPresenterFactory(module, clientProvider);
  }

  public static BankPaymentsPresenter provide_paymentsPresenter(PresenterModule instance, IsFrontApi client) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provide_paymentsPresenter(client));
  }
}
