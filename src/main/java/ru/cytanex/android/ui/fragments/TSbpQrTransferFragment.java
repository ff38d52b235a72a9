/*
 * Screen that pays a QR payment over SBP from a template form. The Payment is set on the fragment
 * directly, and defaults are kept under EXTRA_DEFAULT_VALUES. Proceed is shown only when SBP is
 * allowed and is enabled once the amount is above zero. Signing writes a subscription flag into
 * the defaults and passes them to mPaymentCallbacks as a "c2b_sbp" step. A payment result enters
 * confirmation mode unless the phone changed. When the fragment detaches in edit mode and its
 * defaults contain a redirectUrl, MainActivity is told that the subscription was rejected.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.templates.PhoneVerifierActivitiyHelper;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.ui.activities.MainActivity;
import ru.cytanex.android.ui.presenters.TAbstractTemplatePresenter;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.api.model.Fee;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.api.model.Payment;
import ru.cytanex.api.model.TemplateField;

public class TSbpQrTransferFragment extends TAbstractTemplateFragment<Payment>
        implements PhoneVerifierActivitiyHelper<Payment, TSbpQrTransferFragment> {
    /**
     * The payment goes into the mPayment field and not into the arguments, so only the defaults
     * bundle lives in the arguments.
     */
    public static TSbpQrTransferFragment newInstance(Payment payment, Bundle defaultValues) {
        final Bundle args = new Bundle();
        args.putBundle("EXTRA_DEFAULT_VALUES", defaultValues);

        final TSbpQrTransferFragment fragment = new TSbpQrTransferFragment();
        fragment.setArguments(args);
        fragment.mPayment = payment;

        return fragment;
    }

    /**
     * Request code for the phone confirmation, the same value used by the pull fragments.
     */
    private static final int CONFIRM_PHONE = 537;

    @Inject
    TSbpQrTransferPresenter _presenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        App.getPresenterComponent().inject(this);
        _presenter.attach(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The presenter is detached before the redirect check, so the callback to the activity
        // runs without a bound presenter.
        _presenter.detach();
        // The rejection callback fires only in edit mode and only when the defaults carry a
        // redirectUrl; otherwise detaching has no further effect.
        if (mEditMode) {
            Bundle args = getArguments().getBundle("EXTRA_DEFAULT_VALUES");
            if (args.containsKey("redirectUrl")) {
                FragmentActivity activity = getActivity();
                // The instanceof check skips the callback under any other host activity, or when
                // getActivity returns null.
                if (activity instanceof MainActivity) {
                    ((MainActivity)activity).onSbpQrSubscriptionRejected(args.getString("redirectUrl"));
                }
            }
        }
    }

    /**
     * Declared with the base presenter type; callers that need SBP-specific methods use _presenter
     * directly.
     */
    @Override
    protected TAbstractTemplatePresenter getPresenter() { return _presenter; }

    @Override
    protected Payment getDocument() {
        return mPayment;
    }

    @Override
    protected String getDocumentId() {
        // Requires mPaymentData to be set by onReceivePaymentResult; while it is null this throws
        // NullPointerException.
        return mPaymentData.document.id;
    }

    @Override
    protected String getDocumentCurrency() {
        return mPayment.currency;
    }

    @Override
    protected String getDocumentAmount() {
        // Formatted with Double.toString, so an amount of 250 gives "250.0".
        return Double.toString(mPayment.amount);
    }

    @Override
    protected ru.cytanex.api.model.Fee getDocumentFee() { return mPaymentData.document.fee; }

    @Override
    protected String getDocumentState() {
        return mPayment.state;
    }

    @Override
    protected Boolean isCanSign() { return mPayment.canSign; }

    @Override
    public void onUpdateToolbar(Toolbar toolbar) {
        // A null toolbar is skipped; otherwise only the title is made visible.
        if (toolbar != null) {
            toolbar.setTitle(getString(R.string.title_sbp_qr_transfer));
            toolbar.setVisibilityFlags(Toolbar.TITLE);
        }
    }

    @Override
    public void onReceiveError(List<IsFrontApiError> errors) {
        // Field errors are marked on the form first; the errors not tied to a field are joined
        // into one message.
        StringBuilder errorMessage = markErrorFieldsGetNonFieldErrors(errors);
        if (errorMessage.length() > 0) {
            // The joined text is wrapped into one error with code "unknown_error" and handed to
            // the base handler; when the message is empty, nothing reaches the base handler.
            IsFrontApiError error = new IsFrontApiError(
                "unknown_error",
                errorMessage.toString()
            );

            super.onReceiveError(Collections.singletonList(error));
        }
    }
    
    @Override
    public void onReceiveTemplateLayout(ViewGroup view) {
        super.onReceiveTemplateLayout(view);
        
        // GONE removes the button from the layout while the presenter disallows SBP.
        proceed.setVisibility(_presenter.isSbpAllowed() ? View.VISIBLE : View.GONE);
        
        _presenter.getModel().registerEventListener(new TemplateModel.EventListener() {
            @Override
            public void onFieldValueChanged(TemplateField field, String newValue) {
                // Only amount edits change the button; an amount of 0 disables it and 10 enables
                // it, because the numeric value must exceed zero.
                if ("amount".equals(field.name)) {
                    proceed.setEnabled(_presenter.getModel().getAmountNumeric() > 0);
                }
                super.onFieldValueChanged(field, newValue);
            }
        });
    }

    @Override
    protected void signDocument() {
        // passes on whether the SBP subscription is still missing
        Bundle defaultValues = getArguments().getBundle("EXTRA_DEFAULT_VALUES");
        // The flag is written into the bundle held in the fragment's own arguments, so it stays
        // there after this call.
        defaultValues.putBoolean("FORCE_NOT_SUBSCRIBED", !_presenter.checkSubscription());

        // Passes the updated defaults, with FORCE_NOT_SUBSCRIBED set, as the last argument
        // alongside the presenter's extras.
        mPaymentCallbacks.onProceedPayment(
                "sms",
                getType(),
                "c2b_sbp",
                getDocumentId(),
                mPaymentData.amount,
                mPaymentData.currency,
                getDocumentFee(),
                this,
                _presenter.getExtras(),
                defaultValues
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        confirmationResultCheckDoAction(requestCode, resultCode);
    }

    @Override
    public void onReceivePaymentResult(Payment object, String redirectUrl, String redirectMethod) {
        // Stored before the phone check so that mPaymentData holds the result in both branches.
        mPaymentData = new Tuple3(object, redirectUrl, redirectMethod);

        if (!_presenter.isPhoneChanged()) {
            enterConfirmationMode();
        }
    }

    @Override
    public String getPhoneConfirmationSuccessMessage() {
        return getString(R.string.me2me_pull_phone_confirmed_message);
    }

    @Override
    public String getPhoneConfirmationMessage() {
        return getString(R.string.sbp_confirm_phone);
    }

    @Override
    protected int getConfirmationProceedTitle() {
        return R.string.sbp_confirmation_mode_confirm;
    }

    @Override
    public int getRequestCode() {
        return CONFIRM_PHONE;
    }
}
