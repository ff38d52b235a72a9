/*
 * Signs a document with an optional confirmation code. preSignDocument asks the server first: with
 * a code number it hides progress and shows code entry with the fee details, and without one it
 * signs straight away with a null code. signDocument builds the request from the document id, type
 * and key, adds the code when given, and shows a progress dialog whose cancellation clears
 * subscriptions. Sign failures go to signErrorHandler, which counts attempts in mCurrentTry and
 * treats a blocked signature as fatal at once.
 */
package ru.cytanex.android.ui.presenters;

import java.util.List;

import ru.cytanex.android.App;
import ru.cytanex.android.api.params.VtkPaymentSbpFeeFromAbs;
import ru.cytanex.android.ui.activities.SignActivity;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.IsFrontApiException;
import ru.cytanex.api.http.SignDocumentRequest;
import ru.cytanex.api.model.Document;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.api.model.Signature;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import spike.i.I;

public class SignPresenter extends Presenter<SignActivity> {

    private final IsFrontApi mClient;


    private static final int MAX_TRY = 3;
    private int mCurrentTry = 1;

    private static final String SIGNATURE_BLOCKED = "SIGNATURE_BLOCKED";


    public SignPresenter(IsFrontApi client) {
        this.mClient = client;
    }

    public void preSignDocument(String documentId, String documentType, String key) {
        showProgress();

        addSubscription(
                mClient.preSignDocument(documentId, documentType, key)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            if (response.success.codeNumber != null) {
                                SignActivity view = getView();
                                if (view != null) {
                                    view.hideProgress();
                                    view.requestCode(response.success.codeNumber, response.fee, response.externalFeeInfo, response.feeMessage);
                                }
                            } else {
                                signDocument(documentId, documentType, key, null);
                            }
                        }, e -> {
                            // An API error on the amount field is shown as a pre-sign fatal error
                            // with its text; any other error, or an amount error with no view
                            // attached, goes to the general handler.
                            if (e instanceof IsFrontApiException) {
                                IsFrontApiError error = I.of(((IsFrontApiException) e).getErrors())
                                        .first(err -> "amount".equals(err.field));
                                SignActivity view;
                                if (error != null && (view = getView()) != null) {
                                    view.onPreSignFatalError(error.text);
                                    return;
                                }
                            }
                            getErrorHandler().call(e);
                        })
        );
    }

    public void signDocument(String documentId, String documentType, String documentKey, String code) {
        SignDocumentRequest request = new SignDocumentRequest();
        request.document = new Document(documentId, documentType);
        // The signature is built from the document key and type; its text is set only when a code
        // is present.
        request.signature = new Signature(documentKey, documentType);

        if (code != null) {
            request.signature.text = code;

            SignActivity view = getView();
            if (view != null) {
                // Cancelling this dialog clears the subscriptions, so the sign response is dropped
                // and never reaches the view.
                view.showOperationProgress(dialog -> clearSubscriptions());
            }
        }

        addSubscription(
                mClient.signDocument(request)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                response -> {
                                    SignActivity view = getView();
                                    if (view != null) {
                                        view.hideProgress();
                                        view.onPaymentSuccess(response.document);
                                    }
                                }, signErrorHandler)
        );
    }

    private final Action1<Throwable> signErrorHandler = e -> {
        // When checkForRestartApp returns true the handler stops here.
        if (checkForRestartApp(e)) return;

        List<IsFrontApiError> errors = getErrors(e);

        // Trace: a non-blocked error at tries 1 and 2 is shown and the counter rises. At try 3, or
        // at once when any error code is SIGNATURE_BLOCKED, progress is hidden, the counter resets
        // to 1 and the first error's text is shown as fatal.
        if (mCurrentTry < MAX_TRY && !I.of(errors).contains(err -> SIGNATURE_BLOCKED.equals(err.code))) {
            getView().hideProgress();
            getView().onReceiveError(errors);
            mCurrentTry++;
        } else {
            hideProgress();
            mCurrentTry = 1;
            getView().onReceiveFatalError(errors.get(0).text);
        }
    };

    /**
     * Reads the VtkPaymentSbpFeeFromAbs value from the parameters held by the base component.
     */
    public boolean getFeeFromAbsParams() {
        return App.getBaseComponent().getIsFrontParams().get(VtkPaymentSbpFeeFromAbs.class).value();
    }
}
