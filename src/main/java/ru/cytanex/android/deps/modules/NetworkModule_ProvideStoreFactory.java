/*
 * Supplies the Store binding: each get() fetches a Context and passes it, with the held
 * NetworkModule, to provideStore, which rejects a null result. The static create builds the
 * factory from a provider. The static provideStore calls the module method with a Context the
 * caller already has.
 */
package ru.cytanex.android.deps.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.utils.Store;

public final class NetworkModule_ProvideStoreFactory implements Factory<Store> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideStoreFactory(
      NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Store get() {
    return provideStore(module, contextProvider.get());
  }

  public static NetworkModule_ProvideStoreFactory create(
      NetworkModule module, Provider<Context> contextProvider) {
    return new NetworkModule_ProvideStoreFactory(module, contextProvider);
  }

  public static Store provideStore(NetworkModule instance, Context context) {
    // A null Store from the module ends in a NullPointerException rather than being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideStore(context));
  }
}
