/*
 * Dagger factory for InputMethodManager: it holds the module and a Context provider, resolves the
 * Context on each get() and lets NetworkModule.provideInputMethodManager look up the service. The
 * static provideInputMethodManager can also be called directly with a module and a Context,
 * without the provider.
 */
package ru.cytanex.android.deps.modules;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the InputMethodManager system service through NetworkModule.provideInputMethodManager.
 */
public final class NetworkModule_ProvideInputMethodManagerFactory implements Factory<InputMethodManager> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideInputMethodManagerFactory(
      NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public InputMethodManager get() {
    return provideInputMethodManager(module, contextProvider.get());
  }

  public static NetworkModule_ProvideInputMethodManagerFactory create(
      NetworkModule module, Provider<Context> contextProvider) {
    return new NetworkModule_ProvideInputMethodManagerFactory(module, contextProvider);
  }

  public static InputMethodManager provideInputMethodManager(NetworkModule instance, Context context) {
    // checkNotNullFromProvides turns a null service into a NullPointerException, so this binding
    // never yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideInputMethodManager(context));
  }
}
