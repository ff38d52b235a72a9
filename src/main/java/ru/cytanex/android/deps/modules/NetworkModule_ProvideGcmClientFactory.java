/*
 * Dagger factory that builds GcmClient by passing a Context to NetworkModule.provideGcmClient. The
 * component supplies the module and the Context provider through create; get() resolves the
 * Context first and then calls the module.
 */
package ru.cytanex.android.deps.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.gcm.GcmClient;

/**
 * Builds GcmClient from NetworkModule.provideGcmClient on the Context from its provider.
 */
public final class NetworkModule_ProvideGcmClientFactory implements Factory<GcmClient> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideGcmClientFactory(
      NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public GcmClient get() {
    // The provider is asked on every get(), so the factory never holds a Context itself.
    return provideGcmClient(module, contextProvider.get());
  }

  public static NetworkModule_ProvideGcmClientFactory create(
      NetworkModule module, Provider<Context> contextProvider) {
    return new NetworkModule_ProvideGcmClientFactory(module, contextProvider);
  }

  public static GcmClient provideGcmClient(NetworkModule instance, Context context) {
    // Fails with NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideGcmClient(context));
  }
}
