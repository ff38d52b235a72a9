/*
 * Produces a DaDataApi on each get() by fetching the current OkHttpClient from
 * okHttpClientProvider and handing it to NetworkModule.provideDaDataApi through the static helper.
 * Nothing is stored between calls, so repeated get() calls build separate API objects unless a
 * caller caches them.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.cytanex.android.api.dadata.DaDataApi;

public final class NetworkModule_ProvideDaDataApiFactory implements Factory<DaDataApi> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvideDaDataApiFactory(
      NetworkModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public DaDataApi get() {
    return provideDaDataApi(module, okHttpClientProvider.get());
  }

  public static NetworkModule_ProvideDaDataApiFactory create(
      NetworkModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvideDaDataApiFactory(module, okHttpClientProvider);
  }

  /**
   * Usable without a factory instance; checkNotNullFromProvides turns a null result into a
   * NullPointerException.
   */
  public static DaDataApi provideDaDataApi(NetworkModule instance, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.provideDaDataApi(okHttpClient));
  }
}
