/*
 * Template screen for a currency exchange request. It declares its own private mPayment and
 * mPaymentData, which hide any same-named base fields, so newInstance, the getters and
 * signDocument all use these copies. A payment result arriving through onReceivePaymentResult is
 * kept in a Tuple3 and moves the screen to confirmation mode. Signing then passes the stored id,
 * amount, currency and fee to mPaymentCallbacks with the "sms" method.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.presenters.TAbstractTemplatePresenter;
import ru.cytanex.android.ui.presenters.TCurrencyTransferPresenter;
import ru.cytanex.api.model.Document;
import ru.cytanex.api.model.Fee;
import ru.cytanex.api.model.Payment;

public class TCurrencyTransferFragment extends TAbstractTemplateFragment<Payment> {
    @Inject
    public TCurrencyTransferPresenter _presenter;

    /**
     * These private fields hide any base fields of the same names, so base-class code that reads
     * its own fields does not see these values.
     */
    private Payment mPayment;
    private Tuple3 mPaymentData;

    public static TCurrencyTransferFragment newInstance(Payment mPayment, Bundle in) {
        Bundle args = new Bundle();
        args.putBundle("EXTRA_DEFAULT_VALUES", in);

        TCurrencyTransferFragment fragment = new TCurrencyTransferFragment();
        fragment.setArguments(args);
        fragment.mPayment = mPayment;

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        App.getPresenterComponent().inject(this);
        _presenter.attach(this);
    }

    @Override
    public String getTitle() {
        return getString(R.string.title_currency_exchange);
    }

    @Override
    protected TAbstractTemplatePresenter getPresenter() {
        return _presenter;
    }

    @Override
    protected void signDocument() {
        // Uses the fixed type currency_exchange_request with a null third argument, and reads
        // mPaymentData, which must already be set by onReceivePaymentResult.
        mPaymentCallbacks.onProceedPayment("sms", "currency_exchange_request",
                null, mPaymentData.document.id, mPaymentData.amount, mPaymentData.currency, mPaymentData.document.fee, this);
    }

    public void onReceivePaymentResult(Document document, String amount, String currency) {
        mPaymentData = new Tuple3(document, amount, currency);

        // Confirmation mode is entered only after the tuple is stored, so the getters that read
        // mPaymentData have a value by then.
        enterConfirmationMode();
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
        return true;
    }

    /**
     * Holds the returned document together with the amount and currency strings as received; its
     * package-visible fields are set only in the constructor.
     */
    private class Tuple3 {
        public Tuple3(Document document, String amount, String currency) {
            this.document = document;
            this.amount = amount;
            this.currency = currency;
        }

        Document document;
        String amount;
        String currency;
    }
}
