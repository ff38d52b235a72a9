/*
 * Template screen for a payment to the budget, set up like the other Payment template fragments.
 * newInstance keeps the defaults in the arguments and the payment on the instance, and onAttach
 * injects the presenter and attaches this view. Unlike the bank-transfer screen, this class
 * declares no onDetach of its own.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.ui.presenters.TAbstractTemplatePresenter;
import ru.cytanex.android.ui.presenters.TBudgetTransferPresenter;
import ru.cytanex.api.model.Fee;
import ru.cytanex.api.model.Payment;

public class TBudgetTransferFragment extends TAbstractTemplateFragment<Payment> implements ISvetoforReportSave {
    @Inject
    public TBudgetTransferPresenter _presenter;

    public static TBudgetTransferFragment newInstance(Payment mPayment, Bundle in) {
        Bundle args = new Bundle();
        args.putBundle("EXTRA_DEFAULT_VALUES", in);

        TBudgetTransferFragment fragment = new TBudgetTransferFragment();
        fragment.setArguments(args);
        fragment.mPayment = mPayment;

        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The component must fill _presenter before attach is called on it.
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
        // The id and fee come from the document in mPaymentData, which must be set before these
        // getters run, while the state comes from mPayment.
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
    public String getTitle() {
        return "В бюджет";
    }

}
