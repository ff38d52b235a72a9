/*
 * Dagger factory for CardStatementPresenter: create keeps PresenterModule and an IsFrontApi
 * provider, and get() resolves the client and builds the presenter through
 * provide_cardStatementPresenter. Nothing is cached, so two get() calls ask the module twice.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.CardStatementPresenter;
import ru.cytanex.api.IsFrontApi;

public final class PresenterModule_Provide_cardStatementPresenterFactory implements Factory<CardStatementPresenter> {
  private final PresenterModule module;

  private final Provider<IsFrontApi> clientProvider;

  public PresenterModule_Provide_cardStatementPresenterFactory(PresenterModule module, Provider<IsFrontApi> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public CardStatementPresenter get() {
    // The client is taken from its provider at this point, before the module method runs.
    return provide_cardStatementPresenter(module, clientProvider.get());
  }

  public static PresenterModule_Provide_cardStatementPresenterFactory create(PresenterModule module, Provider<IsFrontApi> clientProvider) {
    return new PresenterModule_Provide_cardStatementPresenterFactory(module, clientProvider);
  }

  public static CardStatementPresenter provide_cardStatementPresenter(PresenterModule instance, IsFrontApi client) {
    // A null from the module is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provide_cardStatementPresenter(client));
  }
}
