/*
 * Shows the SBP QR subscription creation form and carries it through signing and phone
 * confirmation. newInstance stores the caller's default values under EXTRA_DEFAULT_VALUES.
 * onAttach injects and attaches the presenter, and onDetach detaches it. An incoming payment
 * result is stored in mPaymentData, which the document getters read, and confirmation mode is
 * entered unless the presenter reports a changed phone. Signing goes through mPaymentCallbacks
 * with an sms method, and activity results go to confirmationResultCheckDoAction.
 */
package ru.cytanex.android.subscriptions.sbp.create;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.templates.PhoneVerifierActivitiyHelper;
import ru.cytanex.android.ui.activities.MainActivity;
import ru.cytanex.android.ui.fragments.TAbstractTemplateFragment;
import ru.cytanex.android.utils.Tuple;
import ru.cytanex.api.model.Fee;
import ru.cytanex.api.model.Payment;

public class TCreateSbpQrSubscriptionFragment extends TAbstractTemplateFragment<Payment> implements PhoneVerifierActivitiyHelper<Payment, TCreateSbpQrSubscriptionFragment> {

    @Inject
    TCreateSbpQrSubscriptionPresenter presenter;

    /**
     * Values travel in the arguments bundle so they survive recreation through the empty
     * constructor; onDetach and signDocument read them back from there.
     */
    public static TCreateSbpQrSubscriptionFragment newInstance(Bundle defaultValues) {
        Bundle arguments = new Bundle();
        arguments.putBundle("EXTRA_DEFAULT_VALUES", defaultValues);
        TCreateSbpQrSubscriptionFragment fragment = new TCreateSbpQrSubscriptionFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    public TCreateSbpQrSubscriptionFragment() {
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection must come before attach, since presenter is null until the component sets it.
        App.getPresenterComponent().inject(this);
        presenter.attach(this);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        presenter.detach();
        // With mEditMode set and a redirectUrl in the defaults, leaving the screen reports the
        // subscription as rejected to MainActivity; other host activities get no notice.
        if (mEditMode) {
            Bundle defaultValues = getArguments().getBundle("EXTRA_DEFAULT_VALUES");
            if (defaultValues.containsKey("redirectUrl")) {
                FragmentActivity activity = getActivity();
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).onSbpQrSubscriptionRejected(defaultValues.getString("redirectUrl"));
                }
            }
        }
    }

    @Override
    public String getTitle() {
        return App.getBaseComponent().getContext().getString(R.string.sbp_subscription_create_title);
    }

    @Override
    public void onReceivePaymentResult(@NonNull Payment result, @NonNull String packageID,
                                       @NonNull String extId) {
        mPaymentData = new Tuple3(result, packageID, extId);
        // When the presenter reports a changed phone, the result is still stored, but confirmation
        // mode is not entered here.
        if (!presenter.isPhoneChanged()) {
            enterConfirmationMode();
        }
    }

    @Override
    protected void signDocument() {
        ArrayList<Tuple<String, String>> extras = presenter.getExtras();
        Bundle defaultValues = getArguments().getBundle("EXTRA_DEFAULT_VALUES");
        // getType() fills both type arguments, and the presenter's extras and the original
        // defaults are forwarded with the document data.
        mPaymentCallbacks.onProceedPayment("sms",
                getType(),
                getType(),
                getDocumentId(),
                getDocumentAmount(),
                getDocumentCurrency(),
                getDocumentFee(),
                this, extras, defaultValues);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is not used; only the request and result codes decide the confirmation outcome.
        confirmationResultCheckDoAction(requestCode, resultCode);
    }

    @Override
    protected TCreateSbpQrSubscriptionPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected String getDocumentId() {
        // The document getters read mPaymentData, so onReceivePaymentResult must have run first.
        return mPaymentData.document.id;
    }

    @Override
    protected Fee getDocumentFee() {
        return mPaymentData.document.fee;
    }

    @Override
    protected String getDocumentState() {
        return mPaymentData.document.state;
    }

    @Override
    protected Boolean isCanSign() {
        // Signing is allowed whatever the document state.
        return true;
    }

    @Override
    public String getPhoneConfirmationSuccessMessage() {
        return this.getString(R.string.me2me_pull_phone_confirmed_message);
    }

    @Override
    public String getPhoneConfirmationMessage() {
        return this.getString(R.string.me2me_confirm_phone);
    }

    @Override
    protected int getConfirmationProceedTitle() {
        return R.string.sbp_subscription_create_confirmation_proceed_title;
    }

    @Override
    public int getRequestCode() {
        return 537;
    }

    @Override
    protected String getType() {
        return CreateSbpQrSubscriptionModel.PETITION_CODE;
    }

    @Override
    protected boolean overrideFragmentsCountCheck() {
        return true;
    }
}
