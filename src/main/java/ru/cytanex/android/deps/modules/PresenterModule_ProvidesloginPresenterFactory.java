/*
 * Supplies a DeveloperPresenter through the Factory interface. Each get() call takes an IsFrontApi
 * from the stored provider and passes it to PresenterModule.providesloginPresenter. The static
 * create and providesloginPresenter methods expose the same construction without going through
 * get().
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.DeveloperPresenter;
import ru.cytanex.api.IsFrontApi;

public final class PresenterModule_ProvidesloginPresenterFactory implements Factory<DeveloperPresenter> {
  private final PresenterModule module;

  private final Provider<IsFrontApi> clientProvider;

  public PresenterModule_ProvidesloginPresenterFactory(PresenterModule module, Provider<IsFrontApi> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public DeveloperPresenter get() {
    return providesloginPresenter(module, clientProvider.get());
  }

  public static PresenterModule_ProvidesloginPresenterFactory create(PresenterModule module, Provider<IsFrontApi> clientProvider) {
    return new PresenterModule_ProvidesloginPresenterFactory(module, clientProvider);
  }

  public static DeveloperPresenter providesloginPresenter(PresenterModule instance, IsFrontApi client) {
    // checkNotNullFromProvides turns a null result from the module into a NullPointerException, so
    // get() never returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesloginPresenter(client));
  }
}
