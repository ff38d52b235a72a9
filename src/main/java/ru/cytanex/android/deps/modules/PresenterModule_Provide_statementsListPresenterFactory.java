/*
 * Supplies a StatementsListPresenter built from the IsFrontApi client only. get() takes the client
 * from its provider on each call and passes it, with the stored PresenterModule, to
 * provide_statementsListPresenter. Nothing is kept between calls, so each get() asks the module
 * for a presenter again.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.StatementsListPresenter;
import ru.cytanex.api.IsFrontApi;

public final class PresenterModule_Provide_statementsListPresenterFactory
    implements Factory<StatementsListPresenter> {
  private final PresenterModule module;

  private final Provider<IsFrontApi> clientProvider;

  public PresenterModule_Provide_statementsListPresenterFactory(
      PresenterModule module, Provider<IsFrontApi> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public StatementsListPresenter get() {
    return provide_statementsListPresenter(module, clientProvider.get());
  }

  public static PresenterModule_Provide_statementsListPresenterFactory create(
      PresenterModule module, Provider<IsFrontApi> clientProvider) {
    return new PresenterModule_Provide_statementsListPresenterFactory(module, clientProvider);
  }

  public static StatementsListPresenter provide_statementsListPresenter(
      PresenterModule module, IsFrontApi api) {
    // A null from the module is reported as a NullPointerException rather than returned.
    return Preconditions.checkNotNullFromProvides(module.provide_statementsListPresenter(api));
  }
}
