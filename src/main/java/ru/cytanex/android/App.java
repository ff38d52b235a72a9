/*
 * Sets up process-wide state once in onCreate and hands it out through static getters. The order
 * matters: logging, library initialisation and typefaces come first, then the config, then the
 * base object graph, then the presenter graph built on top of it, and last the session manager
 * hooked into activity callbacks. All static fields stay null, and the demo flag false, until
 * onCreate has run.
 */
package ru.cytanex.android;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.google.firebase.FirebaseApp;
import com.google.mlkit.common.sdkinternal.MlKitContext;

import ru.cytanex.android.deps.components.BaseComponent;
import ru.cytanex.android.deps.components.DaggerBaseComponent;
import ru.cytanex.android.deps.components.DaggerPresenterComponent;
import ru.cytanex.android.deps.components.PresenterComponent;
import ru.cytanex.android.deps.modules.AppModule;
import ru.cytanex.android.deps.modules.NetworkModule;
import ru.cytanex.android.deps.modules.PresenterModule;
import ru.cytanex.android.utils.Config;
import ru.cytanex.android.utils.TypefacesImpl;

import timber.log.Timber;

/**
 * The application: holds the config, the demo flag and the object graphs, and lets the session
 * manager follow every activity.
 */
public class App extends Application {

    private static Config sConfig;
    private static BaseComponent sBaseComponent;
    private static PresenterComponent sPresenterComponent;
    /**
     * Volatile so that a change made through setIsDemo on one thread is seen by isDemo on other
     * threads; onCreate never sets it.
     */
    private static volatile boolean sIsDemo;

    @Override
    public void onCreate() {
        super.onCreate();
        // The debug tree is planted only when the package is debuggable, so other builds get no
        // Timber output from here.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            Timber.plant(new Timber.DebugTree());
        }
        // What the libraries' own content providers would do; the app declares none of them.
        FirebaseApp.initializeApp(this);
        MlKitContext.initializeIfNeeded(this);
        TypefacesImpl.create(this);

        // The config comes first: NetworkModule reads its addresses.
        sConfig = new Config();
        sBaseComponent = DaggerBaseComponent.builder()
                .appModule(new AppModule(this))
                .networkModule(new NetworkModule())
                .build();
        // Needs sBaseComponent to be built already, since the presenter graph takes its
        // dependencies from it.
        sPresenterComponent = DaggerPresenterComponent.builder()
                .baseComponent(sBaseComponent)
                .presenterModule(new PresenterModule())
                .build();
        registerActivityLifecycleCallbacks(sBaseComponent.getSessionManager());
    }

    public static BaseComponent getBaseComponent() {
        return sBaseComponent;
    }

    public static PresenterComponent getPresenterComponent() {
        return sPresenterComponent;
    }

    public static Config getConfig() {
        return sConfig;
    }

    public static boolean isDemo() {
        return sIsDemo;
    }

    public static void setIsDemo(boolean isDemo) {
        sIsDemo = isDemo;
    }
}
