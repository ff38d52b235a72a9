/*
 * get() resolves the client provider and calls the static provide_tVatPresenter, which calls the
 * module method and passes the result through a null check. create() and the constructor only
 * store the module and the provider, so the client is not looked up until the first get().
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.templates.views.TVatPresenter;
import ru.cytanex.api.IsFrontApi;

/**
 * Supplies a TVatPresenter from the ru.cytanex.android.templates.views package, which needs only
 * the IsFrontApi client.
 */
public final class PresenterModule_Provide_tVatPresenterFactory implements Factory<TVatPresenter> {
  private final PresenterModule module;

  private final Provider<IsFrontApi> clientProvider;

  public PresenterModule_Provide_tVatPresenterFactory(
      PresenterModule module, Provider<IsFrontApi> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public TVatPresenter get() {
    return provide_tVatPresenter(module, clientProvider.get());
  }

  public static PresenterModule_Provide_tVatPresenterFactory create(
      PresenterModule module, Provider<IsFrontApi> clientProvider) {
    return new PresenterModule_Provide_tVatPresenterFactory(module, clientProvider);
  }

  public static TVatPresenter provide_tVatPresenter(PresenterModule module, IsFrontApi api) {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException
    // here.
    return Preconditions.checkNotNullFromProvides(module.provide_tVatPresenter(api));
  }
}
