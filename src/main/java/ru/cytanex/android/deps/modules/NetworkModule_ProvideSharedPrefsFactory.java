/*
 * Dagger factory that builds SharedPrefs from a Context: it holds NetworkModule and a Context
 * provider, and get() resolves the Context before calling provideSharedPrefs on the module. No
 * instance is kept here, so each get() returns whatever that module call produces.
 */
package ru.cytanex.android.deps.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.utils.SharedPrefs;

/**
 * Builds SharedPrefs from NetworkModule.provideSharedPrefs on the Context from its provider.
 */
public final class NetworkModule_ProvideSharedPrefsFactory implements Factory<SharedPrefs> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideSharedPrefsFactory(
      NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPrefs get() {
    return provideSharedPrefs(module, contextProvider.get());
  }

  public static NetworkModule_ProvideSharedPrefsFactory create(
      NetworkModule module, Provider<Context> contextProvider) {
    return new NetworkModule_ProvideSharedPrefsFactory(module, contextProvider);
  }

  public static SharedPrefs provideSharedPrefs(NetworkModule instance, Context context) {
    // A null from the module is not passed on; a NullPointerException is thrown instead.
    return Preconditions.checkNotNullFromProvides(instance.provideSharedPrefs(context));
  }
}
