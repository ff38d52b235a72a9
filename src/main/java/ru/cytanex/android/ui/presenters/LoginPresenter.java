/*
 * Runs the password login for real and demo accounts. login points both API clients at the real or
 * demo address and asks GcmClient for a token when none is stored. It then opens an IsFront
 * session, polls while it is pending, and either asks the view to confirm a different user or
 * moves on to continueLogin. After the pre-login request, real users get the code dialog and demo
 * users are logged in at once with a fixed signature. setDemo sets App's global demo flag at the
 * start of each login.
 */
package ru.cytanex.android.ui.presenters;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.gcm.GcmClient;
import ru.cytanex.android.ui.activities.LoginActivity;
import ru.cytanex.android.utils.Config;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.FingerprintAuthHelper;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.IsFrontApiRetryException;
import ru.cytanex.api.http.CreateIsFrontSessionRequest;
import ru.cytanex.api.http.IsFrontLoginRequest;
import ru.cytanex.api.http.SuccessResponse;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.apijson.JsonApi;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class LoginPresenter extends BaseLoginPresenter<LoginActivity> {

    private final IsFrontApi mClient;
    private final SharedPrefs mPrefs;
    private final DataManager mDataManager;
    private final FingerprintAuthHelper mFingerHelper;
    private final GcmClient mGcmClient;
    /**
     * User id of the most recent session; clearAndContinue saves it as the last user after wiping
     * prefs.
     */
    private String mCurrentId;

    @Inject
    public LoginPresenter(IsFrontApi client,
                          SharedPrefs prefs,
                          DataManager dataManager,
                          FingerprintAuthHelper fingerHelper,
                          GcmClient gcmClient, JsonApi jsonApi) {
        super(dataManager, jsonApi);
        this.mClient = client;
        this.mPrefs = prefs;
        this.mGcmClient = gcmClient;
        this.mDataManager = dataManager;
        this.mFingerHelper = fingerHelper;
    }

    /**
     * Sends the configured demo credentials through login, where setDemo recognises the demo login
     * and switches endpoints.
     */
    public void demoLogin() {
        login(App.getConfig().DEMO_LOGIN, App.getConfig().DEMO_PASSWORD);
    }

    public void login(String login, String password) {
        showProgress();
        // Sets the global demo flag before anything reads it; continueLogin and clearAndContinue
        // check App.isDemo later.
        final boolean isDemo = setDemo(login);
        final SharedPrefs prefs = getSharedPrefs();
        final IsFrontApi client = getIsFrontApi();
        final GcmClient gcmClient = getGcmClient();

        final Config config = App.getConfig();
        client.setEndpoint(isDemo ? config.DEMO_ADDRESS : config.BASE_URL);
        // JsonApi gets the same base address with every occurrence of api_xml/ removed, so its
        // requests go to the address without that segment.
        jsonApi.setEndpoint((isDemo ? config.DEMO_ADDRESS : config.BASE_URL).replace("api_xml/", ""));
        String appId = isDemo ? config.DEMO_APPLICATION_ID : config.APPLICATION_ID;

        // Demo logins send no install id or saved token; real logins reuse what prefs already
        // hold.
        String installId = null;
        String token = null;
        if (!isDemo) {
            token = prefs.getAuthToken();
            installId = prefs.getInstallId();
        }

        final CreateIsFrontSessionRequest loginParams = new CreateIsFrontSessionRequest.Builder()
                .setLogin(login)
                .setPassword(password)
                .setAppId(appId)
                .setInstallId(installId)
                .setToken(token)
                .setDeviceParams(getDeviceParams())
                .setSignMethod("sms")
                .build();

        // The chain starts by emitting the token to use: the saved token if there is one,
        // otherwise for a real login the one GcmClient supplies; a demo login emits whatever
        // loginParams.token holds.
        Observable<String> isDemoId = Observable.just(loginParams.token);
        if (!isDemo) {
            if (TextUtils.isEmpty(loginParams.token)) {
                isDemoId = gcmClient.getToken();
            }
            // The login name is saved only for real accounts, and before any network call starts.
            prefs.putLogin(login);
        }

        addSubscription(isDemoId
                        .concatMap(gcmToken -> {
                            // store the token only when the request had none saved
                            if (TextUtils.isEmpty(loginParams.token)) {
                                getSharedPrefs().putAuthToken(gcmToken);
                            }
                            // The session request carries the emitted token, so a freshly fetched
                            // token replaces the empty value.
                            loginParams.token = gcmToken;
                            return client.createIsFrontSession(loginParams)
                                    .flatMap(createIsFrontSessionResponse -> {
                                        if (createIsFrontSessionResponse.pending) {
                                            // poll every second until the session is no longer pending
                                            return client.checkPending(createIsFrontSessionResponse.userId)
                                                    .flatMap(checkPendingResponse -> {
                                                        // A pending answer becomes an IsFrontApiRetryException
                                                        // after a one-second timer, and retry() then calls
                                                        // checkPending again. There is no attempt limit;
                                                        // checkPending's own errors are passed on.
                                                        if (checkPendingResponse.pending) {
                                                            return Observable
                                                                    .timer(1, TimeUnit.SECONDS)
                                                                    .flatMap(aLong -> Observable
                                                                            .error(new IsFrontApiRetryException(null)));
                                                        } else {
                                                            return Observable.just(checkPendingResponse);
                                                        }
                                                    })
                                                    .retry((count, throwable) -> throwable instanceof IsFrontApiRetryException)
                                                    .map(checkPendingResponse -> {
                                                        // Once polling ends, the original session response
                                                        // goes on with pending cleared; the fields of the
                                                        // last check response are dropped.
                                                        createIsFrontSessionResponse.pending = false;
                                                        return createIsFrontSessionResponse;
                                                    });
                                        }
                                        return Observable.just(createIsFrontSessionResponse);
                                    });
                        }
                )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(createIsFrontSessionResponse -> {
                                    hideProgress();
                                    // The global IF_ISFRONT_LOGIN flag is set before either branch
                                    // below.
                                    App.getConfig().IF_ISFRONT_LOGIN = true;
                                    final String lastUserId = prefs.getLastUserId();
                                    mCurrentId = createIsFrontSessionResponse.userId;
                                    // A stored user id that differs from the new one opens the
                                    // new-user dialog instead of continuing. With no stored id, or
                                    // in demo mode, the flow continues directly. For example, last
                                    // id A, new id B on a real login leads to the dialog.
                                    if (lastUserId != null && !mCurrentId.equals(lastUserId) && !isDemo) {
                                        getView().showNewUserDialog();
                                    } else {
                                        continueLogin();
                                    }
                                }, e -> getErrorHandler().call(e)
                        )
        );
    }

    private boolean setDemo(String login) {
        // Comparing from the config side means a null login is simply treated as not demo.
        if (App.getConfig().DEMO_LOGIN.equals(login)) {
            App.setIsDemo(true);
            return true;
        } else {
            App.setIsDemo(false);
            return false;
        }
    }

    public void clearAndContinue() {
        if (!App.isDemo()) {
            // Prefs are wiped first and the new user id is written after, so the id survives; demo
            // mode leaves prefs untouched.
            getSharedPrefs().clear();
            getSharedPrefs().putLastUserId(mCurrentId);
        }
        continueLogin();
    }

    public boolean isSystemSupportFing() {
        return mFingerHelper.isFingerprintAvailable();
    }

    private void continueLogin() {
        showProgress();
        addSubscription(
                getIsFrontApi().preIsfrontLogin("sms")
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(successResponse -> {
                            if (!App.isDemo()) {
                                continueUser(successResponse);
                            } else {
                                continueDemo();
                            }
                        }, getErrorHandler()));
    }

    private void continueUser(SuccessResponse response) {
        hideProgress();

        final LoginActivity view = getView();
        if (view != null) {
            // When a code number is present, the view opens the code dialog. Otherwise a fixed
            // authorization error carries the code of the first entry in response.errors.
            if (response.success.codeNumber != null) {
                view.showCodeRequestDialog(response.success.codeNumber, false);
            } else {
                List<IsFrontApiError> errors = new ArrayList<>();
                errors.add(new IsFrontApiError("Ошибка при авторизации!", response.errors.get(0).code));
                view.onReceiveError(errors);
            }
        }
    }

    private void continueDemo() {
        IsFrontLoginRequest isFrontLoginRequest = new IsFrontLoginRequest();
        // Demo sessions are signed with a fixed sms signature instead of a code typed by the user.
        isFrontLoginRequest.signature = new IsFrontLoginRequest.SignatureIsFrontLogin("sms", "123456");
        addSubscription(
                mClient.loginIsFront(isFrontLoginRequest)
                        .map(isFrontLoginResponse -> {
                            // Copies the IsFront session id into JsonApi before the role request,
                            // so JsonApi sends the same session id.
                            jsonApi.setSessionId(mClient.getSessionId());
                            return isFrontLoginResponse;
                        })
                        .flatMap(isFrontLoginResponse -> getUserRole().map(s -> isFrontLoginResponse)
                        )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(isFrontLoginResponse -> {
                            // Customers are stored only when both the customers block and its list
                            // are present, together with current.
                            if (isFrontLoginResponse.customers != null && isFrontLoginResponse.customers.list != null) {
                                mDataManager.setCustomers(isFrontLoginResponse.customers.list, isFrontLoginResponse.customers.current);
                            }
                            final LoginActivity view = getView();
                            // Progress is hidden even when no view is attached.
                            hideProgress();
                            if (view != null) {
                                view.onLoginComplete();
                            }
                        }, getErrorHandler())
        );
    }

    /**
     * These overrides give the base login presenter this presenter's prefs, IsFront client and GCM
     * client.
     */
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
}
