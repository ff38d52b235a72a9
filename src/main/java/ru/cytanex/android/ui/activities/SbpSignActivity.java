package ru.cytanex.android.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;

/**
 * Sign screen of the SBP petitions. A failed or cancelled signing sends the user back to the SBP
 * screen it came from: the result code tells MainActivity which one, and the form's values
 * ("defValues") come back as the result's extras.
 */
public class SbpSignActivity extends PetitionSignActivity {

    private static final String EXTRA_SBPAY_RESULT = "sbpay_result";

    @Override
    public void onReceiveFatalError(String message) {
        new ExtendedDialogView.MessageDialogBuilder(getContext()).setTitle(R.string.title_error).setMessage(message)
                .setErrorDialog().setSingleButton(R.string.ok, () -> fatalExit(false)).setCancelable(false).Build().show();
    }

    @Override
    protected void fatalExit(boolean isSuccess) {
        if ("sbp".equals(mSubType)) {
            finishWith(RESULT_SBP_SIGN_FATAL);
        } else if ("sbp_pull".equals(mSubType)) {
            finishWith(RESULT_SBP_PULL_SIGN_CANCEL);
        } else if ("update_sbp_settings".equals(mSubType) || "update_sbp_banks".equals(mSubType)) {
            finishWith(RESULT_SBP_SETTINGS_FATAL);
        } else {
            exit(isSuccess);
        }
    }

    /**
     * An SBPay wallet request reports its outcome to MainActivity, which answers the SBPay app; a
     * cancelled me2me pull goes back to its form.
     */
    @Override
    public void exit(boolean success) {
        if ("sbp_pay_add_wallet".equals(mSubType)) {
            Intent data = new Intent();
            data.putExtra(EXTRA_BUNDLE, getDefValues());
            data.putExtra(EXTRA_SBPAY_RESULT, success);
            setResult(RESULT_SBPAY_ACCOUNTS, data);
            finish();
        } else if (!success && "sbp_pull".equals(mSubType)) {
            finishWith(RESULT_SBP_PULL_SIGN_CANCEL);
        } else {
            super.exit(success);
        }
    }

    private void finishWith(int resultCode) {
        setResult(resultCode, new Intent().putExtras(getDefValues()));
        finish();
    }

    private Bundle getDefValues() {
        Bundle values = getIntent().getBundleExtra(EXTRA_DEF_VALUES);
        return values == null ? new Bundle() : values;
    }
}
