/*
 * Drives SMS confirmation of phone registration over JsonApi. requestCode asks the server for a
 * code and passes the returned OTP number to the activity. verify submits the code and calls exit
 * with whether the response was successful. Both show progress first, run the request on an IO
 * thread and handle the result on the main thread. verify maps known error codes to dedicated view
 * callbacks and sends every other failure to the shared error handler.
 */
package ru.cytanex.android.ui.presenters;

import javax.inject.Inject;

import ru.cytanex.android.ui.activities.SbpConfirmSaveActivity;
import ru.cytanex.apijson.JsonApi;
import ru.cytanex.apijson.JsonError;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SbpConfirmSavePresenter extends Presenter<SbpConfirmSaveActivity> {

    private final JsonApi jsonApi;

    /**
     * Item code sent with both the code request and the verification request from this presenter.
     */
    public static final String itemCode = "confirm_reg_phones";

    @Inject
    public SbpConfirmSavePresenter(JsonApi jsonApi) {
        this.jsonApi = jsonApi;
    }

    public void requestCode(String itemCode, String phoneNumber) {
        showProgress();
        addSubscription(jsonApi.confirmRegPhones(SbpConfirmSavePresenter.itemCode, phoneNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    hideProgress();
                    // Only the OTP number is passed on; the other three requestCode arguments are
                    // null.
                    getView().requestCode(response.otpNumber, null, null, null);
                }, getErrorHandler()));
    }

    public void verify(String itemCode, String phoneNumber, String code) {
        showProgress();
        addSubscription(jsonApi.verifyRegPhones(SbpConfirmSavePresenter.itemCode, phoneNumber, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    hideProgress();
                    getView().exit(response.isSuccessful());
                }, error -> {
                    // Only a JsonError whose first entry has a code gets special handling.
                    // ERROR_VERIFY, INVALID_AUTH_CODE and INVALID_SIGNATURE lead to onCodeError,
                    // and INVALID_SESSION leads to onFatalError. Every other case, including an
                    // empty errors array or a null code, falls through to getErrorHandler().
                    if (error instanceof JsonError) {
                        JsonError err = (JsonError) error;
                        // The length check comes before the index, so an empty errors array never
                        // reaches errors[0].
                        if (err.errors.length > 0 && err.errors[0].code != null) {
                            String errorCode = err.errors[0].code;

                            if ("ERROR_VERIFY".equals(errorCode)
                                    || "INVALID_AUTH_CODE".equals(errorCode)
                                    || "INVALID_SIGNATURE".equals(errorCode)) {

                                hideProgress();
                                getView().onCodeError();
                                return;
                            } else if ("INVALID_SESSION".equals(errorCode)) {
                                hideProgress();
                                getView().onFatalError();
                                return;
                            }
                        }
                    }
                    getErrorHandler().call(error);
                }));
    }

}
