/*
 * Dagger component that exposes the objects the app shares: HTTP client and API clients,
 * preferences and storage, session and data managers, system services, image loaders and
 * fingerprint support. It is built from AppModule and NetworkModule and marked Singleton, and its
 * implementation caches each binding, so repeated getter calls return one instance per component.
 * The inject methods fill dependencies into dialog, activity and adapter instances handed to them.
 */
package ru.cytanex.android.deps.components;

import android.content.Context;
import android.location.LocationManager;
import android.view.inputmethod.InputMethodManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import dagger.Component;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import ru.cytanex.android.api.bitrix.BitrixApi;
import ru.cytanex.android.api.dadata.DaDataApi;
import ru.cytanex.android.deps.modules.AppModule;
import ru.cytanex.android.deps.modules.NetworkModule;
import ru.cytanex.android.gcm.GcmClient;
import ru.cytanex.android.ui.activities.AbstractMessageActivity;
import ru.cytanex.android.ui.adapters.TemplateAdapter;
import ru.cytanex.android.ui.adapters.UserTemplateAdapter;
import ru.cytanex.android.utils.CipherManager;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.FingerprintAuthDialog;
import ru.cytanex.android.utils.FingerprintAuthHelper;
import ru.cytanex.android.utils.SessionManager;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.android.utils.Store;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.params.IsFrontParams;
import ru.cytanex.apijson.JsonApi;

@Singleton
@Component(modules = {AppModule.class, NetworkModule.class})
public interface BaseComponent {
    Context getContext();

    IsFrontApi getIsFrontApi();
    IsFrontParams getIsFrontParams();
    OkHttpClient getOkHttpClient();

    GcmClient getGcmClient();
    SharedPrefs getSharedPrefs();

    SessionManager getSessionManager();

    DataManager getDataManager();

    LocationManager getLocationManager();

    // Returns the CipherManager binding despite the getter name.
    CipherManager getCipherSaver();

    FingerprintAuthHelper getFingerprintAuthHelper();

    // Sets the dialog's injectable fields from this component's bindings.
    void inject(FingerprintAuthDialog dialog);

    InputMethodManager getInputMethodManager();

    void inject(AbstractMessageActivity activity);

    Store getAppStorage();

    // Backed by the same binding that the implementation also passes to DataManager.
    JsonApi getJsonApi();

    // Named provide rather than get, unlike the other accessors.
    ImageLoader provideImageLoader();
    Picasso getPicasso();

    void inject(TemplateAdapter adapter);
    void inject(UserTemplateAdapter adapter);

    BitrixApi getBitrixApi();

    DaDataApi getDaDataApi();
}
