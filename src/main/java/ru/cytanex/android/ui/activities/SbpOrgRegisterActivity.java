/*
 * Shows the registration form fragment and, when the form asks to proceed, starts the sign screen
 * that SignActivity.getStartIntent picks, under REQUEST_CODE_SIGN. The form's Result callback is
 * kept in signResultHandler so that a pre-sign failure returned by the sign screen can be handed
 * back to it. Any other result that is not a cancel finishes this screen with the same code.
 */
package ru.cytanex.android.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

import ru.cytanex.android.ui.fragments.ProceedPaymentCallbacks;
import ru.cytanex.android.ui.fragments.TOrgSbpRegisterFragment;
import ru.cytanex.api.model.Fee;

/**
 * Hosts the organisation's SBP registration form and its signing; the sign result goes back to
 * the caller unchanged.
 */
public class SbpOrgRegisterActivity extends NewDesignActivity implements ProceedPaymentCallbacks {

    /**
     * Identifies the sign screen's answer in onActivityResult; results with other request codes
     * only reach super.
     */
    private static final int REQUEST_CODE_SIGN = 0x07;

    /**
     * Replaced on each onProceedPayment call; while it is still null, a pre-sign failure is
     * dropped.
     */
    private Result signResultHandler;

    public static Intent getStartIntent(final Context context) {
        return new Intent(context, SbpOrgRegisterActivity.class);
    }

    @Override
    protected TOrgSbpRegisterFragment getFragment() {
        // The form fills its defaults in place: MainActivity starts this screen without any.
        Bundle values = getIntent().getBundleExtra(EXTRA_DEFAULT_VALUES);
        return TOrgSbpRegisterFragment.newInstance(values == null ? new Bundle() : values);
    }

    @Override
    public void onProceedPayment(String signMethod, String type, String subType, String id, String amount,
                                 String currency, Fee fee, Result result) {
        // The short form passes neither extras nor default values, so the sign intent gets neither
        // EXTRA_BUNDLE nor EXTRA_DEF_VALUES.
        onProceedPayment(signMethod, type, subType, id, amount, currency, fee, result, null, null);
    }

    @Override
    public void onProceedPayment(String signMethod, String type, String subType, String id, String amount,
                                 String currency, Fee fee, Result result, Serializable extras, Bundle defValues) {
        signResultHandler = result;
        // The fee reaches the sign screen as text: an amount of 12.5 becomes "12.5", a fee with no
        // amount becomes "0.0", and no fee at all gives null.
        String feeStr = fee == null ? null : String.valueOf(fee.amount == null ? 0D : fee.amount.doubleValue());
        startActivityForResult(SignActivity.getStartIntent(this, signMethod, type, subType, id, amount, feeStr,
                currency, extras, defValues), REQUEST_CODE_SIGN);
    }

    /**
     * A cancelled signing keeps the form open; a pre-sign failure is shown by the form.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first, so the base class sees every result, including the ones this screen
        // ignores.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_SIGN || resultCode == RESULT_CANCELED) {
            return;
        }
        if (resultCode == AbstractSignActivity.RESULT_PRE_SIGN_FATAL) {
            if (signResultHandler != null && data != null) {
                signResultHandler.onProceedPaymentFatalError(data.getStringExtra(AbstractSignActivity.RESULT_PRE_SIGN_FATAL_MESSAGE));
            }
            return;
        }
        // Any other code, success included, is passed to the caller without a data intent.
        setResult(resultCode);
        finish();
    }
}
