/*
 * Dagger factory for PhoneRequestPresenter: create records PresenterModule and an IsFrontApi
 * provider, and get() resolves the client and passes it to provide_phoneRequestPresenter through
 * the static helper. The factory holds no presenter, so each get() returns a result straight from
 * the module.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.PhoneRequestPresenter;
import ru.cytanex.api.IsFrontApi;

public final class PresenterModule_Provide_phoneRequestPresenterFactory implements Factory<PhoneRequestPresenter> {
  private final PresenterModule module;

  private final Provider<IsFrontApi> clientProvider;

  public PresenterModule_Provide_phoneRequestPresenterFactory(PresenterModule module, Provider<IsFrontApi> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public PhoneRequestPresenter get() {
    return provide_phoneRequestPresenter(module, clientProvider.get());
  }

  public static PresenterModule_Provide_phoneRequestPresenterFactory create(PresenterModule module, Provider<IsFrontApi> clientProvider) {
    return new PresenterModule_Provide_phoneRequestPresenterFactory(module, clientProvider);
  }

  public static PhoneRequestPresenter provide_phoneRequestPresenter(PresenterModule instance, IsFrontApi client) {
    // If the module returns null, a NullPointerException is thrown rather than injecting null.
    return Preconditions.checkNotNullFromProvides(instance.provide_phoneRequestPresenter(client));
  }
}
