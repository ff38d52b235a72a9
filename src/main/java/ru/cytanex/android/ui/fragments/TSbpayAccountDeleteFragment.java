/*
 * Confirms the removal of an SBPay account through the template flow. newInstance stores the
 * account id among the form defaults. The presenter is injected and attached on attach and
 * detached on detach. Once a payment result arrives, it is stored and signed at once, with the
 * presenter's extras sent as confirmation rows for sms confirmation under the sbpay_remove code.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.presenters.TSbpayAccountDeletePresenter;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.api.model.Document;
import ru.cytanex.api.model.Fee;

public class TSbpayAccountDeleteFragment extends TAbstractTemplateFragment<Document> {

    /**
     * Key for the account id inside the default-values bundle.
     */
    private static final String EXTRA_ACCOUNT = "account";

    @Inject TSbpayAccountDeletePresenter presenter;

    /**
     * The id is nested in a defaults bundle under EXTRA_DEFAULT_VALUES, the same key the other
     * template screens use.
     */
    public static TSbpayAccountDeleteFragment newInstance(String accountId) {
        Bundle defaultValues = new Bundle();
        defaultValues.putString(EXTRA_ACCOUNT, accountId);

        Bundle args = new Bundle();
        args.putBundle("EXTRA_DEFAULT_VALUES", defaultValues);

        TSbpayAccountDeleteFragment fragment = new TSbpayAccountDeleteFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
        // A null toolbar is skipped; otherwise the back button forwards to the activity's own back
        // handling.
        if (toolbar != null) {
            toolbar.setTitle(R.string.sbpay_account_delete_title);
            toolbar.setVisibilityFlags(34);
            toolbar.setOnBackClickListener(v -> {
                getActivity().onBackPressed();
            });
        }
    }

    @Override
    protected TSbpayAccountDeletePresenter getPresenter() {
        return presenter;
    }

    @Override public void onReceivePaymentResult(Document payment, String accountFrom, String proceedToWhichAccount) {
        // The result is stored before signing, because signDocument reads the id, amount, currency
        // and fee from mPaymentData.
        mPaymentData = new TAbstractTemplateFragment.Tuple3(payment, accountFrom, proceedToWhichAccount);
        signDocument();
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override protected void signDocument() {
        // Rows come from presenter.getExtras rather than from the model's fields, and no extra
        // data bundle is sent.
        mPaymentCallbacks.onProceedPayment(
                "sms",
                getType(),
                "sbpay_remove",
                getDocumentId(),
                mPaymentData.amount,
                mPaymentData.currency,
                getDocumentFee(),
                this,
                presenter.getExtras(),
                null);
    }

    @Override protected int confirmButtonText() {
        return super.confirmButtonText();
    }

    @Override protected int proceedButtonTitle() {
        return R.string.sbpay_account_delete_proceed_button_title;
    }

    @Override
    protected String getType() {
        return "sbpay_remove";
    }

    @Override protected int getConfirmationProceedTitle() {
        return R.string.sbp_confirmation_mode_confirm;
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
}
