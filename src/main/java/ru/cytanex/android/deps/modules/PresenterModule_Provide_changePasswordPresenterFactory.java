/*
 * Dagger factory for ChangePasswordPresenter, which the module's provide_changePasswordPresenter
 * builds from an IsFrontApi client. The factory stores only the module and the client provider;
 * get() resolves the client and passes the call on, while the static helper does the same for
 * callers that already hold a module and a client.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.ChangePasswordPresenter;
import ru.cytanex.api.IsFrontApi;

public final class PresenterModule_Provide_changePasswordPresenterFactory implements Factory<ChangePasswordPresenter> {
  private final PresenterModule module;

  private final Provider<IsFrontApi> clientProvider;

  public PresenterModule_Provide_changePasswordPresenterFactory(PresenterModule module, Provider<IsFrontApi> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public ChangePasswordPresenter get() {
    return provide_changePasswordPresenter(module, clientProvider.get());
  }

  public static PresenterModule_Provide_changePasswordPresenterFactory create(PresenterModule module, Provider<IsFrontApi> clientProvider) {
    return new PresenterModule_Provide_changePasswordPresenterFactory(module, clientProvider);
  }

  public static ChangePasswordPresenter provide_changePasswordPresenter(PresenterModule instance, IsFrontApi client) {
    // Throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provide_changePasswordPresenter(client));
  }
}
