/*
 * Screen for linking an SBP wallet, built on the shared template fragment plus a
 * phone-confirmation helper. The token id given at creation rides in the defaults bundle and is
 * used when the user backs out: in edit mode a reject request goes to the presenter, and once
 * onSbpayRejected reports success the token is handed to MainActivity. A received document is
 * stored in mPaymentData and moves the screen to confirmation unless the presenter reports a
 * changed phone; signing then sends it as an sms-confirmed add-wallet operation.
 */
package ru.cytanex.android.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.templates.PhoneVerifierActivitiyHelper;
import ru.cytanex.android.ui.activities.MainActivity;
import ru.cytanex.android.ui.presenters.TSbpayConnectPresenter;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.api.model.Document;
import ru.cytanex.api.model.Fee;

public class TSbpayConnectFragment extends TAbstractTemplateFragment<Document> implements PhoneVerifierActivitiyHelper<Document,TSbpayConnectFragment> {

    @Inject
    TSbpayConnectPresenter presenter;

    private boolean isRejected = false;
    private boolean isInRejecting = false;

    private static final String EXTRA_TOKEN = "tokenIntentId";

    /**
     * The token sits inside a nested bundle under EXTRA_DEFAULT_VALUES, the same key the other
     * template screens use for their defaults, and onBackPressed reads it back from that nested
     * bundle.
     */
    public static TSbpayConnectFragment newInstance(String tokenIntentId) {
        Bundle diff = new Bundle();
        diff.putString(EXTRA_TOKEN, tokenIntentId);

        Bundle args = new Bundle();
        args.putBundle("EXTRA_DEFAULT_VALUES", diff);

        TSbpayConnectFragment fragment = new TSbpayConnectFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection has to run before attach, because the presenter field is null until the
        // component fills it.
        App.getPresenterComponent().inject(this);
        presenter.attach(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        presenter.detach();
    }

    @Override
    public void onUpdateToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            toolbar.setTitle(R.string.sbpay_settings_title);
            toolbar.setVisibilityFlags(34);
            // The back arrow forwards to the activity's back handling and does nothing once the
            // fragment is no longer attached.
            toolbar.setOnBackClickListener(v -> {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
            });
        }
    }

    @Override
    public void onReceiveTemplateLayout(ViewGroup vg) {
        super.onReceiveTemplateLayout(vg);
        proceed.setText(confirmButtonText());
    }

    @Override
    public boolean onBackPressed() {
        // Back works as a small state machine: outside edit mode it only enters edit mode; in edit
        // mode the first press starts the reject request, later presses are ignored while
        // isInRejecting is set, and once isRejected is set the token goes to MainActivity and true
        // is returned.
        if (mEditMode) {
            String  tokenIntenId = getArguments().getBundle("EXTRA_DEFAULT_VALUES").getString(EXTRA_TOKEN);

            if (isRejected) {
                Activity currentActivity = getActivity();
                if (currentActivity instanceof MainActivity) {
                    MainActivity activity = (MainActivity) currentActivity;
                    activity.onSbpayRejected(tokenIntenId, false);
                }
                return true;
            }
            else if (!isInRejecting) {
                isInRejecting = true;
                showProgress(false);
                // Only this branch sends the request, and its outcome arrives later through
                // onSbpayRejected.
                presenter.sbpayRejectIntent(tokenIntenId);
            }

        }
        else {
            enterEditMode();
        }
        return false;
    }

    /**
     * Runs when the rejection succeeds; it sets isRejected and raises back again, so if that press
     * reaches onBackPressed the rejected branch hands the token to MainActivity.
     */
    public void onSbpayRejected() {
        isRejected = true;
        isInRejecting = false;
        Activity currentActivity = getActivity();
        if (currentActivity != null) {
            currentActivity.onBackPressed();
        }
    }

    @Override
    public void onReceivePaymentResult(Document document, String amount, String currency) {
        mPaymentData = new Tuple3(document, amount, currency);
        // With a changed phone the result is only stored, and confirmation mode is not entered
        // yet.
        if (presenter.isPhoneChanged()) {
            return;
        }
        enterConfirmationMode();
    }

    @Override
    protected void signDocument() {
        // Amount and currency come from the stored result, not from getDocumentAmount and
        // getDocumentCurrency, which both return empty strings.
        mPaymentCallbacks.onProceedPayment("sms", getType(),"sbp_pay_add_wallet", getDocumentId(), mPaymentData.amount, mPaymentData.currency, getDocumentFee(), this, presenter.getExtras(), presenter.getDefaultValues());
    }

    @Override
    protected TSbpayConnectPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected Document getDocument() {
        return mPayment;
    }

    @Override
    protected String getDocumentId() {
        return mPaymentData.document.id;
    }

    @Override
    protected Fee getDocumentFee() {
        return mPaymentData.document.fee;
    }

    @Override
    protected String getDocumentState() {
        return mPayment.state;
    }

    @Override
    protected String getDocumentAmount() {
        return "";
    }

    @Override
    protected String getDocumentCurrency() {
        return "";
    }

    @Override
    protected Boolean isCanSign() {
        return true;
    }

    @Override
    public String getPhoneConfirmationSuccessMessage() {
        return getString(R.string.sbpay_connect_phone_confirmed);
    }

    @Override
    public String getPhoneConfirmationMessage() {
        return getString(R.string.sbpay_connect_phone_confirm);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the phone-verification helper act on the result, using 735 from getRequestCode as
        // this screen's code.
        confirmationResultCheckDoAction(requestCode, resultCode);
    }

    @Override
    protected String getType() {
        return "sbp_pay_add_wallet";
    }

    @Override
    protected int confirmButtonText() {
        return R.string.sbpay_connect_confirm_tile;
    }

    @Override
    protected int proceedButtonTitle() {
        return R.string.btn_sign_title;
    }

    @Override
    protected int getConfirmationProceedTitle() {
        return R.string.button_continue;
    }

    @Override
    public int getRequestCode() {
        return 735;
    }

}
