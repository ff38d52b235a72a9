/*
 * Confirms creation of an SBP QR subscription on top of the shared SbpSignActivity signing flow.
 * It relabels the proceed button and shows a blocking info dialog once payment succeeds. On exit
 * it builds the MainActivity start intent from the inherited type, subtype, id and sign timeout,
 * copies the merchant name and redirect URL from the "defValues" extras when present, and returns
 * it under the create result code.
 */
package ru.cytanex.android.subscriptions.sbp.sign;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import ru.cytanex.android.R;
import ru.cytanex.android.subscriptions.sbp.utils.SbpQrSubscriptionUtils;
import ru.cytanex.android.ui.activities.MainActivity;
import ru.cytanex.android.ui.activities.SbpSignActivity;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.android.ui.widgets.TFButton;
import ru.cytanex.api.model.Document;

public class CreateSbpQrSubscriptionSignActivity extends SbpSignActivity {

    @BindView(R.id.btn_proceed)
    TFButton btnProceed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The button field is touched only after the superclass has finished creating the
        // activity.
        super.onCreate(savedInstanceState);
        btnProceed.setText(R.string.sbp_subscription_create_confirmation_proceed_title);
    }

    @Override
    public void onPaymentSuccess(Document document) {
        // The dialog cannot be cancelled, so pressing OK is the only way to leave it, and that
        // always calls exit(true).
        new ExtendedDialogView.MessageDialogBuilder(getContext())
                .setTitle(R.string.title_info)
                .setMessage(getString(R.string.msg_payment_complete))
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog) -> exit(true))
                .Build()
                .show();
    }

    @Override
    public void exit(boolean isSuccess) {
        Intent data = MainActivity.getStartIntent(this, mType, mSubType, mId, signTimeoutMills);
        Bundle paymentData = getIntent().getBundleExtra("defValues");
        // Each key is copied only when present, so a missing merchant name or redirect URL leaves
        // no extra at all rather than a null one.
        if (paymentData.containsKey(SbpQrSubscriptionUtils.MERCHANT_NAME)) {
            data.putExtra(SbpQrSubscriptionUtils.MERCHANT_NAME, paymentData.getString(SbpQrSubscriptionUtils.MERCHANT_NAME));
        }

        if (paymentData.containsKey(SbpQrSubscriptionUtils.REDIRECT_URL)) {
            data.putExtra(SbpQrSubscriptionUtils.REDIRECT_URL, paymentData.getString(SbpQrSubscriptionUtils.REDIRECT_URL));
        }
        // RESULT_SBP_QR_SUBSCRIPTION_CREATE tells this apart from edit and delete.
        setResult(RESULT_SBP_QR_SUBSCRIPTION_CREATE, data);
        finish();
    }
}
