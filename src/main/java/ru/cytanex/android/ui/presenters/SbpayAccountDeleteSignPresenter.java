/*
 * Signs an account operation in two requests that share contextId. requestCode sends a pre-sign
 * request and stores the returned context id. It then either signs at once when the server returns
 * no code number, or passes the code number and an optional fee to the view, which later calls
 * sign with the code the user entered. sign polls the sign endpoint until a response no longer
 * asks for a retry, then closes the view with the result; sign failures are counted in
 * mCurrentTry.
 */
package ru.cytanex.android.ui.presenters;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import ru.cytanex.android.ui.activities.SbpayAccountDeleteSignActivity;
import ru.cytanex.api.model.Fee;
import ru.cytanex.apijson.JsonApi;
import ru.cytanex.apijson.sign.http.request.PreSignRequest;
import ru.cytanex.apijson.sign.http.request.SignRequest;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SbpayAccountDeleteSignPresenter extends Presenter<SbpayAccountDeleteSignActivity> {

    private final JsonApi jsonApi;

    private String contextId;
    private static final int MAX_TRY = 3;
    /**
     * Counts sign failures; it is changed only by signErrorHandler.
     */
    private int mCurrentTry = 1;

    @Inject
    public SbpayAccountDeleteSignPresenter(JsonApi jsonApi) {
        this.jsonApi = jsonApi;
    }


    public void requestCode(String accountId, String phone) {
        showProgress();

        addSubscription(jsonApi.preSign(new PreSignRequest(accountId, phone))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Saved before the branch because both the immediate sign(null) below and a
                    // later sign(code) from the view read it.
                    contextId = response.contextId;
                    // A null code number means no confirmation code is needed, so the request is
                    // signed without one.
                    if (response.otpNumber == null) {
                        sign(null);
                    } else {
                        SbpayAccountDeleteSignActivity view = getView();
                        if (view != null) {
                            Fee fee;
                            if (response.feeAmount == null) {
                                fee = null;
                            } else {
                                fee = new Fee();
                                fee.amount = response.feeAmount.doubleValue();
                                fee.currency = response.feeCurrency;
                            }
                            view.hideProgress();
                            view.requestCode(
                                    response.otpNumber.toString(),
                                    fee,
                                    response.feeCurrency,
                                    null);
                        }
                    }
                }, getErrorHandler())
        );
    }

    public void sign(String code) {
        showProgress();

        // Each response is held for three seconds and repeat resubscribes to the sign call.
        // takeUntil stops after the first response with needRetry false, and filter drops the
        // retry responses, so the subscriber gets only that final response.
        addSubscription(
                jsonApi.sign(new SignRequest(contextId, code))
                .toObservable()
                .delay(3, TimeUnit.SECONDS)
                .repeat()
                .takeUntil(response -> !response.needRetry)
                .filter(response -> !response.needRetry)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    SbpayAccountDeleteSignActivity view = getView();
                    if (view != null) {
                        view.hideProgress();
                        view.exit(response.success);
                    }
                }, signErrorHandler)
        );

    }

    /**
     * Trace: with mCurrentTry at 1 and then 2 the error goes to the normal handler and the counter
     * rises to 2 and 3. At 3, progress is hidden, the counter goes back to 1 and the view gets a
     * fatal error.
     */
    private final Action1<Throwable> signErrorHandler = e -> {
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
