/*
 * Exposes the App instance as the Context binding and builds CipherManager and
 * FingerprintAuthHelper from it. Each is @Singleton, so a component installing this module creates
 * each once and reuses it.
 */
package ru.cytanex.android.deps.modules;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import ru.cytanex.android.App;
import ru.cytanex.android.utils.CipherManager;
import ru.cytanex.android.utils.FingerprintAuthHelper;

/**
 *
 * <p>
 * Обеспечивает доступ к классам, завязанным на контекст приложения.
 * Доступ к зависимостям через "Component".
 *
 * </p>
 *
 */
@Module
public class AppModule {
    private final App instance;

    public AppModule(App instance) {
        this.instance = instance;
    }

    @Provides @Singleton
    public Context provideContext() { return instance; }

    @Provides @Singleton
    public CipherManager provideCipherManager() {
        return new CipherManager(instance);
    }

    @Provides @Singleton
    public FingerprintAuthHelper provideFingerprintAuthHelper() {
        return new FingerprintAuthHelper(instance);
    }
}
