/*
 * Supplies Picasso by fetching a Context and then a Store and calling
 * NetworkModule.providePicasso. Each get() reruns that method, which empties Picasso's cache
 * directory before building, so calling get() on this factory directly clears the cache every
 * time. If the Store cannot be provided, get() fails before the module method is reached.
 */
package ru.cytanex.android.deps.modules;

import android.content.Context;

import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.utils.Store;

public final class NetworkModule_ProvidePicassoFactory implements Factory<Picasso> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Store> storeProvider;

  public NetworkModule_ProvidePicassoFactory(
      NetworkModule module, Provider<Context> contextProvider, Provider<Store> storeProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public Picasso get() {
    return providePicasso(module, contextProvider.get(), storeProvider.get());
  }

  public static NetworkModule_ProvidePicassoFactory create(
      NetworkModule module, Provider<Context> contextProvider, Provider<Store> storeProvider) {
    return new NetworkModule_ProvidePicassoFactory(module, contextProvider, storeProvider);
  }

  public static Picasso providePicasso(NetworkModule instance, Context context, Store store) {
    return Preconditions.checkNotNullFromProvides(instance.providePicasso(context, store));
  }
}
