/*
 * Revokes a payment passed in the start intent by hosting RevokePaymentFragment. When the fragment
 * proceeds, the activity opens SignActivity for a result. Whatever result comes back is passed on
 * to this activity's own caller, and the activity closes.
 */
package ru.cytanex.android.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.io.Serializable;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.fragments.ProceedPaymentCallbacks;
import ru.cytanex.android.ui.fragments.RevokePaymentFragment;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.api.model.Fee;
import ru.cytanex.api.model.Payment;

public class RevokePaymentActivity extends BaseActivity implements ProceedPaymentCallbacks {

    public static final String PAYMENT_EXTRA = "paymentExtra";

    public static final int REQUEST_CODE = 19876;
    public static final int REQUEST_CODE_SIGN = 1029;

    public static Intent getStartIntent(final Context context, Payment payment) {
        Intent intent = new Intent(context, RevokePaymentActivity.class);
        intent.putExtra(PAYMENT_EXTRA, payment);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revoke_payment);
        // On recreation the FragmentManager restores the revoke fragment, so it is added only on
        // first creation.
        if (savedInstanceState != null) return;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The Payment travels in the intent as a Serializable extra.
        Payment payment = (Payment) getIntent().getSerializableExtra(PAYMENT_EXTRA);
        transaction.add(R.id.container, RevokePaymentFragment.newInstance(payment));
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void setupToolbar(Toolbar toolbar) {
        // The base setup runs first, and the flags and the close button are applied on top of it.
        super.setupToolbar(toolbar);
        toolbar.setVisibilityFlags(34);
        toolbar.setCloseVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity directly instead of popping the fragment back stack.
        finish();
    }

    @Override
    public void onProceedPayment(String to, String acc, String bank, String amount, String currency, String mol, Fee fee, Result result) {
        // Only the recipient, account, bank, amount, currency and mol go to SignActivity; fee and
        // result are not passed on.
        Intent intent = SignActivity.getStartIntent(this, to, acc, bank, amount, currency, null, mol, null, null);
        startActivityForResult(intent, REQUEST_CODE_SIGN);
    }

    @Override
    public void onProceedPayment(String to, String acc, String bank, String amount, String currency, String mol, Fee fee, Result result, Serializable extra, Bundle extras) {
        // Do nothing
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every request code is handled the same way: the sign screen's result code, for example
        // RESULT_OK, becomes this activity's result.
        setResult(resultCode);
        finish();
    }
}
