/*
 * Confirms changes to an existing SBP QR subscription through the shared SbpSignActivity signing
 * flow. It relabels the proceed button, hides the fee block after each code request, and shows a
 * blocking payment-complete message. On exit it returns the MainActivity start intent under the
 * edit result code.
 */
package ru.cytanex.android.subscriptions.sbp.sign;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.activities.MainActivity;
import ru.cytanex.android.ui.activities.SbpSignActivity;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.android.ui.widgets.TFButton;
import ru.cytanex.api.model.Document;
import ru.cytanex.api.model.Fee;

public class EditSbpQrSubscriptionSignActivity extends SbpSignActivity {

    @BindView(R.id.btn_proceed)
    TFButton btnProceed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        btnProceed.setText(R.string.sbp_subscription_create_confirmation_proceed_title);
    }

    @Override
    public void onPaymentSuccess(Document document) {
        // The dialog cannot be cancelled, so the user must press OK, which always calls
        // exit(true).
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
        // The edit result code lets the caller tell this outcome apart from create and delete, and
        // the intent carries only the inherited type, subtype, id and timeout.
        setResult(RESULT_SBP_QR_SUBSCRIPTION_EDIT, data);
        finish();
    }

    @Override
    public void requestCode(String type, Fee fee, String template, String templateId) {
        super.requestCode(type, fee, template, templateId);

        // Hiding comes after super.requestCode so it is the final visibility change made to the
        // fee container in this call.
        feeContainer.setVisibility(View.GONE);
    }
}
