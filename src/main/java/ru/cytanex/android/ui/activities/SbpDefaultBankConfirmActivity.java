/*
 * Confirms a change of the default SBP bank, reusing the SbpSignActivity screen with its own
 * presenter. startRequest, and retry after a failure, ask the presenter to set the default bank.
 * doSign sends the entered code through confirmDefaultBank. The outcome reaches the caller as
 * RESULT_OK from onConfirmSuccess, or as RESULT_CANCELED from exit or a fatal error, where the
 * message goes in "err". The two OTP error codes are shown under the code field; any other error
 * goes to the base class.
 */
package ru.cytanex.android.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.presenters.SbpDefaultBankConfirmPresenter;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.api.model.Fee;
import ru.cytanex.api.model.IsFrontApiError;

public class SbpDefaultBankConfirmActivity extends SbpSignActivity {

    @Inject
    SbpDefaultBankConfirmPresenter _sbpDefaultBankConfirmPresenter;

    @Override
    protected void additionalInit() {

    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Clears any code, sets the hint, focuses the field, hides the fee row and shows the
        // content right away.
        super.onCreate(savedInstanceState);
        editCode.setText("");
        editCode.setHint(getString(R.string.sbp_code));
        editCode.requestFocus();
        feeContainer.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initPresenter() {
        // Injects on every call, unlike the null-guarded pattern; detach in onDestroy pairs with
        // this attach.
        App.getPresenterComponent().inject(this);
        _sbpDefaultBankConfirmPresenter.attach(this);
    }

    /**
     * Empty override; the code flow starts from startRequest through the presenter instead.
     */
    @Override
    public void requestCode(String mType, Fee mFee, String mSubType, String paymentId) {
        //ничего не делаем
    }

    @Override
    public void startRequest() {
        _sbpDefaultBankConfirmPresenter.setDefaultBank();
    }


    @Override
    public void onRetryClick(final View v) {
        startRequest();
    }

    @Override
    protected void onUpdateToolbar(final Toolbar toolbar) {
        if (toolbar != null) {
            toolbar.setTitle(R.string.settings_sbp_default_confirm_title);
            toolbar.setVisibilityFlags(34);
            toolbar.setOnBackClickListener(view -> onBackPressed());
        }
    }

    @Override
    protected void doSign() {
        _sbpDefaultBankConfirmPresenter.confirmDefaultBank(editCode.getText().toString());
    }

    @Override
    protected boolean isCancelable() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        _sbpDefaultBankConfirmPresenter.detach();
    }


    /**
     * Always RESULT_CANCELED whatever paid is; success is reported only by onConfirmSuccess.
     */
    @Override
    public void exit(boolean paid) {
        setResult(RESULT_CANCELED);
        finish();
    }

    public void onConfirmSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Resolves the string resource and delegates to the String overload.
     */
    public void onConfirmFatalError(final int userErrMsg) {
        onConfirmFatalError(getString(userErrMsg));
    }

    /**
     * Only the first error is examined, so the list must not be empty. The two known codes get
     * fixed texts written into the error object and shown inline. Any other code hands the whole
     * list to super and returns.
     */
    @Override
    public void onReceiveError(List<IsFrontApiError> errArray) {
        final IsFrontApiError error = errArray.get(0);
        switch (error.code) {
            case CODE_OTP_INVALID_CODE:
                error.text = "Неверный код. Попробуйте еще раз";
                break;
            case CODE_OTP_CODE_REQUIRED:
                error.text = "Введите код подтверждения";
                break;
            default:
                super.onReceiveError(errArray);
                return;
        }
        layoutCode.setError(error.text);
        editCode.setSelected(true);
    }

    public void onConfirmFatalError(final String userErrMsg) {
        final Intent intent = new Intent();
        intent.putExtra("err", userErrMsg);
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    /**
     * Server error codes for a wrong or missing confirmation code, matched in onReceiveError.
     */
    private static final String CODE_OTP_INVALID_CODE = "INVALID_SIGNATURE";
    private static final String CODE_OTP_CODE_REQUIRED = "SIGNATURE_NOT_FOUND";

}
