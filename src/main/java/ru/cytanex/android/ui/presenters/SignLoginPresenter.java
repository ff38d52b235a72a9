/*
 * Finishes a login that needs a confirmation code. loginIsfront sends the login request with an
 * optional SMS code, copies the new session id into the JSON client, loads and stores the menu
 * role, and saves the customer list. It then asks the view for a password change or completes the
 * login; loginApiPhoneConfirmation completes the login once a phone code is confirmed. Both share
 * tryErrorHandler, which requests a fresh code through retry after each of the first two failures
 * and reports a fatal error on the third; attach resets that count.
 */
package ru.cytanex.android.ui.presenters;

import java.util.ArrayList;
import java.util.List;

import ru.cytanex.android.App;
import ru.cytanex.android.ui.activities.SignLoginActivity;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.http.IsFrontLoginRequest;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.apijson.JsonApi;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SignLoginPresenter extends Presenter<SignLoginActivity> {

    private final IsFrontApi mClient;
    private final JsonApi jsonApi;
    private final DataManager mDataManager;

    private static final int MAX_TRY = 3;
    private int mCurrentTry = 1;

    public SignLoginPresenter(IsFrontApi client, JsonApi jsonApi, DataManager dataManager) {
        this.mClient = client;
        this.jsonApi = jsonApi;
        this.mDataManager = dataManager;
    }

    @Override
    public void attach(SignLoginActivity view) {
        // Reset before attaching so a newly attached view starts with all three attempts.
        mCurrentTry = 1;
        super.attach(view);
    }

    public void retry() {
        addSubscription(
                mClient.preIsfrontLogin("sms")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    SignLoginActivity view = getView();
                    if (view != null) {
                        // Without a success part, only the first error's code is kept, paired with
                        // a fixed message text.
                        if (response.success != null) {
                            view.requestCode(response.success.codeNumber, null, null, null);
                        } else {
                            List<IsFrontApiError> errors = new ArrayList<>();
                            errors.add(new IsFrontApiError("Ошибка запроса кода подтверждения", response.errors.get(0).code));
                            view.onReceiveError(errors);
                        }
                    }
                }, getErrorHandler())
        );
    }

    public void loginIsfront(String code) {
        showProgress();

        IsFrontLoginRequest request = new IsFrontLoginRequest();
        // With a null code the request carries no signature at all.
        if (code != null)
            request.signature = new IsFrontLoginRequest.SignatureIsFrontLogin("sms", code);

        addSubscription(
                mClient.isFrontLogin(request)
                .map(isFrontLoginResponse -> {
                    // Done inside the chain so the JSON client holds this login's session before
                    // getUserRole calls userInfo.
                    jsonApi.setSessionId(mClient.getSessionId());

                    return isFrontLoginResponse;
                })
                .flatMap(response -> getUserRole().map(role -> response))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {


                    // Stored before the view check, so customers are saved even if the view has
                    // been detached.
                    if (response.customers != null && response.customers.list != null) {
                        mDataManager.setCustomers(response.customers.list, response.customers.current);
                    }

                    SignLoginActivity view = getView();
                    if (view != null) {
                        view.hideProgress();
                        if (response.passwordChange != null && response.passwordChange.required) {
                            view.requestPasswordChange();
                        } else
                            view.onLoginComplete();
                    }
                }, tryErrorHandler)
        );
    }

    /**
     * When limited roles are enabled the role comes from userInfo, and any error there becomes a
     * null role so it never fails the login; otherwise the role is null. Either way setMenuRole is
     * called, so a null role replaces any earlier one.
     */
    private Observable<String> getUserRole() {
        return (App.getConfig().PARAMS_LIMITED_ROLES_AVAILABLE
                ? jsonApi.userInfo()
                .toObservable()
                .onErrorReturn(throwable -> null)
                .map(response -> response == null ? null : response.menuRole)
                : Observable.just((String) null))
                .map(role -> {
                    mDataManager.setMenuRole(role);
                    return role;
                });
    }

    public void loginApiPhoneConfirmation(String code) {
        showProgress();

        addSubscription(
                mClient.confirmApiPhone(code)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    SignLoginActivity view = getView();
                    if (view != null) {
                        view.hideProgress();
                        view.onLoginComplete();
                    }
                }, tryErrorHandler)
        );
    }

    /**
     * Trace: at 1 and 2 the error is shown, a new code is requested and the counter rises. At 3,
     * progress is hidden, the counter resets to 1 and the view gets a fatal error.
     */
    private final Action1<Throwable> tryErrorHandler = e -> {
        if (mCurrentTry < MAX_TRY) {
            getErrorHandler().call(e);
            retry();
            mCurrentTry++;
        } else {
            hideProgress();
            mCurrentTry = 1;
            getView().onReceiveFatalError("Вы исчерпали попытки");
        }
    };
}
