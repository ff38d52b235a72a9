/*
 * Supplies LoginPresenter to Dagger from six providers. The factory keeps them, and every get()
 * pulls a value from each and passes them to newInstance, a plain constructor call that can also
 * be used without providers.
 */
package ru.cytanex.android.ui.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.android.gcm.GcmClient;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.FingerprintAuthHelper;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.apijson.JsonApi;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {

    private final Provider<IsFrontApi> clientProvider;
    private final Provider<SharedPrefs> prefsProvider;
    private final Provider<DataManager> dataManagerProvider;
    /**
     * The fingerprint helper is what LoginPresenter uses to answer isSystemSupportFing.
     */
    private final Provider<FingerprintAuthHelper> fingerHelperProvider;
    private final Provider<GcmClient> gcmClientProvider;
    private final Provider<JsonApi> jsonApiProvider;

    public LoginPresenter_Factory(Provider<IsFrontApi> clientProvider,
                                  Provider<SharedPrefs> prefsProvider,
                                  Provider<DataManager> dataManagerProvider,
                                  Provider<FingerprintAuthHelper> fingerHelperProvider,
                                  Provider<GcmClient> gcmClientProvider, Provider<JsonApi> jsonApiProvider) {
        this.clientProvider = clientProvider;
        this.prefsProvider = prefsProvider;
        this.dataManagerProvider = dataManagerProvider;
        this.fingerHelperProvider = fingerHelperProvider;
        this.gcmClientProvider = gcmClientProvider;
        this.jsonApiProvider = jsonApiProvider;
    }

    @Override
    public LoginPresenter get() {
        // Arguments follow the constructor order: client, prefs, data manager, fingerprint helper,
        // GCM client, JsonApi. All six types differ, so a swapped pair would not compile.
        return newInstance(clientProvider.get(), prefsProvider.get(), dataManagerProvider.get(), fingerHelperProvider.get(), gcmClientProvider.get(), jsonApiProvider.get());
    }

    /**
     * Only stores the providers; nothing is resolved until get().
     */
    public static LoginPresenter_Factory create(Provider<IsFrontApi> clientProvider, Provider<SharedPrefs> prefsProvider, Provider<DataManager> dataManagerProvider, Provider<FingerprintAuthHelper> fingerHelperProvider, Provider<GcmClient> gcmClientProvider, Provider<JsonApi> jsonApiProvider) {
        return new LoginPresenter_Factory(clientProvider, prefsProvider, dataManagerProvider, fingerHelperProvider, gcmClientProvider, jsonApiProvider);
    }

    /**
     * Each call returns a new presenter; the data manager and JsonApi are also forwarded to the
     * base login presenter.
     */
    public static LoginPresenter newInstance(IsFrontApi client, SharedPrefs prefs, DataManager dataManager, FingerprintAuthHelper fingerHelper, GcmClient gcmClient, JsonApi jsonApi) {
        return new LoginPresenter(client, prefs, dataManager, fingerHelper, gcmClient, jsonApi);
    }
}
