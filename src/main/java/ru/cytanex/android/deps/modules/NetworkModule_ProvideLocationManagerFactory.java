/*
 * Dagger factory for LocationManager: each get() pulls a Context from its provider and hands it to
 * NetworkModule.provideLocationManager through the static helper. The module and the provider are
 * fixed at construction; the class keeps no other state and no cached result.
 */
package ru.cytanex.android.deps.modules;

import android.content.Context;
import android.location.LocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the LocationManager system service through NetworkModule.provideLocationManager.
 */
public final class NetworkModule_ProvideLocationManagerFactory implements Factory<LocationManager> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideLocationManagerFactory(
      NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationManager get() {
    return provideLocationManager(module, contextProvider.get());
  }

  public static NetworkModule_ProvideLocationManagerFactory create(
      NetworkModule module, Provider<Context> contextProvider) {
    return new NetworkModule_ProvideLocationManagerFactory(module, contextProvider);
  }

  public static LocationManager provideLocationManager(NetworkModule instance, Context context) {
    // A null from the module ends in a NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideLocationManager(context));
  }
}
