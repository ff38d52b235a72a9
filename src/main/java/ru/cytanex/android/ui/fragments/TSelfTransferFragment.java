/*
 * Template screen for a transfer to the user's own account, built on the shared template fragment
 * with Payment as the document type. The payment is set on the fragment directly at creation,
 * while the defaults bundle goes into the arguments. Document id, fee and sign permission are read
 * from mPaymentData, and state is read from mPayment.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.ui.presenters.TAbstractTemplatePresenter;
import ru.cytanex.android.ui.presenters.TSelfTransferPresenter;
import ru.cytanex.api.model.Fee;
import ru.cytanex.api.model.Payment;

public class TSelfTransferFragment extends TAbstractTemplateFragment<Payment> {

    @Inject public TSelfTransferPresenter _presenter;

    public static TSelfTransferFragment newInstance(Payment payment, Bundle diff) {
        Bundle args = new Bundle();
        args.putBundle("EXTRA_DEFAULT_VALUES", diff);

        TSelfTransferFragment fragment = new TSelfTransferFragment();
        fragment.setArguments(args);
        fragment.mPayment = payment;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection has to come before attach, because _presenter is null until the component
        // fills it.
        App.getPresenterComponent().inject(this);
        _presenter.attach(this);
    }

    @Override
    protected TAbstractTemplatePresenter getPresenter() {
        return _presenter;
    }

    @Override
    protected Payment getDocument() {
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
        // Unlike the fixed true in the SBP connect screen, signing here follows the canSign flag
        // of the received document.
        return mPaymentData.document.canSign;
    }

    @Override
    public String getTitle() {
        return "На свой счёт";
    }
}
