/*
 * Confirms deletion of an SBP QR subscription through the shared SbpSignActivity signing flow. It
 * retitles the toolbar, hides the fee block whenever a code is requested, and shows a blocking
 * message after success. On exit it returns the MainActivity start intent under the delete result
 * code, without copying any payment extras.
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
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.api.model.Document;
import ru.cytanex.api.model.Fee;

public class DeleteSbpQrSubscriptionSignActivity extends SbpSignActivity {

    @BindView(R.id.btn_proceed)
    TFButton btnProceed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        btnProceed.setText(R.string.sbp_subscription_create_confirmation_proceed_title);
    }

    @Override
    protected void onUpdateToolbar(Toolbar toolbar) {
        // The toolbar may be null here, and in that case the title is simply not set.
        if(toolbar != null){
            toolbar.setTitle(R.string.sbp_subscription_delete_title);
        }
    }

    @Override
    public void onPaymentSuccess(Document document) {
        // OK is the only way out of this non-cancelable dialog, and it leads to exit(true).
        new ExtendedDialogView.MessageDialogBuilder(getContext())
                .setTitle(R.string.title_info)
                .setMessage(getString(R.string.sbp_subscription_delete_sign_message))
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog) -> exit(true))
                .Build()
                .show();
    }

    @Override
    public void exit(boolean isSuccess) {
        Intent data = MainActivity.getStartIntent(this, mType, mSubType, mId, signTimeoutMills);
        // Only the type, subtype, id and timeout travel back; nothing from the "defValues" extras
        // is added.
        setResult(RESULT_SBP_QR_SUBSCRIPTION_DELETE, data);
        finish();
    }

    @Override
    public void requestCode(String type, Fee fee, String template, String templateId) {
        super.requestCode(type, fee, template, templateId);

        // This runs after super.requestCode, so hiding the fee container is the last change this
        // call makes to it.
        feeContainer.setVisibility(View.GONE);
    }
}
