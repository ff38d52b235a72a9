/*
 * Dagger factory that makes IsFrontApi by giving an OkHttpClient to
 * NetworkModule.provideIsFrontApi. The client is taken from the provider handed to create, so
 * whether calls share one client depends on that provider, not on this class.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.cytanex.api.IsFrontApi;

/**
 * Builds IsFrontApi from NetworkModule.provideIsFrontApi on the shared OkHttpClient.
 */
public final class NetworkModule_ProvideIsFrontApiFactory implements Factory<IsFrontApi> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvideIsFrontApiFactory(
      NetworkModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public IsFrontApi get() {
    // The client is resolved first; any failure in the provider shows up here, before the module
    // is called.
    return provideIsFrontApi(module, okHttpClientProvider.get());
  }

  public static NetworkModule_ProvideIsFrontApiFactory create(
      NetworkModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvideIsFrontApiFactory(module, okHttpClientProvider);
  }

  public static IsFrontApi provideIsFrontApi(NetworkModule instance, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.provideIsFrontApi(okHttpClient));
  }
}
