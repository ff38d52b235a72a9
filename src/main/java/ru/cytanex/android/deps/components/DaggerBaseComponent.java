/*
 * Implements BaseComponent by wiring one provider per binding. A Builder collects AppModule and
 * NetworkModule, the private constructor runs initialize once, and initialize creates every
 * provider, each wrapped in DoubleCheck so its factory runs at most once and every later get
 * returns the same instance. A provider that needs other objects is given their providers, so
 * nothing is built until first requested, and then the chain is built in dependency order: the
 * first getIsFrontApi call creates Context, then OkHttpClient, then IsFrontApi. Getters only
 * delegate to the matching provider.
 */
package ru.cytanex.android.deps.components;

import android.content.Context;
import android.location.LocationManager;
import android.view.inputmethod.InputMethodManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.cytanex.android.api.bitrix.BitrixApi;
import ru.cytanex.android.api.dadata.DaDataApi;
import ru.cytanex.android.deps.modules.AppModule;
import ru.cytanex.android.deps.modules.AppModule_ProvideCipherManagerFactory;
import ru.cytanex.android.deps.modules.AppModule_ProvideContextFactory;
import ru.cytanex.android.deps.modules.AppModule_ProvideFingerprintAuthHelperFactory;
import ru.cytanex.android.deps.modules.NetworkModule;
import ru.cytanex.android.deps.modules.NetworkModule_ProvideBitrixApiFactory;
import ru.cytanex.android.deps.modules.NetworkModule_ProvideDaDataApiFactory;
import ru.cytanex.android.deps.modules.NetworkModule_ProvideDataManagerFactory;
import ru.cytanex.android.deps.modules.NetworkModule_ProvideGcmClientFactory;
import ru.cytanex.android.deps.modules.NetworkModule_ProvideImageLoaderFactory;
import ru.cytanex.android.deps.modules.NetworkModule_ProvideInputMethodManagerFactory;
import ru.cytanex.android.deps.modules.NetworkModule_ProvideIsFrontApiFactory;
import ru.cytanex.android.deps.modules.NetworkModule_ProvideIsFrontParamsFactory;
import ru.cytanex.android.deps.modules.NetworkModule_ProvideLocationManagerFactory;
import ru.cytanex.android.deps.modules.NetworkModule_ProvideOkClientFactory;
import ru.cytanex.android.deps.modules.NetworkModule_ProvidePicassoFactory;
import ru.cytanex.android.deps.modules.NetworkModule_ProvideSbpApiFactory;
import ru.cytanex.android.deps.modules.NetworkModule_ProvideSessionManagerFactory;
import ru.cytanex.android.deps.modules.NetworkModule_ProvideSharedPrefsFactory;
import ru.cytanex.android.deps.modules.NetworkModule_ProvideStoreFactory;
import ru.cytanex.android.gcm.GcmClient;
import ru.cytanex.android.ui.activities.AbstractMessageActivity;
import ru.cytanex.android.ui.adapters.TemplateAdapter;
import ru.cytanex.android.ui.adapters.UserTemplateAdapter;
import ru.cytanex.android.utils.CipherManager;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.FingerprintAuthDialog;
import ru.cytanex.android.utils.FingerprintAuthDialog_MembersInjector;
import ru.cytanex.android.utils.FingerprintAuthHelper;
import ru.cytanex.android.utils.SessionManager;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.android.utils.Store;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.params.IsFrontParams;
import ru.cytanex.apijson.JsonApi;

public final class DaggerBaseComponent implements BaseComponent {
    /**
     * Every provider field is assigned exactly once, in initialize, and none is reassigned
     * afterwards.
     */
    private Provider<Context> provideContextProvider;

    private Provider<CipherManager> provideCipherManagerProvider;

    private Provider<FingerprintAuthHelper> provideFingerprintAuthHelperProvider;

    private Provider<InputMethodManager> provideInputMethodManagerProvider;

    private Provider<Store> provideStoreProvider;

    private Provider<LocationManager> provideLocationManagerProvider;

    private Provider<IsFrontParams> provideIsFrontParamsProvider;

    private Provider<IsFrontApi> provideIsFrontApiProvider;

    private Provider<OkHttpClient> provideOkClientProvider;

    private Provider<GcmClient> provideGcmClientProvider;

    private Provider<SharedPrefs> provideSharedPrefsProvider;

    /**
     * Holds the JsonApi binding under the Sbp name; getJsonApi reads it and DataManager's factory
     * receives it.
     */
    private Provider<JsonApi> provideSbpApiProvider;

    private Provider<DataManager> provideDataManagerProvider;

    private Provider<SessionManager> provideSessionManagerProvider;

    private Provider<ImageLoader> provideImageLoaderProvider;

    private Provider<Picasso> providePicassoProvider;

    /**
     * Both the Bitrix and DaData API providers are built from the shared OkHttpClient provider.
     */
    private Provider<BitrixApi> provideBitrixApiProvider;
    private Provider<DaDataApi> provideDaDataApiProvider;

    /**
     * Private so instances come only from Builder.build, which guarantees a non-null AppModule
     * before initialize runs.
     */
    private DaggerBaseComponent(AppModule appModule, NetworkModule networkModule) {
        initialize(appModule, networkModule);
    }

    /**
     * The minimal valid sequence is builder().appModule(module).build(); networkModule is
     * optional.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: each factory receives the current value of the provider fields it depends on,
     * so a field used as an argument must be assigned above its use or a null provider would be
     * captured.
     */
    private void initialize(final AppModule appModule, final NetworkModule networkModule) {
        // Context goes first because most factories below take its provider.
        provideContextProvider =
                DoubleCheck.provider(AppModule_ProvideContextFactory.create(appModule));
        // OkHttpClient needs Context and is handed to the IsFront, SBP, Bitrix and DaData API
        // factories, all of which get this same cached provider.
        provideOkClientProvider =
                DoubleCheck.provider(
                        NetworkModule_ProvideOkClientFactory.create(
                                networkModule, provideContextProvider));
        provideIsFrontApiProvider =
                DoubleCheck.provider(
                        NetworkModule_ProvideIsFrontApiFactory.create(
                                networkModule, provideOkClientProvider));
        // IsFrontParams depends on IsFrontApi, assigned just above.
        provideIsFrontParamsProvider =
                DoubleCheck.provider(
                        NetworkModule_ProvideIsFrontParamsFactory.create(
                                networkModule, provideIsFrontApiProvider));
        provideGcmClientProvider =
                DoubleCheck.provider(
                        NetworkModule_ProvideGcmClientFactory.create(
                                networkModule, provideContextProvider));
        provideSharedPrefsProvider =
                DoubleCheck.provider(
                        NetworkModule_ProvideSharedPrefsFactory.create(
                                networkModule, provideContextProvider));
        provideSbpApiProvider =
                DoubleCheck.provider(
                        NetworkModule_ProvideSbpApiFactory.create(
                                networkModule, provideOkClientProvider));
        // DataManager takes both the IsFront and SBP API providers, so both must already be
        // assigned.
        provideDataManagerProvider =
                DoubleCheck.provider(
                        NetworkModule_ProvideDataManagerFactory.create(
                                networkModule, provideIsFrontApiProvider, provideSbpApiProvider));
        // SessionManager sits at the end of the longest chain here: Context, OkHttpClient, the two
        // APIs, DataManager, then this.
        provideSessionManagerProvider =
                DoubleCheck.provider(
                        NetworkModule_ProvideSessionManagerFactory.create(
                                networkModule,
                                provideContextProvider,
                                provideIsFrontApiProvider,
                                provideDataManagerProvider));
        provideLocationManagerProvider =
                DoubleCheck.provider(
                        NetworkModule_ProvideLocationManagerFactory.create(
                                networkModule, provideContextProvider));
        // The CipherManager and FingerprintAuthHelper factories use only AppModule, so their place
        // in the order is free.
        provideCipherManagerProvider =
                DoubleCheck.provider(AppModule_ProvideCipherManagerFactory.create(appModule));
        provideFingerprintAuthHelperProvider =
                DoubleCheck.provider(
                        AppModule_ProvideFingerprintAuthHelperFactory.create(appModule));
        provideInputMethodManagerProvider =
                DoubleCheck.provider(
                        NetworkModule_ProvideInputMethodManagerFactory.create(
                                networkModule, provideContextProvider));
        // Store is assigned before Picasso, whose factory takes it.
        provideStoreProvider =
                DoubleCheck.provider(
                        NetworkModule_ProvideStoreFactory.create(
                                networkModule, provideContextProvider));
        provideImageLoaderProvider =
                DoubleCheck.provider(
                        NetworkModule_ProvideImageLoaderFactory.create(
                                networkModule, provideContextProvider));
        provideBitrixApiProvider =
                DoubleCheck.provider(
                        NetworkModule_ProvideBitrixApiFactory.create(
                                networkModule, provideOkClientProvider));
        provideDaDataApiProvider =
                DoubleCheck.provider(
                        NetworkModule_ProvideDaDataApiFactory.create(
                                networkModule, provideOkClientProvider));
        // Picasso comes last because it needs both the Context and Store providers.
        this.providePicassoProvider =
                DoubleCheck.provider(
                        NetworkModule_ProvidePicassoFactory.create(
                                networkModule, provideContextProvider, provideStoreProvider));
    }

    @Override
    public void inject(AbstractMessageActivity abstractMessageActivity) {}

    /**
     * Each getter returns the cached instance; the first call to any of them builds that object
     * and whatever it depends on.
     */
    @Override
    public Context getContext() {
        return provideContextProvider.get();
    }

    @Override
    public IsFrontApi getIsFrontApi() {
        return provideIsFrontApiProvider.get();
    }

    @Override
    public IsFrontParams getIsFrontParams() {
        return provideIsFrontParamsProvider.get();
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        return provideOkClientProvider.get();
    }

    @Override
    public GcmClient getGcmClient() {
        return provideGcmClientProvider.get();
    }

    @Override
    public SharedPrefs getSharedPrefs() {
        return provideSharedPrefsProvider.get();
    }

    @Override
    public SessionManager getSessionManager() {
        return provideSessionManagerProvider.get();
    }

    @Override
    public LocationManager getLocationManager() {
        return provideLocationManagerProvider.get();
    }

    /**
     * Exposes the CipherManager binding under the interface's getCipherSaver name.
     */
    @Override
    public CipherManager getCipherSaver() {
        return provideCipherManagerProvider.get();
    }

    @Override
    public FingerprintAuthHelper getFingerprintAuthHelper() {
        return provideFingerprintAuthHelperProvider.get();
    }

    @Override
    public InputMethodManager getInputMethodManager() {
        return provideInputMethodManagerProvider.get();
    }

    @Override
    public Store getAppStorage() {
        return provideStoreProvider.get();
    }

    /**
     * Delegates to the private helper, which sets authHelper on the given dialog.
     */
    @Override
    public void inject(FingerprintAuthDialog fingerprintAuthDialog) {
        injectFingerprintAuthDialog(fingerprintAuthDialog);
    }

    @Override
    public JsonApi getJsonApi() {
        // Reads the SBP provider, the same provider handed to DataManager's factory, so both see
        // one JsonApi instance.
        return provideSbpApiProvider.get();
    }

    @Override
    public DataManager getDataManager() {
        return provideDataManagerProvider.get();
    }

    /**
     * Named provideImageLoader to match the interface, though it behaves like the other getters.
     */
    @Override
    public ImageLoader provideImageLoader() {
        return provideImageLoaderProvider.get();
    }

    @Override
    public Picasso getPicasso() {
        return providePicassoProvider.get();
    }

    @Override
    public void inject(TemplateAdapter templateAdapter) {}

    @Override
    public void inject(UserTemplateAdapter userTemplateAdapter) {}

    @Override
    public BitrixApi getBitrixApi() {
        return provideBitrixApiProvider.get();
    }

    @Override
    public DaDataApi getDaDataApi() {
        return provideDaDataApiProvider.get();
    }

    /**
     * Sets authHelper from the shared FingerprintAuthHelper singleton, then returns the same
     * dialog.
     */
    private FingerprintAuthDialog injectFingerprintAuthDialog(FingerprintAuthDialog instance) {
        FingerprintAuthDialog_MembersInjector.inject_authHelper(
                instance, provideFingerprintAuthHelperProvider.get());
        return instance;
    }

    /**
     * Collects the modules before building; AppModule is required, NetworkModule falls back to a
     * default instance.
     */
    public static final class Builder {
        private AppModule appModule;

        private NetworkModule networkModule;

        private Builder() {}

        public Builder appModule(AppModule appModule) {
            // checkNotNull rejects a null module when it is set rather than later at build time.
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public Builder networkModule(NetworkModule networkModule) {
            this.networkModule = Preconditions.checkNotNull(networkModule);
            return this;
        }

        public BaseComponent build() {
            // Throws IllegalStateException if appModule was never set, because AppModule has no
            // default.
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            // A missing NetworkModule is replaced by one made with its no-argument constructor.
            if (networkModule == null) {
                this.networkModule = new NetworkModule();
            }
            // Each build call creates a separate component with its own set of cached providers,
            // so singletons are not shared between components built this way.
            return new DaggerBaseComponent(appModule, networkModule);
        }
    }
}
