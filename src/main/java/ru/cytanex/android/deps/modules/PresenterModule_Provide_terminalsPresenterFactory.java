/*
 * Builds a NavigatorPresenter through the module's provide_terminalsPresenter method, from the
 * IsFrontApi client and an Android LocationManager. get() asks both providers on every call,
 * client first, and forwards them to the module through the static helper. The factory stores only
 * the module and the two providers.
 */
package ru.cytanex.android.deps.modules;

import android.location.LocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.NavigatorPresenter;
import ru.cytanex.api.IsFrontApi;

public final class PresenterModule_Provide_terminalsPresenterFactory
    implements Factory<NavigatorPresenter> {
  private final PresenterModule module;

  private final Provider<IsFrontApi> clientProvider;

  /**
   * The LocationManager comes from a provider passed in from outside this class and is not
   * resolved until get() runs.
   */
  private final Provider<LocationManager> locationManagerProvider;

  public PresenterModule_Provide_terminalsPresenterFactory(
      PresenterModule module,
      Provider<IsFrontApi> clientProvider,
      Provider<LocationManager> locationManagerProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public NavigatorPresenter get() {
    return provide_terminalsPresenter(module, clientProvider.get(), locationManagerProvider.get());
  }

  public static PresenterModule_Provide_terminalsPresenterFactory create(
      PresenterModule module,
      Provider<IsFrontApi> clientProvider,
      Provider<LocationManager> locationManagerProvider) {
    return new PresenterModule_Provide_terminalsPresenterFactory(
        module, clientProvider, locationManagerProvider);
  }

  public static NavigatorPresenter provide_terminalsPresenter(
      PresenterModule module, IsFrontApi api, LocationManager manager) {
    // A null from the module becomes a NullPointerException instead of a result.
    return Preconditions.checkNotNullFromProvides(module.provide_terminalsPresenter(api, manager));
  }
}
