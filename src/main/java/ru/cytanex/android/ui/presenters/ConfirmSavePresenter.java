/*
 * Confirms a new phone in two steps. requestCode asks the server to send a one-time code, then
 * verify submits that code with the instruction and signature and closes the screen with the
 * result.
 */
package ru.cytanex.android.ui.presenters;

import javax.inject.Inject;

import ru.cytanex.android.ui.activities.ConfirmSaveActivity;
import ru.cytanex.apijson.JsonApi;
import ru.cytanex.apijson.JsonError;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ConfirmSavePresenter extends Presenter<ConfirmSaveActivity> {

    private final JsonApi jsonApi;

    @Inject
    public ConfirmSavePresenter(JsonApi jsonApi) {
        this.jsonApi = jsonApi;
    }

    public void requestCode(String phone, String language, String otpMessage) {
        showProgress();
        // The argument order differs from this method's own: otpMessage is passed before language.
        addSubscription(jsonApi.confirmNewPhones(phone, otpMessage, language)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> {
                hideProgress();
                // Only the OTP number is passed to the view; the other three requestCode arguments
                // are null.
                getView().requestCode(response.otpNumber, null, null, null);
            }, getErrorHandler()));
    }

    public void verify(String instruction, String login, String code, String signature) {
        showProgress();
        addSubscription(jsonApi.verifyNewPhones(instruction, login, code, signature)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(success -> {
                hideProgress();
                getView().exit(success.isSuccessful());
            }, error -> {
                // Only the first error code is examined. Verification, code and signature errors
                // go to onCodeError so the user can retry, and INVALID_SESSION goes to
                // onFatalError. Anything else, including an empty errors array, goes to the common
                // handler.
                if (error instanceof JsonError) {
                    JsonError jsonError = (JsonError) error;
                    if (jsonError.errors.length > 0 && jsonError.errors[0].code != null) {
                        String code1 = jsonError.errors[0].code;
                        if ("ERROR_VERIFY".equals(code1) || "INVALID_AUTH_CODE".equals(code1)
                                || "INVALID_SIGNATURE".equals(code1)) {
                            getView().onCodeError();
                            return;
                        }
                        if ("INVALID_SESSION".equals(code1)) {
                            getView().onFatalError();
                            return;
                        }
                    }
                }
                getErrorHandler().call(error);
            }));
    }
}
