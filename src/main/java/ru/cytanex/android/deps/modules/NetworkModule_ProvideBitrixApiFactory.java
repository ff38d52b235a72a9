/*
 * Supplies BitrixApi instances by taking an OkHttpClient from its provider and passing it to
 * NetworkModule.provideBitrixApi. The class keeps no result, so every get() calls the module again
 * and builds a new client; any reuse depends on how the factory is wrapped.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.cytanex.android.api.bitrix.BitrixApi;

public final class NetworkModule_ProvideBitrixApiFactory implements Factory<BitrixApi> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvideBitrixApiFactory(
      NetworkModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public BitrixApi get() {
    return provideBitrixApi(module, okHttpClientProvider.get());
  }

  public static NetworkModule_ProvideBitrixApiFactory create(
      NetworkModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvideBitrixApiFactory(module, okHttpClientProvider);
  }

  /**
   * Throws NullPointerException if the module method returns null.
   */
  public static BitrixApi provideBitrixApi(NetworkModule instance, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.provideBitrixApi(okHttpClient));
  }
}
