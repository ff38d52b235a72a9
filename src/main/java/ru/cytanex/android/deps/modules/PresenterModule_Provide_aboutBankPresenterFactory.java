/*
 * Dagger factory that creates AboutBankPresenter from an IsFrontApi client: create stores
 * PresenterModule and the client provider, and get() resolves the client and calls
 * provide_aboutBankPresenter on the module. No presenter is stored, so each get() returns the
 * module's result for that call.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.AboutBankPresenter;
import ru.cytanex.api.IsFrontApi;

public final class PresenterModule_Provide_aboutBankPresenterFactory implements Factory<AboutBankPresenter> {
  private final PresenterModule module;

  private final Provider<IsFrontApi> clientProvider;

  public PresenterModule_Provide_aboutBankPresenterFactory(PresenterModule module, Provider<IsFrontApi> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public AboutBankPresenter get() {
    return provide_aboutBankPresenter(module, clientProvider.get());
  }

  public static PresenterModule_Provide_aboutBankPresenterFactory create(PresenterModule module, Provider<IsFrontApi> clientProvider) {
    return new PresenterModule_Provide_aboutBankPresenterFactory(module, clientProvider);
  }

  public static AboutBankPresenter provide_aboutBankPresenter(PresenterModule instance, IsFrontApi client) {
    // A null presenter from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provide_aboutBankPresenter(client));
  }
}
