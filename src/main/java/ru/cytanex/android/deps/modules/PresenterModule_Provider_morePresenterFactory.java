/*
 * Supplies MorePresenter instances for dependency injection by delegating to PresenterModule. The
 * constructor and the static create only store the module and six providers, and nothing is
 * resolved until get(). get() asks each provider for its value and passes the results to the
 * static provider_morePresenter. That method calls the module's own provider_morePresenter and
 * rejects a null result, so a caller of get() either receives a presenter or gets a
 * NullPointerException.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.MorePresenter;
import ru.cytanex.android.utils.CipherManager;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.FingerprintAuthHelper;
import ru.cytanex.android.utils.SessionManager;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;

public final class PresenterModule_Provider_morePresenterFactory implements Factory<MorePresenter> {
    /**
     * Module instance whose provider_morePresenter method builds the presenter; get() uses it as
     * the receiver of that call.
     */
    private final PresenterModule module;

    /**
     * Dependencies are held as providers rather than values so that each one is looked up only at
     * get() time. The provider then decides whether it hands back a shared object or a new one.
     */
    private final javax.inject.Provider<IsFrontApi> clientProvider;

    private final javax.inject.Provider<SharedPrefs> prefsProvider;

    private final javax.inject.Provider<CipherManager> managerProvider;

    private final javax.inject.Provider<SessionManager> sessionManagerProvider;

    private final javax.inject.Provider<FingerprintAuthHelper> fingerHelperProvider;

    private final Provider<DataManager> dataManagerProvider;

    public PresenterModule_Provider_morePresenterFactory(
            PresenterModule module,
            javax.inject.Provider<IsFrontApi> clientProvider,
            javax.inject.Provider<SharedPrefs> prefsProvider,
            javax.inject.Provider<CipherManager> managerProvider,
            javax.inject.Provider<SessionManager> sessionManagerProvider,
            javax.inject.Provider<FingerprintAuthHelper> fingerHelperProvider,
            Provider<DataManager> dataManagerProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
        this.prefsProvider = prefsProvider;
        this.managerProvider = managerProvider;
        this.sessionManagerProvider = sessionManagerProvider;
        this.fingerHelperProvider = fingerHelperProvider;
        this.dataManagerProvider = dataManagerProvider;
    }

    /**
     * Resolves the six providers in argument order on every call. This class keeps no cached
     * presenter, so whether repeated calls return the same object depends on the module and the
     * providers.
     */
    @Override
    public MorePresenter get() {
        return provider_morePresenter(
                module,
                clientProvider.get(),
                prefsProvider.get(),
                managerProvider.get(),
                sessionManagerProvider.get(),
                fingerHelperProvider.get(),
                dataManagerProvider.get());
    }

    /**
     * Static entry point equivalent to the constructor; it only wires the providers and performs
     * no lookups.
     */
    public static PresenterModule_Provider_morePresenterFactory create(
            PresenterModule module,
            javax.inject.Provider<IsFrontApi> clientProvider,
            javax.inject.Provider<SharedPrefs> prefsProvider,
            javax.inject.Provider<CipherManager> managerProvider,
            javax.inject.Provider<SessionManager> sessionManagerProvider,
            javax.inject.Provider<FingerprintAuthHelper> fingerHelperProvider,
            Provider<DataManager> dataManagerProvider) {
        return new PresenterModule_Provider_morePresenterFactory(
                module,
                clientProvider,
                prefsProvider,
                managerProvider,
                sessionManagerProvider,
                fingerHelperProvider,
                dataManagerProvider);
    }

    /** Proxies {@link PresenterModule#provider_morePresenter(IsFrontApi, SharedPrefs, CipherManager, SessionManager, FingerprintAuthHelper, DataManager)}. */
    public static MorePresenter provider_morePresenter(
            PresenterModule instance,
            IsFrontApi api,
            SharedPrefs prefs,
            CipherManager manager,
            SessionManager sessionManager,
            FingerprintAuthHelper fingerprintAuthHelper,
            DataManager dataManager) {
        // checkNotNullFromProvides returns the module's result unchanged, or throws
        // NullPointerException when the module method returned null.
        return Preconditions.checkNotNullFromProvides(
                instance.provider_morePresenter(
                        api,
                        prefs,
                        manager,
                        sessionManager,
                        fingerprintAuthHelper,
                        dataManager));
    }
}
