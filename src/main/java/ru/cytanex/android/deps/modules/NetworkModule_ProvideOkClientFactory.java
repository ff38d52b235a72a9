/*
 * Dagger factory for OkHttpClient: get() resolves the Context and calls
 * NetworkModule.provideOkClient through the static helper. The factory keeps no client between
 * calls.
 */
package ru.cytanex.android.deps.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Builds the OkHttpClient from NetworkModule.provideOkClient. Each get() makes a new client with
 * its own cache object.
 */
public final class NetworkModule_ProvideOkClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideOkClientFactory(
      NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClient get() {
    // The Context provider is asked on each call, so a Context lookup comes before each new
    // client.
    return provideOkClient(module, contextProvider.get());
  }

  public static NetworkModule_ProvideOkClientFactory create(
      NetworkModule module, Provider<Context> contextProvider) {
    return new NetworkModule_ProvideOkClientFactory(module, contextProvider);
  }

  public static OkHttpClient provideOkClient(NetworkModule instance, Context context) {
    // A null from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideOkClient(context));
  }
}
