/*
 * Dagger factory for FingerprintAuthHelper that needs nothing besides the module: get() passes the
 * call to the static provideFingerprintAuthHelper, which calls AppModule and checks the result.
 * Nothing is cached here, so each get() returns whatever the module gives on that call.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.cytanex.android.utils.FingerprintAuthHelper;

/**
 * Builds FingerprintAuthHelper from AppModule.provideFingerprintAuthHelper.
 */
public final class AppModule_ProvideFingerprintAuthHelperFactory implements Factory<FingerprintAuthHelper> {
  private final AppModule module;

  public AppModule_ProvideFingerprintAuthHelperFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FingerprintAuthHelper get() {
    return provideFingerprintAuthHelper(module);
  }

  public static AppModule_ProvideFingerprintAuthHelperFactory create(AppModule module) {
    return new AppModule_ProvideFingerprintAuthHelperFactory(module);
  }

  public static FingerprintAuthHelper provideFingerprintAuthHelper(AppModule instance) {
    // A null result becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideFingerprintAuthHelper());
  }
}
