/*
 * Creates LoginPinPresenter instances for Dagger from six providers. create and the constructor
 * only store the providers. get() resolves every provider on each call and forwards the values to
 * newInstance, which calls the presenter constructor with the same argument order.
 */
package ru.cytanex.android.ui.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.android.gcm.GcmClient;
import ru.cytanex.android.utils.CipherManager;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.apijson.JsonApi;

public final class LoginPinPresenter_Factory implements Factory<LoginPinPresenter> {

    private final Provider<IsFrontApi> clientProvider;
    private final Provider<SharedPrefs> prefsProvider;
    /**
     * Supplies the CipherManager whose getPin bundle the presenter decodes with the entered PIN.
     */
    private final Provider<CipherManager> mangerProvider;
    private final Provider<DataManager> dataManagerProvider;
    private final Provider<GcmClient> gcmClientProvider;
    private final Provider<JsonApi> jsonApiProvider;

    public LoginPinPresenter_Factory(Provider<IsFrontApi> clientProvider, Provider<SharedPrefs> prefsProvider,
                                     Provider<CipherManager> mangerProvider, Provider<DataManager> dataManagerProvider,
                                     Provider<GcmClient> gcmClientProvider, Provider<JsonApi> jsonApiProvider) {
        this.clientProvider = clientProvider;
        this.prefsProvider = prefsProvider;
        this.mangerProvider = mangerProvider;
        this.dataManagerProvider = dataManagerProvider;
        this.gcmClientProvider = gcmClientProvider;
        this.jsonApiProvider = jsonApiProvider;
    }

    @Override
    public LoginPinPresenter get() {
        // Argument order must match the constructor: IsFront client, prefs, cipher manager, data
        // manager, GCM client, JsonApi; the data manager and JsonApi are handed on to the base
        // login presenter.
        return newInstance(clientProvider.get(), prefsProvider.get(), mangerProvider.get(), dataManagerProvider.get(), gcmClientProvider.get(), jsonApiProvider.get());
    }

    public static LoginPinPresenter_Factory create(Provider<IsFrontApi> clientProvider, Provider<SharedPrefs> prefsProvider,
                                                   Provider<CipherManager> mangerProvider, Provider<DataManager> dataManagerProvider,
                                                   Provider<GcmClient> gcmClientProvider, Provider<JsonApi> jsonApiProvider) {
        // Returns a new factory on each call; the providers are not read until get().
        return new LoginPinPresenter_Factory(clientProvider, prefsProvider, mangerProvider, dataManagerProvider, gcmClientProvider, jsonApiProvider);
    }

    /**
     * Builds a presenter without providers; the parameter named client1 is the GcmClient.
     */
    public static LoginPinPresenter newInstance(IsFrontApi client, SharedPrefs prefs, CipherManager cipherManager,
                                                DataManager dataManager, GcmClient client1, JsonApi jsonApi) {
        return new LoginPinPresenter(client, prefs, cipherManager, dataManager, client1, jsonApi);
    }
}
