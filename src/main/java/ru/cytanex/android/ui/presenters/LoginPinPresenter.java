/*
 * Logs a user in with a PIN instead of a password. loginPin decodes the stored CipherBundle with
 * the PIN and the device's ANDROID_ID, then passes the resulting bytes to the base class's
 * mobile-key login. The overridden getters give the base class this presenter's prefs, IsFront
 * client and GCM client, and getIsPin reports the PIN path.
 */
package ru.cytanex.android.ui.presenters;

import android.content.Context;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.gcm.GcmClient;
import ru.cytanex.android.ui.activities.BaseLoginActivity;
import ru.cytanex.android.ui.activities.LoginPinActivity;
import ru.cytanex.android.utils.CipherManager;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.apijson.JsonApi;
import ru.cytanex.crypto.CipherBundle;
import ru.cytanex.crypto.CryptographyHelper;

public class LoginPinPresenter extends BaseLoginPresenter<LoginPinActivity> {

    private IsFrontApi mClient;
    private SharedPrefs mPrefs;
    private CipherManager mCipherManager;
    private GcmClient mGcmClient;

    @Inject
    public LoginPinPresenter(IsFrontApi client, SharedPrefs prefs, CipherManager cipherManager, DataManager dataManager, GcmClient client1, JsonApi jsonApi) {
        super(dataManager, jsonApi);
        this.mClient = client;
        this.mPrefs = prefs;
        this.mCipherManager = cipherManager;
        this.mGcmClient = client1;
    }

    public void loginPin(String pinCode) {
        // Any exception from decoding or from starting the mobile-key login lands in the catch:
        // the message is logged and, if a view is attached, one fixed login error is shown.
        try {
            final byte[] targetPin = decodeCipher(mCipherManager.getPin(), pinCode);
            super.loginMobileKey(targetPin);
        } catch (Exception e) {
            log("LoginPinPresenter loginPin except " + e.getMessage());
            final BaseLoginActivity view = getView();
            if (view != null) {
                List<IsFrontApiError> errors = new ArrayList<>();
                errors.add(new IsFrontApiError("Ошибка входа"));
                view.onReceiveError(errors);
            }
        }
    }

    @Override
    protected SharedPrefs getSharedPrefs() {
        return mPrefs;
    }

    @Override
    protected IsFrontApi getIsFrontApi() {
        return mClient;
    }

    @Override
    protected GcmClient getGcmClient() {
        return mGcmClient;
    }

    private byte[] decodeCipher(CipherBundle cipherBundle, String pin) throws Exception {
        final CryptographyHelper helper = new CryptographyHelper();
        final Context context = getAppContext().getApplicationContext();
        // helper.decode receives the entered PIN, the ANDROID_ID read through the application
        // context, and the stored bundle; a new CryptographyHelper is made on each call.
        return helper.decode(pin, Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID), cipherBundle);
    }

    @Override
    protected boolean getIsPin() {
        return true;
    }
}
