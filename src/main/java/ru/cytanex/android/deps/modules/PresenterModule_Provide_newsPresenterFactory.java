/*
 * Dagger factory for NewsPresenter: it keeps PresenterModule and an IsFrontApi provider, and get()
 * builds the presenter by passing the resolved client to provide_newsPresenter. No presenter is
 * kept between calls.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.NewsPresenter;
import ru.cytanex.api.IsFrontApi;

public final class PresenterModule_Provide_newsPresenterFactory implements Factory<NewsPresenter> {
  private final PresenterModule module;

  private final Provider<IsFrontApi> clientProvider;

  public PresenterModule_Provide_newsPresenterFactory(PresenterModule module, Provider<IsFrontApi> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public NewsPresenter get() {
    // The static helper below makes the module call, so direct callers and get() go the same way.
    return provide_newsPresenter(module, clientProvider.get());
  }

  public static PresenterModule_Provide_newsPresenterFactory create(PresenterModule module, Provider<IsFrontApi> clientProvider) {
    return new PresenterModule_Provide_newsPresenterFactory(module, clientProvider);
  }

  public static NewsPresenter provide_newsPresenter(PresenterModule instance, IsFrontApi client) {
    // A null presenter is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provide_newsPresenter(client));
  }
}
