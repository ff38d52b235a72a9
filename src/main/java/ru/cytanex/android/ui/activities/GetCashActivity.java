package ru.cytanex.android.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.fragments.ProceedPaymentCallbacks;
import ru.cytanex.android.ui.fragments.getCash.TGetCashConfirmFragment;
import ru.cytanex.android.ui.fragments.getCash.TGetCashDirectionsFragment;
import ru.cytanex.android.ui.fragments.getCash.TGetCashParamsFragment;
import ru.cytanex.android.ui.fragments.getCash.TGetCashPayeeInfoFragment;
import ru.cytanex.api.model.Fee;
import ru.cytanex.apijson.petitions.http.dto.PetitionHistory;

/**
 * Cash withdrawal order: parameters, payee, directions and confirmation, one step on top of the
 * other, then signing and the signed order. The caller gets data back once the order is saved.
 */
public class GetCashActivity extends NewDesignActivity implements ProceedPaymentCallbacks {

    private static final String EXTRA_PETITION = "EXTRA_PETITION";
    private static final String EXTRA_REPEAT = "EXTRA_REPEAT";
    private static final int REQUEST_CODE_SIGN = 0x08;
    /**
     * Also used by TGetCashConfirmFragment when it opens the saved order itself.
     */
    private static final int REQUEST_CODE_POST_SIGNED = 111;

    private Result signResultHandler;
    private String petitionId;

    /**
     * petition is null for a new order; repeat makes a copy of it instead of editing it.
     */
    public static Intent getStartIntent(Context context, PetitionHistory petition, boolean repeat) {
        Intent intent = new Intent(context, GetCashActivity.class);
        intent.putExtra(EXTRA_PETITION, petition);
        intent.putExtra(EXTRA_REPEAT, repeat);
        return intent;
    }

    @Override
    protected Fragment getFragment() {
        return TGetCashParamsFragment.newInstance((PetitionHistory) getIntent().getSerializableExtra(EXTRA_PETITION),
                getIntent().getBooleanExtra(EXTRA_REPEAT, false));
    }

    public void secondStep(Bundle values) {
        addStep(TGetCashPayeeInfoFragment.newInstance(values));
    }

    public void thirdStep(Bundle values) {
        addStep(TGetCashDirectionsFragment.newInstance(values));
    }

    public void confirmingStep(Bundle values) {
        addStep(TGetCashConfirmFragment.newInstance(values));
    }

    private void addStep(Fragment fragment) {
        mFragmentManager.beginTransaction()
                .add(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * The order exists on the server from now on, so the caller refreshes its view of it.
     */
    public void onPetitionSave() {
        setResult(RESULT_OK, new Intent());
    }

    @Override
    public void onBackPressed() {
        // Back on the first step offers to close the form instead of leaving it empty.
        if (mFragmentManager.getBackStackEntryCount() <= 1) {
            showFinishOffer();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onProceedPayment(String signMethod, String type, String subType, String id, String amount,
                                 String currency, Fee fee, Result result) {
        onProceedPayment(signMethod, type, subType, id, amount, currency, fee, result, null, null);
    }

    @Override
    public void onProceedPayment(String signMethod, String type, String subType, String id, String amount,
                                 String currency, Fee fee, Result result, Serializable extras, Bundle defValues) {
        signResultHandler = result;
        petitionId = id;
        String feeStr = fee == null ? null : String.valueOf(fee.amount == null ? 0D : fee.amount.doubleValue());
        startActivityForResult(SignActivity.getStartIntent(this, signMethod, type, subType, id, amount, feeStr,
                currency, extras, defValues), REQUEST_CODE_SIGN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SIGN) {
            if (resultCode == RESULT_OK) {
                // Signed: the order is shown with its state.
                startActivityForResult(PetitionPostSignedActivity.getStartIntent(this, petitionId), REQUEST_CODE_POST_SIGNED);
            } else if (resultCode == AbstractSignActivity.RESULT_PRE_SIGN_FATAL && data != null && signResultHandler != null) {
                signResultHandler.onProceedPaymentFatalError(data.getStringExtra(AbstractSignActivity.RESULT_PRE_SIGN_FATAL_MESSAGE));
            }
        } else if (requestCode == REQUEST_CODE_POST_SIGNED) {
            // SHOW_MAIN asks the caller for the main screen; anything else only refreshes it.
            setResult(resultCode == AbstractSignActivity.SHOW_MAIN ? AbstractSignActivity.SHOW_MAIN : RESULT_OK, new Intent());
            finish();
        }
    }
}
