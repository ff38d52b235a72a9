/*
 * Confirms this bank as the SBP default in two steps that must run in order. setDefaultBank starts
 * the operation on the server and stores its operation id, and confirmDefaultBank then sends the
 * user's code together with that id. Two counters limit attempts: a fourth code request, or a
 * third failed non-empty code, ends in a fatal error on the activity. Network calls run on an IO
 * thread, and results arrive on the main thread through PmSub callbacks.
 */
package ru.cytanex.android.ui.presenters;

import android.text.TextUtils;

import java.util.ArrayList;

import javax.inject.Inject;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.activities.SbpDefaultBankConfirmActivity;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.apijson.JsonApi;
import ru.cytanex.apijson.JsonError;
import ru.cytanex.apijson.sbp.http.responses.SbpConfirmDefaultBankResponse;
import ru.cytanex.apijson.sbp.http.responses.SbpSetDefaultBankResponse;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SbpDefaultBankConfirmPresenter extends Presenter<SbpDefaultBankConfirmActivity> {

    /**
     * Counts the non-empty codes submitted since the last code request; setDefaultBank resets it
     * to zero.
     */
    private int codeErrorCount = 0;
    /**
     * Operation id from setDefaultBank, sent with the code by confirmDefaultBank. It stays null
     * until a code request has succeeded.
     */
    private String sbpOperationId;

    /**
     * Counts setDefaultBank calls over the presenter's lifetime and is never reset.
     */
    private int codeRequestCount = 0;

    private JsonApi jsonApi;

    @Inject
    public SbpDefaultBankConfirmPresenter(JsonApi jsonApi){
        this.jsonApi = jsonApi;
    }

    /**
     * The counter is incremented before the comparison, so calls 1 to 3 go through and the fourth
     * reports the maximum-tries message; the check also requires an attached view. Each call that
     * goes through resets codeErrorCount, so every new code gets its own three tries.
     */
    public void setDefaultBank(){
        //Три попытки запросить код
        if (++codeRequestCount > 3 && getView() != null) {
            getView().onConfirmFatalError(R.string.settings_sbp_max_try_count);
            return;
        }
        codeErrorCount = 0;
        showProgress();
        addSubscription(jsonApi
                .setSbpDefaultBank()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PmSub<SbpSetDefaultBankResponse>() {
                    @Override
                    protected void callOnNext(SbpDefaultBankConfirmActivity activity, SbpSetDefaultBankResponse response) {
                        hideProgress();
                        // The view is not notified on success; only the operation id is stored for
                        // the later confirmation.
                        sbpOperationId = response.operationId;
                    }

                    @Override
                    protected void callOnError(SbpDefaultBankConfirmActivity activity, Throwable error, String errorMessage) {
                        hideProgress();
                        // A JsonError shows its own message, and any other failure shows the
                        // generic processing-error string.
                        if (error instanceof JsonError){
                            activity.onConfirmFatalError(error.getMessage());
                        } else {
                            activity.onConfirmFatalError(R.string.msg_process_error);
                        }
                    }
                }));
    }

    public void confirmDefaultBank(final String code){
        showProgress();
        Single<SbpConfirmDefaultBankResponse> confirmSingle;

        // Empty and short codes skip the network and send a fresh default response down the same
        // pipeline, so one callback handles every outcome. An empty code does not count as an
        // attempt. A code shorter than six characters counts but is not sent, and a longer code
        // counts and goes to the server.
        if (TextUtils.isEmpty(code)) {
            confirmSingle = Single.just(new SbpConfirmDefaultBankResponse());
        } else if (code.length() < 6){
            confirmSingle = Single.just(new SbpConfirmDefaultBankResponse());
            codeErrorCount++;
        } else {
            codeErrorCount++;
            confirmSingle = jsonApi.confirmSbpDefaultBank(sbpOperationId, code);
        }

        addSubscription(confirmSingle
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PmSub<SbpConfirmDefaultBankResponse>() {
                    @Override
                    protected void callOnNext(SbpDefaultBankConfirmActivity activity, SbpConfirmDefaultBankResponse response) {
                        hideProgress();
                        // success is a boxed Boolean, so null counts as failure.
                        if (response.success != null && response.success) {
                            activity.onConfirmSuccess();
                        } else {
                            // Checked only on failure, after this attempt has already been
                            // counted. Counts 1 and 2 show an inline error, and count 3 is fatal.
                            if (codeErrorCount >= 3){
                                activity.onConfirmFatalError(R.string.settings_sbp_default_code_error);
                            } else {
                                ArrayList<IsFrontApiError> errors = new ArrayList<>();
                                // An empty code is reported as a missing signature, and any other
                                // code as an invalid one.
                                if (TextUtils.isEmpty(code)) {
                                    errors.add(new IsFrontApiError("SIGNATURE_NOT_FOUND", ""));
                                } else {
                                    errors.add(new IsFrontApiError("INVALID_SIGNATURE", ""));
                                }
                                activity.onReceiveError(errors);
                            }
                        }
                    }

                    @Override
                    protected void callOnError(SbpDefaultBankConfirmActivity activity, Throwable error, String errorMessage) {
                        hideProgress();
                        // Uses the same mapping as setDefaultBank, but falls back to the
                        // set-default-bank error string.
                        if (error instanceof JsonError){
                            activity.onConfirmFatalError(error.getMessage());
                        } else {
                            activity.onConfirmFatalError(R.string.sbp_set_default_bank_error);
                        }
                    }
                })
        );
    }
}
