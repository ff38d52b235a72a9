/*
 * Drives a two-step signing flow over JsonApi. requestCode sends the login and password to preSign
 * and stores contextId, which sign then sends with the code, so sign needs a prior requestCode.
 * Without an OTP number the presenter signs at once with a null code. Otherwise the view asks for
 * the code and shows an optional fee.
 */
package ru.cytanex.android.ui.presenters;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import ru.cytanex.android.ui.activities.JsonSignActivity;
import ru.cytanex.api.model.Fee;
import ru.cytanex.apijson.JsonApi;
import ru.cytanex.apijson.sign.http.request.PreSignRequest;
import ru.cytanex.apijson.sign.http.request.SignRequest;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class JsonSignPresenter extends Presenter<JsonSignActivity> {
    private final JsonApi jsonApi;
    private String contextId;
    private static final int MAX_TRY = 3;
    /**
     * Counts sign failures across calls to sign; it is reset only after the third failure, not on
     * success.
     */
    private int mCurrentTry = 1;

    @Inject
    public JsonSignPresenter(JsonApi jsonApi) {
        this.jsonApi = jsonApi;
    }

    public void requestCode(String login, String password) {
        showProgress();
        addSubscription(jsonApi.preSign(new PreSignRequest(login, password))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            contextId = response.contextId;
                            if (response.otpNumber == null) {
                                sign(null);
                            } else {
                                final JsonSignActivity view = getView();
                                if (view != null) {
                                    view.hideProgress();
                                    Fee fee = null;
                                    // A Fee exists only when an amount came back; feeCurrency is
                                    // also passed separately either way.
                                    if (response.feeAmount != null) {
                                        fee = new Fee();
                                        fee.amount = response.feeAmount.doubleValue();
                                        fee.currency = response.feeCurrency;
                                    }
                                    view.requestCode(response.otpNumber.toString(), fee, response.feeCurrency, null);
                                }
                            }
                        }, getErrorHandler())
        );
    }

    public void sign(String code) {
        showProgress();
        addSubscription(jsonApi.sign(new SignRequest(contextId, code))
                .toObservable()
                .delay(3, TimeUnit.SECONDS)
                .repeat()
                .takeUntil(response -> response.needRetry == false)
                .filter(response -> response.needRetry == false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    final JsonSignActivity view = getView();
                    if (view != null) {
                        view.hideProgress();
                        view.exit(response.success);
                    }
                }, signErrorHandler));
    }

    private final Action1<Throwable> signErrorHandler = (e) -> {
        // With MAX_TRY 3 and the count starting at 1, the first two errors go to the normal
        // handler (count 2, then 3). The third shows a fixed fatal message and resets the count to
        // 1.
        if (mCurrentTry < MAX_TRY) {
            getErrorHandler().call(e);
            mCurrentTry++;
        } else {
            hideProgress();
            mCurrentTry = 1;
            getView().onReceiveFatalError("Вы исчерпали попытки");
        }
    };
}
