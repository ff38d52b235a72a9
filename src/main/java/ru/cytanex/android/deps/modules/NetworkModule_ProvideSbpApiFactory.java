/*
 * Builds the JsonApi binding for injection: each get() call takes an OkHttpClient from its
 * provider and passes it to NetworkModule.provideSbpApi. The static create method builds the
 * factory from a module and a provider. The static provideSbpApi lets a caller that already holds
 * a client skip the provider.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.cytanex.apijson.JsonApi;

public final class NetworkModule_ProvideSbpApiFactory implements Factory<JsonApi> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvideSbpApiFactory(
      NetworkModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public JsonApi get() {
    return provideSbpApi(module, okHttpClientProvider.get());
  }

  public static NetworkModule_ProvideSbpApiFactory create(
      NetworkModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvideSbpApiFactory(module, okHttpClientProvider);
  }

  public static JsonApi provideSbpApi(NetworkModule instance, OkHttpClient okHttpClient) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null JsonApi never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideSbpApi(okHttpClient));
  }
}
