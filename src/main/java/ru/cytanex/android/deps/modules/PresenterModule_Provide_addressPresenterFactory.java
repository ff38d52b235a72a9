/*
 * Supplies AddressPresenter from an IsFrontApi and a LocationManager: get() fetches each from its
 * provider and passes them to the module's provide_addressPresenter. The static create builds the
 * factory once from the module and both providers. The static provide method serves callers that
 * already have both objects.
 */
package ru.cytanex.android.deps.modules;

import android.location.LocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.AddressPresenter;
import ru.cytanex.api.IsFrontApi;

public final class PresenterModule_Provide_addressPresenterFactory
    implements Factory<AddressPresenter> {
  private final PresenterModule module;

  private final Provider<IsFrontApi> clientProvider;

  private final Provider<LocationManager> locationManagerProvider;

  public PresenterModule_Provide_addressPresenterFactory(
      PresenterModule module,
      Provider<IsFrontApi> clientProvider,
      Provider<LocationManager> locationManagerProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public AddressPresenter get() {
    // Nothing is cached here: two get() calls mean two module calls and two presenters, with the
    // client fetched before the location manager each time.
    return provide_addressPresenter(module, clientProvider.get(), locationManagerProvider.get());
  }

  public static PresenterModule_Provide_addressPresenterFactory create(
      PresenterModule module,
      Provider<IsFrontApi> clientProvider,
      Provider<LocationManager> locationManagerProvider) {
    return new PresenterModule_Provide_addressPresenterFactory(
        module, clientProvider, locationManagerProvider);
  }

  public static AddressPresenter provide_addressPresenter(
      PresenterModule instance, IsFrontApi client, LocationManager locationManager) {
    // If provide_addressPresenter returns null, checkNotNullFromProvides throws a
    // NullPointerException and injection fails here.
    return Preconditions.checkNotNullFromProvides(
        instance.provide_addressPresenter(client, locationManager));
  }
}
