/*
 * Screen for changing the list of banks used for SBP pull requests, built on the template fragment
 * with TSbpUpdatePullBankListPresenter supplying the model. The presenter is injected and attached
 * in onAttach and detached in onDetach. Signing collects the message field and the rows of the
 * bank spinner into confirmation lines. It submits them as a custom_petition document with sms
 * confirmation under the update_sbp_banks code. The document amount and currency are empty
 * strings, and signing is always allowed.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;

import java.util.ArrayList;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.templates.models.SbpUpdatePullBankListModel;
import ru.cytanex.android.templates.views.TSelectableSpinner;
import ru.cytanex.android.ui.presenters.TSbpUpdatePullBankListPresenter;
import ru.cytanex.android.utils.Tuple;
import ru.cytanex.api.model.Document;
import ru.cytanex.api.model.Fee;
import ru.cytanex.api.model.TemplateControl;

public class TSbpUpdatePullBankListFragment extends TAbstractTemplateFragment<Document> {

    /**
     * Package-private so that the injector in this package can set it.
     */
    @Inject TSbpUpdatePullBankListPresenter presenter;

    public static TSbpUpdatePullBankListFragment newInstance() {
        return new TSbpUpdatePullBankListFragment();
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        App.getPresenterComponent().inject(this);
        presenter.attach(this);
    }

    @Override public void onDetach() {
        super.onDetach();
        presenter.detach();
    }

    @Override
    protected TSbpUpdatePullBankListPresenter getPresenter() {
        return presenter;
    }

    @Override protected Document getDocument() {
        return mPayment;
    }

    @Override protected String getDocumentId() {
        return mPaymentData.document.id;
    }

    @Override protected Fee getDocumentFee() {
        return mPaymentData.document.fee;
    }

    @Override protected String getDocumentState() {
        return mPayment.state;
    }

    @Override protected Boolean isCanSign() {
        return true;
    }

    @Override protected void signDocument() {
        ArrayList<Tuple<String, String>> fields = new ArrayList<>();
        SbpUpdatePullBankListModel model = presenter.getModel();

        // The label of form_message becomes the heading row with a single space as its value, so
        // this field must exist in the model.
        String title = model.getFieldByName("form_message").label;
        fields.add(new Tuple<>(title, " "));

        // The bankIds view must be a TSelectableSpinner, or this cast fails. Each of its rows
        // becomes a line with an empty title and the item's description.
        TSelectableSpinner view = (TSelectableSpinner) model.getViewByFieldName("bankIds");
        for (TemplateControl.Item item : view.getRows()){
            fields.add(new Tuple<>("", item.description));
        }

        // Unlike the transfer screen, no extra data bundle is sent.
        mPaymentCallbacks.onProceedPayment(
                "sms",
                getType(),
                "update_sbp_banks",
                getDocumentId(), mPaymentData.amount, mPaymentData.currency, getDocumentFee(), this, fields, null);
    }

    @Override protected int getConfirmationProceedTitle() {
        return R.string.button_apply;
    }

    @Override public String getTitle() {
        return getString(R.string.me2me_settings_bank_list_title);
    }

    @Override
    protected int proceedButtonTitle() {
        return R.string.button_continue;
    }

    @Override
    protected String getDocumentCurrency() {
        return "";
    }

    @Override
    protected String getDocumentAmount() {
        return "";
    }

    @Override
    protected String getType() {
        return "custom_petition";
    }

}
