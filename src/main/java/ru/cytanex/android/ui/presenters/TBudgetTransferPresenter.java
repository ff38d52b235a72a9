/*
 * Sets up a budget transfer form by loading four inputs in parallel: accounts, tax statuses, tax
 * reasons and NDS values. It then builds a BudgetTransferModel and hands its layout to the
 * fragment. Both tax lists come from API responses whose entries become key/value Items. The
 * combiner stores every input in a field before createModel runs, and createModel reads them from
 * there. createDocument submits the model as a payment.
 */
package ru.cytanex.android.ui.presenters;

import android.os.Bundle;

import java.util.List;

import ru.cytanex.android.App;
import ru.cytanex.android.api.params.IbankPaymentNdsValues;
import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.models.BudgetTransferModel;
import ru.cytanex.android.ui.fragments.TBudgetTransferFragment;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.NdsUtils;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.http.CreatePaymentRequest;
import ru.cytanex.api.model.Payment;
import ru.cytanex.api.model.TemplateControl.Item;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TBudgetTransferPresenter extends TAbstractTemplatePresenter<TBudgetTransferFragment, Payment> {

    private BudgetTransferModel mModel;
    private List<PaymentSource> mPaymentSources;
    
    /**
     * Option lists for the model's selectors, set together in the combiner.
     */
    private List<Item> mTaxStatus, mTaxReason, mNdsValues;

    public TBudgetTransferPresenter(IsFrontApi client, DataManager dataManager) {
        super(client, dataManager);
    }

    @Override
    public void getTemplate(final Payment payment, final Bundle savedInstanceState) {
        showProgress();

        // Accounts are left unfiltered here; filterOut and filterRouble are applied in the
        // combiner.
        Observable<List<PaymentSource>> sourcesRequest = mDataManager.getOrLoadAccounts()
                .map(list -> PaymentSource.from(list, null));

        // flatMapIterable plus toList turns the response's list into a single List of Items keyed
        // by key and labelled by value. toList emits only when the source completes, and an empty
        // response gives an empty list.
        Observable<List<Item>> taxStatusRequest = mClient.availableTaxStatuses()
                .flatMapIterable(availableTaxStatusesResponse -> availableTaxStatusesResponse.list)
                .map(taxItem -> new Item(taxItem.key, taxItem.value)).toList();

        Observable<List<Item>> taxReasonRequest = mClient.availableTaxReason()
                .flatMapIterable(availableTaxReasonResponse -> availableTaxReasonResponse.list)
                .map(taxItem -> new Item(taxItem.key, taxItem.value)).toList();

        Observable<List<Item>> ndsRequest = App.getBaseComponent().getIsFrontParams()
                .getOrLoad(IbankPaymentNdsValues.class)
                .map(ibankParams -> NdsUtils.getNdsValues(ibankParams.value()));

        // The combiner returns null. The subscriber uses the emission only as a signal that all
        // four fields are set, then builds the model.
        addSubscription(Observable.combineLatest(sourcesRequest,
                taxStatusRequest,
                taxReasonRequest,
                ndsRequest,
                (paymentSources, taxStatuses, taxReasons, ndsValues) -> {

                    // filterRouble runs on filterOut's result, so only accounts passing both
                    // filters remain.
                    mPaymentSources = PaymentSource.filterOut(paymentSources);
                    mPaymentSources = PaymentSource.filterRouble(mPaymentSources);

                    mTaxStatus = taxStatuses;
                    mTaxReason = taxReasons;
                    mNdsValues = ndsValues;

                    return null;
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {

                    final TBudgetTransferFragment view = getView();

                    // If the fragment has detached, the loaded lists stay in the fields but no
                    // model is built.
                    if (view != null) {
                        view.hideProgress();

                        createModel(payment, savedInstanceState);

                    }
                }, getErrorHandler()));

    }

    /**
     * The factory overload depends on whether a payment is being reopened; the saved state goes to
     * both.
     */
    private void createModel(Payment payment, Bundle savedInstanceState) {

        final TBudgetTransferFragment view = getView();

        if (payment != null) {
            mModel = BudgetTransferModel.create(view.getContext(), mClient, mDataManager, mPaymentSources, mTaxStatus, mTaxReason,
                    mNdsValues, savedInstanceState, payment);
        } else {
            mModel = BudgetTransferModel.create(view.getContext(), mClient, mDataManager, mPaymentSources, mTaxStatus, mTaxReason,
                    mNdsValues, savedInstanceState);

        }

        view.onReceiveTemplateLayout(mModel.getLayout());

    }


    @Override
    public void createDocument() {
        showProgress();

        // Currency and amount are fixed before the call so the result screen matches the submitted
        // document.
        final String debitCurrency = mModel.getSelectedPaymentSource().getCurrency();
        final String amount = mModel.getAmount();

        CreatePaymentRequest request = mModel.getPaymentObject();

        addSubscription(mClient.createPayment(request).compose(getTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {

                    final TBudgetTransferFragment view = getView();

                    if (view != null) {
                        view.hideProgress();
                        view.onReceivePaymentResult(response.payment, amount, debitCurrency);
                    }
            }, getErrorHandler()));
    }

    @Override
    public TemplateModel getModel() {
        return mModel;
    }

}
