/*
 * Dagger factory for ImageLoader: create stores the module and a Context provider, and get()
 * passes the resolved Context to NetworkModule.provideImageLoader through the static helper. The
 * factory itself keeps no loader between calls.
 */
package ru.cytanex.android.deps.modules;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies ImageLoader through NetworkModule.provideImageLoader, which configures the process-wide
 * singleton on each call.
 */
public final class NetworkModule_ProvideImageLoaderFactory implements Factory<ImageLoader> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideImageLoaderFactory(
      NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ImageLoader get() {
    // The Context comes from the provider when get() is called, not when the factory is built.
    return provideImageLoader(module, contextProvider.get());
  }

  public static NetworkModule_ProvideImageLoaderFactory create(
      NetworkModule module, Provider<Context> contextProvider) {
    return new NetworkModule_ProvideImageLoaderFactory(module, contextProvider);
  }

  public static ImageLoader provideImageLoader(NetworkModule instance, Context context) {
    // A null from the module is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideImageLoader(context));
  }
}
