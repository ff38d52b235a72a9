/*
 * Signs an organisation's SBP registration document and then checks the petition's resulting
 * state. requestCode runs a pre-sign call, keeping the document id and the server's context id. If
 * no OTP is needed it goes straight to sign; otherwise it asks the activity for a code and passes
 * the fee from the response. sign sends the signature under that context id and repeats the call
 * while the server answers needRetry. It then fetches the petition info and reports success unless
 * the state is rejected, so requestCode must run before sign.
 */
package ru.cytanex.android.ui.presenters;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.activities.SbpOrgRegisterSignActivity;
import ru.cytanex.api.model.Fee;
import ru.cytanex.apijson.JsonApi;
import ru.cytanex.apijson.petitions.http.requests.PetitionInfoRequest;
import ru.cytanex.apijson.petitions.http.responses.PetitionInfoResponse;
import ru.cytanex.apijson.sign.http.request.PreSignRequest;
import ru.cytanex.apijson.sign.http.request.SignRequest;
import ru.cytanex.apijson.sign.http.response.PreSignResponse;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SbpOrgRegisterSignPresenter extends Presenter<SbpOrgRegisterSignActivity> {

    @Inject
    public SbpOrgRegisterSignPresenter(JsonApi jsonApi){
        this.jsonApi = jsonApi;
    }
    
    private final JsonApi jsonApi;
    /**
     * Set by requestCode and read when the petition-info request is built after signing.
     */
    public String documentId;
    /**
     * Context id from the pre-sign response, sent by sign. It is null until a pre-sign call has
     * succeeded.
     */
    private String contextId;

    public void requestCode(String documentId, String payload) {
        this.showProgress();
        this.documentId = documentId;
        this.addSubscription(
                this.jsonApi.preSign(new PreSignRequest(documentId, payload))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new PmSub<PreSignResponse>() {
                                    @Override
                                    protected void callOnNext(SbpOrgRegisterSignActivity activity, PreSignResponse response) {
                                        // Stored before branching because the direct sign(null)
                                        // call below reads it.
                                        SbpOrgRegisterSignPresenter.this.contextId = response.contextId;
                                        activity.hideProgress();
                                        // No OTP number means no code is needed, so signing starts
                                        // at once with a null payload.
                                        if (response.otpNumber == null) {
                                            SbpOrgRegisterSignPresenter.this.sign(null);
                                        } else {
                                            // A Fee is built only when the response has a fee
                                            // amount. The amount is converted to double, and the
                                            // currency is also passed to requestCode as a separate
                                            // argument.
                                            Fee fee = response.feeAmount == null ? null : new Fee();
                                            if (response.feeAmount != null) {
                                                fee.amount = response.feeAmount.doubleValue();
                                                fee.currency = response.feeCurrency;
                                            }
                                            activity.requestCode(response.otpNumber.toString(),
                                                    fee,
                                                    response.feeCurrency,
                                                    null);
                                        }
                                    }

                                    @Override
                                    protected void callOnError(SbpOrgRegisterSignActivity activity, Throwable error, String errorMessage) {
                                        SbpOrgRegisterSignPresenter.this.hideProgress();

                                        // Only the first error's code is checked.
                                        // "PETITION_NOT_SIGNED", in any case, shows the
                                        // second-signature-rejected text, and anything else shows
                                        // the message from PmSub.
                                        String signRequestError =
                                                SbpOrgRegisterSignPresenter.this.
                                                        getErrors(error).get(0).code;

                                        if ("PETITION_NOT_SIGNED".equalsIgnoreCase(signRequestError)) {
                                            activity.onReceiveFatalError(
                                                    getAppContext().getString(R.string
                                                            .sbp_org_register_second_sign_rejected)
                                            );
                                        } else {
                                            activity.onReceiveFatalError(errorMessage);
                                        }
                                    }
                                }
                        ));
    }

    public void sign(String payload) {
        this.showProgress();
        // The sign call becomes an Observable that is delayed three seconds, and repeat()
        // subscribes to it again after each completion. takeUntil ends the loop at the first
        // response without needRetry, and filter drops the retry responses, so one final response
        // reaches flatMap. For example, the answers retry, retry, done give one petition lookup
        // after at least nine seconds.
        this.addSubscription(
                this.jsonApi.sign(new SignRequest(this.contextId, payload))
                        .toObservable()
                        .delay(3L, TimeUnit.SECONDS)
                        .repeat()
                        .takeUntil(response -> !response.needRetry)
                        .filter(response -> !response.needRetry)
                        .subscribeOn(Schedulers.io())
                        .flatMap(response -> {
                            // The lookup reuses the document id saved by requestCode and asks the
                            // view for the petition code, so a view must be attached when it runs.
                            PetitionInfoRequest request = new PetitionInfoRequest();
                            request.petitionId = this.documentId;
                            request.itemCode = this.getView().getPetitionCode();
                            return this.jsonApi.getPetitionInfo(request).toObservable();
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new PmSub<PetitionInfoResponse>() {
                                    @Override
                                    protected void callOnNext(SbpOrgRegisterSignActivity activity, PetitionInfoResponse object) {
                                        SbpOrgRegisterSignPresenter.this.hideProgress();
                                        // Any state except "rejected", compared without regard to
                                        // case, counts as success.
                                        boolean isSuccessful = !object.state.equalsIgnoreCase("rejected");
                                        SbpOrgRegisterSignPresenter.this.getView().onReceiveResult(isSuccessful);
                                    }

                                    @Override
                                    protected void callOnError(SbpOrgRegisterSignActivity activity, Throwable error, String errorMessage) {
                                        SbpOrgRegisterSignPresenter.this.hideProgress();
                                        // Every parsed error is passed on, not only the first.
                                        SbpOrgRegisterSignPresenter.this.getView().onReceiveError(SbpOrgRegisterSignPresenter.this.getErrors(error));
                                    }
                                }
                        ));
    }

}
