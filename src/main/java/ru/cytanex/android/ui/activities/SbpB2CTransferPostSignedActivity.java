/*
 * Shows the result of a signed B2C SBP operation for the id in "extraOperationId". That id is null
 * when the operation was rejected. Back returns RESULT_OK, which SbpB2CSignActivity forwards
 * before finishing.
 */
package ru.cytanex.android.ui.activities;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import ru.cytanex.android.ui.fragments.SbpB2CPostSignedOperationViewFragment;

public class SbpB2CTransferPostSignedActivity extends NewDesignActivity {

    public static Intent getStartIntent(final Context context, final String paymentId) {
        final Intent intent = new Intent(context, SbpB2CTransferPostSignedActivity.class);
        intent.putExtra("extraOperationId", paymentId);
        return intent;
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }


    @Override
    protected Fragment getFragment() {
        return SbpB2CPostSignedOperationViewFragment.newInstance((String) getIntent().getSerializableExtra("extraOperationId"));
    }
}
