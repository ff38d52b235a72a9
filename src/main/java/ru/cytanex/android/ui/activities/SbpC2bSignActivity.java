/*
 * Provides the C2B SBP signing screen, and each way out returns data from the "defValues" bundle
 * to the caller. Success returns RESULT_OK with a MainActivity start intent plus the
 * FORCE_NOT_SUBSCRIBED, "redirectUrl" and "subscriptionPurpose" keys. fatalExit and back return
 * RESULT_CANCELED with the same three keys. The cancel button returns RESULT_SBP_C2B_SIGN_CANCEL
 * with the whole bundle. exit, fatalExit and onBackPressed call containsKey on
 * getBundleExtra("defValues") directly, so the launching intent must carry that bundle.
 */
package ru.cytanex.android.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import ru.cytanex.android.App;
import ru.cytanex.api.model.Document;
import ru.cytanex.api.model.Fee;

public class SbpC2bSignActivity extends SbpSignActivity {

    /**
     * Used both as the key read from "defValues" and as the extra name written to the result
     * intent.
     */
    private static final String FORCE_NOT_SUBSCRIBED = "FORCE_NOT_SUBSCRIBED";

    @Override
    public void exit(boolean paid) {
        // The MainActivity intent is returned as result data through setResult and is not started
        // here.
        final Intent intent = MainActivity.getStartIntent(this, mType, mSubType, mId, signTimeoutMills);
        // Each key is copied only when present, so a missing FORCE_NOT_SUBSCRIBED leaves the extra
        // unset rather than false.
        if (getIntent().getBundleExtra("defValues").containsKey(FORCE_NOT_SUBSCRIBED)) {
            intent.putExtra(FORCE_NOT_SUBSCRIBED, getIntent().getBundleExtra("defValues").getBoolean(FORCE_NOT_SUBSCRIBED));
        }
        if (getIntent().getBundleExtra("defValues").containsKey("redirectUrl")) {
            intent.putExtra("redirectUrl", getIntent().getBundleExtra("defValues").getString("redirectUrl"));
        }
        if (getIntent().getBundleExtra("defValues").containsKey("subscriptionPurpose")) {
            intent.putExtra("subscriptionPurpose", getIntent().getBundleExtra("defValues").getString("subscriptionPurpose"));
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCancelClick(final View v) {
        returnToBegining();
    }

    /**
     * A successful payment goes straight to exit, with no post-signed screen.
     */
    @Override
    public void onPaymentSuccess(final Document operation) {
        exit(true);
    }


    @Override
    protected Long getPollTimeout() {
        return App.getConfig().PARAMS_C2B_ME2ME_POLL_TIMEOUT;
    }

    @Override
    protected void fatalExit(final boolean res) {
        final Intent intent = new Intent();
        if (getIntent().getBundleExtra("defValues").containsKey(FORCE_NOT_SUBSCRIBED)) {
            intent.putExtra(FORCE_NOT_SUBSCRIBED, getIntent().getBundleExtra("defValues").getBoolean(FORCE_NOT_SUBSCRIBED));
        }
        if (getIntent().getBundleExtra("defValues").containsKey("redirectUrl")) {
            intent.putExtra("redirectUrl", getIntent().getBundleExtra("defValues").getString("redirectUrl"));
        }
        if (getIntent().getBundleExtra("defValues").containsKey("subscriptionPurpose")) {
            intent.putExtra("subscriptionPurpose", getIntent().getBundleExtra("defValues").getString("subscriptionPurpose"));
        }
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    /**
     * RESULT_SBP_C2B_SIGN_CANCEL carries every entry of "defValues". When there are no extras or no such
     * bundle, the result intent is empty.
     */
    private void returnToBegining() {
        final Intent result = new Intent();
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Bundle defaultValues = extras.getBundle("defValues");
            if (defaultValues != null) {
                result.putExtras(defaultValues);
            }
        }
        setResult(RESULT_SBP_C2B_SIGN_CANCEL, result);
        finish();
    }

    @Override
    public void onBackPressed() {
        final Intent intent = new Intent();
        if (getIntent().getBundleExtra("defValues").containsKey(FORCE_NOT_SUBSCRIBED)) {
            intent.putExtra(FORCE_NOT_SUBSCRIBED, getIntent().getBundleExtra("defValues").getBoolean(FORCE_NOT_SUBSCRIBED));
        }
        if (getIntent().getBundleExtra("defValues").containsKey("redirectUrl")) {
            intent.putExtra("redirectUrl", getIntent().getBundleExtra("defValues").getString("redirectUrl"));
        }
        if (getIntent().getBundleExtra("defValues").containsKey("subscriptionPurpose")) {
            intent.putExtra("subscriptionPurpose", getIntent().getBundleExtra("defValues").getString("subscriptionPurpose"));
        }
        setResult(RESULT_CANCELED, intent);
        super.onBackPressed();
    }

    @Override
    public void requestCode(final String operationType, final Fee fee, final String id, String currency) {
        // The fee row is hidden after the base request has run.
        super.requestCode(operationType, fee, id, currency);
        feeContainer.setVisibility(View.GONE);
    }

}
