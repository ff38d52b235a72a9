/*
 * Creates a SignPresenter from the IsFrontApi client alone: get() reads the client provider once
 * per call and passes it, with the stored module, to provide_signPresenter, which forwards it to
 * the module method.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.SignPresenter;
import ru.cytanex.api.IsFrontApi;

public final class PresenterModule_Provide_signPresenterFactory implements Factory<SignPresenter> {
  private final PresenterModule module;

  private final Provider<IsFrontApi> clientProvider;

  public PresenterModule_Provide_signPresenterFactory(
      PresenterModule module, Provider<IsFrontApi> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public SignPresenter get() {
    return provide_signPresenter(module, clientProvider.get());
  }

  public static PresenterModule_Provide_signPresenterFactory create(
      PresenterModule module, Provider<IsFrontApi> clientProvider) {
    return new PresenterModule_Provide_signPresenterFactory(module, clientProvider);
  }

  public static SignPresenter provide_signPresenter(PresenterModule module, IsFrontApi api) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException, so a caller
    // of get() either receives a presenter or sees an exception.
    return Preconditions.checkNotNullFromProvides(module.provide_signPresenter(api));
  }
}
