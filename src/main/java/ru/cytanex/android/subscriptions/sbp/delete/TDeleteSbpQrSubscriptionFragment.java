/*
 * Shows the screen that switches off an SBP QR subscription. newInstance stores the defaults
 * bundle in the arguments, and onAttach injects and attaches the presenter. Once the template
 * layout arrives, the fragment goes straight on to proceedPayment. Signing hands the presenter's
 * field extras and the original defaults to the payment callbacks, with sms as the method and
 * sbp_edit_subscription as the type.
 */
package ru.cytanex.android.subscriptions.sbp.delete;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import java.util.ArrayList;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.fragments.TAbstractTemplateFragment;
import ru.cytanex.android.utils.Tuple;
import ru.cytanex.api.model.Document;
import ru.cytanex.api.model.Fee;

public class TDeleteSbpQrSubscriptionFragment extends TAbstractTemplateFragment<Document> {

    @Inject
    TDeleteSbpQrSubscriptionPresenter presenter;

    public TDeleteSbpQrSubscriptionFragment() {
    }

    /**
     * Mutates the caller's bundle before storing it in the arguments.
     */
    public static TDeleteSbpQrSubscriptionFragment newInstance(Bundle defaults, boolean agreement) {
        // Only a false value is written; for true the key stays absent, which is what makes the
        // model omit the agreement block.
        if (!agreement) {
            defaults.putBoolean(TDeleteSbpQrSubscriptionPresenter.EXTRA_AGREEMENT, agreement);
        }

        Bundle extras = new Bundle();
        // signDocument reads the bundle back under this same key.
        extras.putBundle("EXTRA_DEFAULT_VALUES", defaults);
        TDeleteSbpQrSubscriptionFragment f = new TDeleteSbpQrSubscriptionFragment();
        f.setArguments(extras);
        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection must come before attach, since the presenter field is null until it is
        // injected.
        App.getPresenterComponent().inject(this);
        presenter.attach(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        presenter.detach();
    }

    @Override
    public String getTitle() {
        return App.getBaseComponent().getContext().getString(R.string.sbp_subscription_delete_title);
    }

    @Override
    protected boolean overrideFragmentsCountCheck() {
        return true;
    }

    @Override
    public void onReceiveTemplateLayout(ViewGroup templateLayout) {
        super.onReceiveTemplateLayout(templateLayout);
        // Goes straight on to proceedPayment once the base class has taken the layout.
        proceedPayment();
    }

    @Override
    protected void signDocument() {

        // Extras come from the presenter's model, so getTemplate must already have built it.
        ArrayList<Tuple<String, String>> extras = presenter.getExtras();
        Bundle defaults = getArguments().getBundle("EXTRA_DEFAULT_VALUES");
        // Confirmation goes by sms, with the document type sbp_edit_subscription and null in the
        // third argument.
        mPaymentCallbacks.onProceedPayment("sms", getType(), null, getDocumentId(), getDocumentAmount(), getDocumentCurrency(), getDocumentFee(), this, extras, defaults);
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    protected TDeleteSbpQrSubscriptionPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected String getDocumentId() {
        // Requires mPaymentData and its document to be set, as happens after
        // onReceivePaymentResult.
        return mPaymentData.document.id;
    }

    @Override
    protected Fee getDocumentFee() {
        return mPaymentData.document.fee;
    }

    @Override
    protected String getDocumentState() {
        // The state is read from mPayment, a different field from the mPaymentData used for the id
        // and fee.
        return mPayment.state;
    }

    @Override
    protected Boolean isCanSign() {
        return true;
    }

    @Override
    protected int getConfirmationProceedTitle() {
        return R.string.sbp_subscription_delete_confirmation_proceed_title;
    }

    @Override
    protected String getType() {
        return "sbp_edit_subscription";
    }
}
