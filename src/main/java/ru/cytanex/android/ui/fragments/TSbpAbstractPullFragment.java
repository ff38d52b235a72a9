/*
 * Base for TSbpAbstractPull screens that work with Document. It fixes the layout, the button
 * titles, the type "payment", empty amount and currency, and getters that read mPayment and
 * mPaymentData. Subclasses supply the title, the petition code and an ExtrasHelper, which
 * signDocument combines with the stored payment result when it calls mPaymentCallbacks with the
 * "sms" method. A host that implements SbpCallbacks receives onCancel when the reject button is
 * tapped.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;

import butterknife.OnClick;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.SbpCallbacks;
import ru.cytanex.api.model.Document;
import ru.cytanex.api.model.Fee;

abstract class TSbpAbstractPullFragment extends TAbstractTemplateFragment<Document> {
    private SbpCallbacks callbacks;

    @Override
    public abstract String getTitle();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The reject button needs a host that implements SbpCallbacks; with any other host,
        // callbacks stays null.
        if(context instanceof SbpCallbacks)
            this.callbacks = (SbpCallbacks) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Detaching through getPresenter() means subclasses need no onDetach of their own to
        // release their presenter.
        getPresenter().detach();
    }

    @Override
    protected int getLayout() {

        return R.layout.fragment_template_sbp_me2me_related;
    }

    @Override
    protected int getConfirmationProceedTitle() {
        return R.string.btn_sign_title;
    }

    @Override
    protected int proceedButtonTitle() {
        return R.string.button_continue;
    }

    @Override
    protected String getType() {
        return "payment";
    }

    @Override
    protected String getDocumentAmount() {
        // Amount and currency are empty strings, not null.
        return "";
    }

    @Override
    protected String getDocumentCurrency() {
        return "";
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
    protected Boolean isCanSign() {
        return true;
    }

    @Override
    protected void signDocument() {
        // Unlike TSbpB2CTransferFragment, this passes no auth bundle: the last argument is null,
        // and the extras come from the subclass's ExtrasHelper.
        mPaymentCallbacks.onProceedPayment("sms", getType(),
                getPetitionCode(), getDocumentId(), mPaymentData.amount,
                mPaymentData.currency, getDocumentFee(), this, getExtrasHelper().getExtras(), null);
    }

    abstract ExtrasHelper getExtrasHelper();
    protected abstract String getPetitionCode();

    /**
     * Wired to the reject button by TSbpAbstractPullFragment_ViewBinding.
     */
    @OnClick(R.id.template_btn_reject)
    public void onRejectClicked(){
        callbacks.onCancel();
    }
}
