package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.cytanex.android.utils.CipherManager;

/**
 * Builds CipherManager from AppModule.provideCipherManager. Each get() makes a new manager, which
 * runs the legacy file migration again.
 */
public final class AppModule_ProvideCipherManagerFactory implements Factory<CipherManager> {
  private final AppModule module;

  public AppModule_ProvideCipherManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CipherManager get() {
    return provideCipherManager(module);
  }

  public static AppModule_ProvideCipherManagerFactory create(AppModule module) {
    return new AppModule_ProvideCipherManagerFactory(module);
  }

  public static CipherManager provideCipherManager(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCipherManager());
  }
}
