/*
 * Builds a StatementContentPresenter for Dagger from a single IsFrontApi client. create() wraps
 * the module and the client provider, get() takes a client from the provider on each request, and
 * the static provide method passes it to the module and rejects a null result.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.StatementContentPresenter;
import ru.cytanex.api.IsFrontApi;

public final class PresenterModule_Provide_baseStatementContentPresenterFactory implements Factory<StatementContentPresenter> {
  /**
   * The module whose provide_baseStatementContentPresenter does the real construction; every get()
   * call reuses this same reference.
   */
  private final PresenterModule module;

  private final Provider<IsFrontApi> clientProvider;

  public PresenterModule_Provide_baseStatementContentPresenterFactory(PresenterModule module, Provider<IsFrontApi> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public StatementContentPresenter get() {
    // The factory stores no presenter, so each call asks the provider for a client and the module
    // for a result again; any reuse of one instance comes from the module or a scoped wrapper
    // around this factory.
    return provide_baseStatementContentPresenter(module, clientProvider.get());
  }

  public static PresenterModule_Provide_baseStatementContentPresenterFactory create(PresenterModule module, Provider<IsFrontApi> clientProvider) {
    return new PresenterModule_Provide_baseStatementContentPresenterFactory(module, clientProvider);
  }

  public static StatementContentPresenter provide_baseStatementContentPresenter(PresenterModule instance, IsFrontApi client) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so get()
    // never hands out null.
    return Preconditions.checkNotNullFromProvides(instance.provide_baseStatementContentPresenter(client));
  }
}
