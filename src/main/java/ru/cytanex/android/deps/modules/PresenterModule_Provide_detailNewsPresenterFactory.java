/*
 * Dagger factory that makes DetailNewsPresenter: get() resolves an IsFrontApi from the provider
 * passed to create and hands it to PresenterModule.provide_detailNewsPresenter. Since the factory
 * keeps no presenter, each get() asks the module anew.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.DetailNewsPresenter;
import ru.cytanex.api.IsFrontApi;

public final class PresenterModule_Provide_detailNewsPresenterFactory implements Factory<DetailNewsPresenter> {
  private final PresenterModule module;

  private final Provider<IsFrontApi> clientProvider;

  public PresenterModule_Provide_detailNewsPresenterFactory(PresenterModule module, Provider<IsFrontApi> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public DetailNewsPresenter get() {
    // The provider is asked on each call rather than once at construction.
    return provide_detailNewsPresenter(module, clientProvider.get());
  }

  public static PresenterModule_Provide_detailNewsPresenterFactory create(PresenterModule module, Provider<IsFrontApi> clientProvider) {
    return new PresenterModule_Provide_detailNewsPresenterFactory(module, clientProvider);
  }

  public static DetailNewsPresenter provide_detailNewsPresenter(PresenterModule instance, IsFrontApi client) {
    // A null from the module ends in a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provide_detailNewsPresenter(client));
  }
}
