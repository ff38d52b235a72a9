/*
 * Template screen for a transfer to a client of another bank, built on TAbstractTemplateFragment
 * over Payment documents. newInstance puts the default values in the arguments and keeps the
 * payment on the instance. onAttach injects the presenter and attaches this view to it, and
 * onDetach detaches it. The document getters take the state from mPayment but the id and fee from
 * mPaymentData, so those two need a stored payment result before they are called.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.ui.presenters.TAbstractTemplatePresenter;
import ru.cytanex.android.ui.presenters.TBankTransferPresenter;
import ru.cytanex.api.model.Fee;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.api.model.Payment;

public class TBankTransferFragment extends TAbstractTemplateFragment<Payment> implements ISvetoforReportSave {
    @Inject
    public TBankTransferPresenter _presenter;

    /**
     * The "in" bundle is nested under EXTRA_DEFAULT_VALUES, while mPayment is assigned straight to
     * the instance and so is not part of the argument bundle.
     */
    public static TBankTransferFragment newInstance(Payment mPayment, Bundle in) {
        Bundle args = new Bundle();
        args.putBundle("EXTRA_DEFAULT_VALUES", in);

        TBankTransferFragment fragment = new TBankTransferFragment();
        fragment.setArguments(args);
        fragment.mPayment = mPayment;

        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Injection must come before attach, because _presenter stays null until the component
        // fills it.
        App.getPresenterComponent().inject(this);
        _presenter.attach(this);
    }


    @Override
    public void onDetach() {
        super.onDetach();

        _presenter.detach();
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
        // mPaymentData must already hold a payment result here, otherwise this dereference throws
        // a NullPointerException.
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
    public void onReceiveError(List<IsFrontApiError> errors) {
        super.onReceiveError(errors);
    }

    @Override
    public String getTitle() {
        return "Клиенту другого банка";
    }

}
