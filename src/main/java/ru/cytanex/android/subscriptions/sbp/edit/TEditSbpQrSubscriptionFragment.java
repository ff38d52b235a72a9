/*
 * Hosts the subscription-edit form and ties its presenter to the attach lifecycle, attaching on
 * onAttach and detaching on onDetach. It supplies the base template fragment with the document id,
 * state, fee and type it asks for, and it always allows signing. Signing forwards the saved
 * document, the presenter's label/value summary and the original default values to the payment
 * callbacks with the "sms" method.
 */
package ru.cytanex.android.subscriptions.sbp.edit;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.fragments.TAbstractTemplateFragment;
import ru.cytanex.android.utils.Tuple;
import ru.cytanex.api.model.Document;
import ru.cytanex.api.model.Fee;

public class TEditSbpQrSubscriptionFragment extends TAbstractTemplateFragment<Document> {

    @Inject
    TEditSbpQrSubscriptionPresenter presenter;

    /**
     * Writes into the caller's bundle, and only when agreement is false; since the model checks
     * only for the key, that is the case in which its agreement block appears.
     */
    public static TEditSbpQrSubscriptionFragment newInstance(Bundle defaultValues, boolean agreement) {
        if (!agreement) {
            defaultValues.putBoolean(TEditSbpQrSubscriptionPresenter.EXTRA_AGREEMENT, agreement);
        }

        Bundle args = new Bundle();
        // Read back under the same key in signDocument.
        args.putBundle("EXTRA_DEFAULT_VALUES", defaultValues);

        TEditSbpQrSubscriptionFragment fragment = new TEditSbpQrSubscriptionFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public String getTitle() {
        return App.getBaseComponent().getContext().getString(R.string.sbp_subscription_edit_title);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection has to come first, because presenter stays null until it has run.
        App.getPresenterComponent().inject(this);
        presenter.attach(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        presenter.detach();
    }

    @Override
    protected TEditSbpQrSubscriptionPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected String getDocumentId() {
        return mPaymentData.document.id;
    }

    @Override
    protected String getDocumentState() {
        return mPayment.state;
    }

    @Override
    protected Fee getDocumentFee() {
        return mPaymentData.document.fee;
    }

    @Override
    protected Boolean isCanSign() {
        return true;
    }

    @Override
    protected String getType() {
        return EditSbpQrSubscriptionModel.PETITION_CODE;
    }

    @Override
    protected void signDocument() {
        // The extras come from the model's current field values, so they reflect what was saved in
        // createDocument.
        ArrayList<Tuple<String, String>> extras = presenter.getExtras();
        Bundle defaultValues = this.getArguments().getBundle("EXTRA_DEFAULT_VALUES");
        // Both the type and the presenter's sub-type resolve to PETITION_CODE.
        mPaymentCallbacks.onProceedPayment("sms", getType(), presenter.getSubType(), getDocumentId(),
                getDocumentAmount(), getDocumentCurrency(), getDocumentFee(), this, extras, defaultValues);
    }

    @Override
    protected int getConfirmationProceedTitle() {
        return R.string.sbp_subscription_edit_confirmation_proceed_title;
    }

    @Override
    protected boolean overrideFragmentsCountCheck() {
        return true;
    }
}
