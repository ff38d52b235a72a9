/*
 * Wraps NetworkModule.provideIsFrontParams as a provider. Each get() pulls an IsFrontApi from
 * apiProvider and returns the IsFrontParams the module builds around it, creating a new one on
 * every call because nothing is cached here.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.params.IsFrontParams;

public final class NetworkModule_ProvideIsFrontParamsFactory implements Factory<IsFrontParams> {
  private final NetworkModule module;

  private final Provider<IsFrontApi> apiProvider;

  public NetworkModule_ProvideIsFrontParamsFactory(
      NetworkModule module, Provider<IsFrontApi> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public IsFrontParams get() {
    return provideIsFrontParams(module, apiProvider.get());
  }

  /**
   * create and the constructor are interchangeable; both only store the module and the provider,
   * so no API object is touched until get().
   */
  public static NetworkModule_ProvideIsFrontParamsFactory create(
      NetworkModule module, Provider<IsFrontApi> apiProvider) {
    return new NetworkModule_ProvideIsFrontParamsFactory(module, apiProvider);
  }

  public static IsFrontParams provideIsFrontParams(NetworkModule instance, IsFrontApi api) {
    return Preconditions.checkNotNullFromProvides(instance.provideIsFrontParams(api));
  }
}
