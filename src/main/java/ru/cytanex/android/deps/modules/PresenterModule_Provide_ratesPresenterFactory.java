/*
 * Creates a RatesPresenter whose only dependency is the IsFrontApi client. get() resolves the
 * client provider and passes it, with the module, to provide_ratesPresenter; the static method can
 * also be called directly with a ready client.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.RatesPresenter;
import ru.cytanex.api.IsFrontApi;

public final class PresenterModule_Provide_ratesPresenterFactory implements Factory<RatesPresenter> {
  private final PresenterModule module;

  private final Provider<IsFrontApi> clientProvider;

  public PresenterModule_Provide_ratesPresenterFactory(
      PresenterModule module, Provider<IsFrontApi> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public RatesPresenter get() {
    return provide_ratesPresenter(module, clientProvider.get());
  }

  public static PresenterModule_Provide_ratesPresenterFactory create(
      PresenterModule module, Provider<IsFrontApi> clientProvider) {
    return new PresenterModule_Provide_ratesPresenterFactory(module, clientProvider);
  }

  public static RatesPresenter provide_ratesPresenter(PresenterModule module, IsFrontApi api) {
    // Rejects a null from the module method by throwing a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provide_ratesPresenter(api));
  }
}
