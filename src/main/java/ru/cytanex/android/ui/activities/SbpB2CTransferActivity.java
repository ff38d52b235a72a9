/*
 * Hosts the B2C SBP transfer form fragment, seeded with the "default_values" bundle from the
 * intent. When the form proceeds, it launches SignActivity with REQUEST_CODE_B2C_TRANSFER. A
 * non-cancelled result for that request is passed back to the caller and the activity closes, so a
 * cancel leaves the user on the form.
 */
package ru.cytanex.android.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

import ru.cytanex.android.ui.fragments.ProceedPaymentCallbacks;
import ru.cytanex.android.ui.fragments.TSbpB2CTransferFragment;
import ru.cytanex.api.model.Fee;

public class SbpB2CTransferActivity extends NewDesignActivity implements ProceedPaymentCallbacks {

    public static Intent getStartIntent(final Context context) {
        return new Intent(context, SbpB2CTransferActivity.class);
    }

    @Override
    protected TSbpB2CTransferFragment getFragment() {
        // Null when the intent has no "default_values" extra; it is passed on as is.
        Bundle bundle = getIntent().getBundleExtra("default_values");
        return TSbpB2CTransferFragment.newInstance(null, bundle);
    }

    /**
     * The short overload passes null for the operation converter and the barcode fields.
     */
    @Override
    public void onProceedPayment(final String serviceCode, final String fields, final String details, final String barCode, final String fromTemplate, final String voucher, final Fee fee, final Result result) {
        onProceedPayment(serviceCode, fields, details, barCode, fromTemplate, voucher, fee, result, null, null);
    }

    @Override
    public void onProceedPayment(final String serviceCode, final String fields, final String additional, final String barCode,
                                 final String fromTemplate, final String voucher, final Fee fee, final Result onCompleteCallback, final Serializable operationConverter, final Bundle barcodeFields) {
        // Fee becomes a string for the sign intent. A null fee gives null, a fee with a null
        // amount gives "0.0", and an amount of 150.5 gives "150.5".
        final Intent signIntent = SignActivity.getStartIntent(this, serviceCode, fields, additional, barCode, fromTemplate, (fee == null) ? null : String.valueOf(fee.amount == null ? 0.00D : fee.amount.doubleValue()), voucher, operationConverter, barcodeFields);
        startActivityForResult(signIntent, REQUEST_CODE_B2C_TRANSFER);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_CANCELED) {
            if (requestCode == REQUEST_CODE_B2C_TRANSFER) {
                setResult(resultCode);
                finish();
            }
        }
    }

    private static final int REQUEST_CODE_B2C_TRANSFER = 0x06;
}
