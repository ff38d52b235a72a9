/*
 * Drives login for screens built on BaseLoginActivity, either with a mobile key unlocked by a PIN
 * or fingerprint, or with a password. Subclasses supply the API client, the preferences and the
 * push client. loginFingerprint, or a direct loginMobileKey call, opens a session and stores the
 * customers. It then either asks for an SMS code or loads the menu role and tells the view that
 * login is complete. Mobile-key failures go through mKeyErrorHandler, which counts retries in
 * mKeyTry and may offer a key reset. isPin records which method the current attempt used, so a
 * reset clears the right preference flag.
 */
package ru.cytanex.android.ui.presenters;

import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

import ru.cytanex.android.App;
import ru.cytanex.android.gcm.GcmClient;
import ru.cytanex.android.ui.activities.BaseLoginActivity;
import ru.cytanex.android.ui.activities.LoginActivity;
import ru.cytanex.android.utils.CommonException;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.FingerprintAuthDialog;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.http.CreateIsFrontSessionRequest;
import ru.cytanex.api.model.DeviceParam;
import ru.cytanex.apijson.JsonApi;
import ru.cytanex.apijson.user.http.responses.UserInfoResponse;
import ru.cytanex.crypto.CipherBundle;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public abstract class BaseLoginPresenter<T extends BaseLoginActivity> extends Presenter<T> {

    /**
     * The failure count that ends retries: with mKeyTry starting at 1, the third failure in a row
     * shows the reset dialog instead of the invalid-key dialog.
     */
    private static final int MAX_MKEY_TRY = 3;

    private final DataManager mDataManager;

    protected final JsonApi jsonApi;

    /**
     * Attempt counter read by mkeyAuthError; it goes back to 1 once the reset dialog is shown.
     */
    private int mKeyTry = 1;
    /**
     * Starts true and is switched to false by loginFingerprint; resetMkey and the error dialogs
     * use it to tell a PIN-protected key from a fingerprint-protected one.
     */
    private boolean isPin = true;

    public BaseLoginPresenter(DataManager dataManager, JsonApi jsonApi) {
        this.mDataManager = dataManager;
        this.jsonApi = jsonApi;
    }

    /**
     * Marks the attempt as fingerprint-based, then opens the fingerprint dialog; on success the
     * unlocked bytes go straight into loginMobileKey.
     */
    public void loginFingerprint() {
        isPin = false;

        FingerprintAuthDialog.Callbacks callbacks = new FingerprintAuthDialog.Callbacks() {
            @Override
            public void onSuccess(CipherBundle cipherBundle) {
                loginMobileKey(cipherBundle.data);
            }

            @Override
            public void onError(boolean isFatal, String message) {
                // Only this exact message text, compared ignoring case, clears the saved
                // fingerprint flag; every error, fatal or not, is logged.
                if ("Слишком много попыток. Отпечаток удален.".equalsIgnoreCase(message)) {
                    cleanFing();
                }
                log("saveFing onError " + message + " isFatal " + isFatal);
            }

            @Override
            public void onCancel() {
                // Cancelling the dialog also turns fingerprint login off in preferences.
                cleanFing();
            }
        };
        final FingerprintAuthDialog dialog = new FingerprintAuthDialog(getAppContext(), callbacks);

        // The listener returns true for every key, so the dialog consumes all key events; Back is
        // forwarded to the view before the dialog is dismissed.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                getView().onBackPressed();
                dialog.dismiss();
            }
            return true;
        });
        dialog.login();
    }

    /**
     * Opens a session signed with the mobile-key bytes. The order matters: the push token is
     * fetched first and written into the request, and the session id is copied to jsonApi before
     * any JSON call such as the role lookup. Customers are stored before authRequired decides
     * between SMS confirmation and finishing login.
     */
    protected void loginMobileKey(byte[] bytes) {
        try {
            final IsFrontApi isFrontApi = getIsFrontApi();
            final SharedPrefs prefs = getSharedPrefs();
            final GcmClient gcmClient = getGcmClient();
            final CreateIsFrontSessionRequest createSessionRequest = new CreateIsFrontSessionRequest.Builder()
                .setLogin(getSharedPrefs().getLogin())
                .setAppId(App.getConfig().APPLICATION_ID)
                .setInstallId(prefs.getInstallId())
                .setToken(prefs.getAuthToken())
                .setSignMethod("mkey")
                .setDeviceParams(getDeviceParams())
                .build();
            createSessionRequest.deviceParams = getDeviceParams();
            showProgress();
            addSubscription(gcmClient.getToken()
                .concatMap(token -> {
                    // The fresh push token replaces the one read from preferences when the request
                    // was built, and it is saved for later logins.
                    createSessionRequest.token = token;
                    prefs.putAuthToken(token);
                    return isFrontApi.loginMobileKey(createSessionRequest, bytes);
                })
                .map(response -> {
                    jsonApi.setSessionId(getIsFrontApi().getSessionId());
                    return response;
                })
                .map(loginResponse -> {
                    if (loginResponse.customers != null && loginResponse.customers.list != null) {
                        mDataManager.setCustomers(loginResponse.customers.list, loginResponse.customers.current);
                    }
                    return loginResponse.authRequired;
                })
                .flatMap(authRequired -> {
                    if (authRequired) {
                        return Observable.just(authRequired);
                    }
                    return getUserRole().map(menuRole -> authRequired);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(authRequired -> {
                    // The view may have been detached while the request ran; in that case the
                    // result is dropped.
                    BaseLoginActivity view = super.getView();
                    if (view == null) {
                        return;
                    }
                    if (authRequired) {
                        // Progress is left showing here, because sendAuthCode goes on to open the
                        // code dialog.
                        sendAuthCode();
                    } else {
                        hideProgress();
                        App.setIsDemo(false);
                        view.onLoginComplete();
                    }
                }, mKeyErrorHandler));
        } catch (Exception e) {
            // Anything thrown while the request is being built is reported through the common
            // handler with a fixed message instead of the original exception. One example is
            // reading device parameters with no attached view.
            getErrorHandler().call(new Exception("Ошибка декодирования"));
        }
    }

    /**
     * Finishes a login with a password or code. newPhone true sends it as a phone confirmation,
     * otherwise as plain auth; either way the menu role is loaded before onLoginComplete.
     */
    public void auth(String password, boolean newPhone) {
        final IsFrontApi isFrontApi = getIsFrontApi();
        addSubscription((newPhone ? isFrontApi.confirmApiPhone(password) : isFrontApi.auth(password))
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(empty -> getUserRole())
            .subscribe(userRole -> {
                BaseLoginActivity view = BaseLoginPresenter.super.getView();
                if (view != null) {
                    hideProgress();
                    view.onLoginComplete();
                }
            }, getErrorHandler()));
    }

    private void sendAuthCode() {
        final IsFrontApi isFrontApi = getIsFrontApi();
        // Requests an SMS one-time code for the pending session; the code number from the response
        // goes to the view's code dialog.
        addSubscription(isFrontApi.sendAuthCode("sms_otp")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(aRequestTokenResponse -> {
                BaseLoginActivity view = super.getView();
                if (view != null) {
                    view.showCodeRequestDialog(aRequestTokenResponse.success.codeNumber, true);
                }
            }, getErrorHandler()));
    }

    /**
     * Clears the saved flag for whichever method the last attempt used, PIN or fingerprint. It
     * then restarts LoginActivity as a new task with the back stack cleared.
     */
    public void resetMkey() {
        if (getIsPin()) {
            cleanPin();
        } else {
            cleanFing();
        }
        BaseLoginActivity view = getView();
        if (view != null) {
            Intent intent = LoginActivity.getStartIntent(view);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            view.startActivity(intent);
        }
    }

    /**
     * Emits the menu role, or null when limited roles are off or the user-info call fails. Errors
     * are turned into null, so the role lookup never fails a login. The value, null included, is
     * stored in DataManager as a side effect.
     */
    protected Observable<String> getUserRole() {
        Observable<UserInfoResponse> loadMenuRole;
        if (App.getConfig().PARAMS_LIMITED_ROLES_AVAILABLE) {
            loadMenuRole = jsonApi.userInfo()
                .toObservable()
                .onErrorReturn(userInfoResponse -> null);
        } else {
            loadMenuRole = Observable.just(null);
        }
        Observable<String> role = loadMenuRole
            .map(userInfoResponse -> userInfoResponse == null ? null : userInfoResponse.menuRole);
        return role
            .map(role1 -> {
                mDataManager.setMenuRole(role1);
                return role1;
            });
    }

    /**
     * Builds the device description sent with the session request; it needs an attached view to
     * read ANDROID_ID.
     */
    protected List<DeviceParam> getDeviceParams() {
        List<DeviceParam> deviceParams = new ArrayList<>();
        String android_id = Settings.Secure.getString(getView().getContentResolver(), Settings.Secure.ANDROID_ID);
        deviceParams.add(new DeviceParam("device_id", android_id));
        deviceParams.add(new DeviceParam("os_type", "android"));
        deviceParams.add(new DeviceParam("po_version", "2.16.0"));
        return deviceParams;
    }

    protected abstract GcmClient getGcmClient();

    protected abstract IsFrontApi getIsFrontApi();

    protected abstract SharedPrefs getSharedPrefs();


    protected boolean getIsPin() {
        return isPin;
    }

    /**
     * Error path for mobile-key login. It hides progress; AUTH_DATA_CHANGED offers a key reset at
     * once, while MKEY_ERROR or one specific registration-error message counts as a failed
     * attempt. Anything else goes to the common handler.
     */
    private final Action1<Throwable> mKeyErrorHandler = throwable -> {
        BaseLoginActivity view = BaseLoginPresenter.super.getView();
        if (view == null) {
            return;
        }
        view.hideProgress();
        if (throwable instanceof CommonException) {
            CommonException e = (CommonException) throwable;
            if (e.getErrorType().equals("AUTH_DATA_CHANGED")) {
                view.showMkeyResetDialog(getIsPin());
                return;
            }
            if (e.getErrorType().equals("MKEY_ERROR")) {
                mkeyAuthError();
                return;
            }
        }
        if ("Ошибка регистрации MKEY".equalsIgnoreCase(throwable.getMessage())) {
            mkeyAuthError();
        } else {
           getErrorHandler().call(throwable);
        }
    };

    /**
     * Example: the first failure moves mKeyTry from 1 to 2 and, for a PIN, shows the invalid-key
     * dialog. The second moves it to 3. The third resets it to 1 and shows the reset dialog. A
     * fingerprint attempt gets no dialog until that third failure.
     */
    private void mkeyAuthError() {
        if (mKeyTry < MAX_MKEY_TRY) {
            mKeyTry++;
            if (getIsPin()) {
                getView().showMkeyInvalidDialog();
            }
        } else {
            mKeyTry = 1;
            getView().showMkeyResetDialog(getIsPin());
        }
    }

    private void cleanFing() {
        getSharedPrefs().putFingAuth(false);
    }

    private void cleanPin() {
        getSharedPrefs().putPinAuth(false);
    }
}
