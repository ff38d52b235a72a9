/*
 * Shows the payment passed to newInstance as a revocation template and, on proceed, asks the
 * injected presenter to create the revoke document. The payment is stored in the fragment
 * arguments, and getDocument reads it back on each call, so id, fee, state and amount all come
 * from that argument. The presenter is injected and attached in onAttach and detached in onDetach,
 * so presenter calls only work between those two callbacks. Confirmation goes through
 * mPaymentCallbacks with an sms method and payment_order_revoke as both operation names.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.presenters.RevokePaymentPresenter;
import ru.cytanex.android.ui.presenters.TAbstractTemplatePresenter;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.api.model.Fee;
import ru.cytanex.api.model.Payment;

public class RevokePaymentFragment extends TAbstractTemplateFragment<Payment> {

    public static final String PAYMENT_EXTRA = "paymentExtra";

    @Inject
    RevokePaymentPresenter presenter;

    /**
     * Create the fragment through this factory: getDocument reads PAYMENT_EXTRA with
     * requireArguments, which throws IllegalStateException when the fragment has no arguments.
     */
    public static RevokePaymentFragment newInstance(Payment payment) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(PAYMENT_EXTRA, payment);
        RevokePaymentFragment revokeFragment = new RevokePaymentFragment();
        revokeFragment.setArguments(bundle);
        return revokeFragment;
    }

    @Override
    public String getTitle() {
        return getString(R.string.revoke_payment_title);
    }

    @Override
    public void onUpdateToolbar(Toolbar toolbar) {
        super.onUpdateToolbar(toolbar);
        if (toolbar != null) {
            // Back on the toolbar finishes the whole hosting activity instead of popping the
            // fragment back stack.
            toolbar.setOnBackClickListener((view) -> requireActivity().finish());
        }
    }

    @Override
    protected int proceedButtonTitle() {
        return R.string.revoke_payment;
    }

    @Override
    public void onProceedClick(View view) {
        presenter.createDocument();
    }

    @Override
    protected TAbstractTemplatePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection must come before attach, because presenter stays null until the component
        // fills it.
        App.getPresenterComponent().inject(this);
        presenter.attach(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        presenter.detach();
    }

    @Override
    protected Payment getDocument() {
        // If no payment was stored under PAYMENT_EXTRA this returns null, and getDocumentId,
        // getDocumentFee and getDocumentState then throw NullPointerException.
        return (Payment) requireArguments().getSerializable(PAYMENT_EXTRA);
    }

    @Override
    protected boolean overrideProceedTitle() {
        return true;
    }

    @Override
    protected String getDocumentId() {
        return getDocument().id;
    }

    @Override
    protected Fee getDocumentFee() {
        return getDocument().fee;
    }

    @Override
    protected String getDocumentState() {
        return getDocument().state;
    }

    @Override
    protected Boolean isCanSign() {
        return true;
    }

    public void onReceivePaymentResult() {
        onReceivePaymentResult(getDocument(), getDocument().amount.toString(), getDocument().currency);
    }

    @Override
    public void onReceivePaymentResult(Payment payment, String paymentCode, String otpCode) {
        // The three values are kept in mPaymentData before the callback starts the sms
        // confirmation, and this fragment is passed as the listener for the outcome.
        mPaymentData = new Tuple3(payment, paymentCode, otpCode);
        this.mPaymentCallbacks.onProceedPayment(("sms"), "payment_order_revoke", "payment_order_revoke",
                getDocumentId(), getDocumentAmount(), getDocumentCurrency(), getDocumentFee(), this);
    }
}
