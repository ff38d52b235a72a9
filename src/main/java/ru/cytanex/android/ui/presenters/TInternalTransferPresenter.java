/*
 * Prepares an internal transfer form by loading accounts, bank branches, NDS values and income
 * kinds in parallel. It then builds an InternalTransferModel and gives its layout to the fragment.
 * The combiner stores the filtered accounts, NDS values and income kinds in fields and forwards
 * only the branch list, which reaches createModel as an argument. createDocument submits the model
 * as a payment and reports the result with the amount and currency read beforehand.
 */
package ru.cytanex.android.ui.presenters;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import ru.cytanex.android.App;
import ru.cytanex.android.api.params.IbankPaymentIncomeKinds;
import ru.cytanex.android.api.params.IbankPaymentNdsValues;
import ru.cytanex.android.data.IncomeKind;
import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.models.InternalTransferModel;
import ru.cytanex.android.ui.fragments.TInternalTransferFragment;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.IncomeKinds;
import ru.cytanex.android.utils.NdsUtils;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.http.CreatePaymentRequest;
import ru.cytanex.api.model.Payment;
import ru.cytanex.api.model.TemplateControl.Item;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TInternalTransferPresenter extends TAbstractTemplatePresenter<TInternalTransferFragment, Payment> {

	/**
	 * Null until getTemplate has delivered; createDocument and getModel rely on it.
	 */
	private InternalTransferModel mModel;
	private List<PaymentSource> mPaymentSources;

    /**
     * Filled in the combiner and passed to the model factory as option lists.
     */
    private List<Item> mIncomeKinds, mNdsValues;

	public TInternalTransferPresenter(IsFrontApi client, DataManager dataManager) {
		super(client, dataManager);
	}

	@Override
	public void getTemplate(final Payment payment, final Bundle savedInstanceState) {
		showProgress();

		// Each branch becomes an Item keyed by its bic and labelled by its name. toList emits once
		// the branch source completes, so the combine waits for the whole list.
		Observable<List<Item>> branchesRequest = mDataManager.getOrLoadBranches()
                .flatMapIterable(branches -> branches)
                .map(branch -> new Item(branch.bic, branch.name))
                .toList();

		// Unfiltered here; filterOut and filterRouble are applied in the combiner.
		final Observable<List<PaymentSource>> accountsRequest = mDataManager.getOrLoadAccounts()
                .map(accounts -> PaymentSource.from(accounts, null));

        Observable<List<Item>> ndsRequest = App.getBaseComponent().getIsFrontParams()
                .getOrLoad(IbankPaymentNdsValues.class)
                .map(ibankParams -> NdsUtils.getNdsValues(ibankParams.value()));

        Observable<List<Item>> incomeKindRequest = App.getBaseComponent().getIsFrontParams()
                .getOrLoad(IbankPaymentIncomeKinds.class)
                .map(menuItems -> {
                    // A missing or empty server list falls back to IncomeKinds. Otherwise a
                    // leading item with a null code and a label meaning unspecified comes first,
                    // followed by each entry as code and description.
                    if (menuItems != null && menuItems.value() != null && !menuItems.value().isEmpty()) {
                        List<Item> items = new ArrayList<>();
                        items.add(new Item(null, "Не указан"));

                        for (IncomeKind item : menuItems.value()) {
                            items.add(new Item(item.code, item.desc));
                        }

                        return items;
                    } else {
                        return IncomeKinds.getItems();
                    }
                });

        // combineLatest fires once all four sources have emitted, and again on any later emission,
        // which rebuilds the model each time.
        addSubscription(Observable.combineLatest(incomeKindRequest,
                accountsRequest,
                branchesRequest,
                ndsRequest,
                (incomeKinds, paymentSources, items, ndsValues) -> {

                    // Each filter takes the previous result, so only accounts passing both remain.
                    mPaymentSources = PaymentSource.filterOut(paymentSources);
                    mPaymentSources = PaymentSource.filterRouble(mPaymentSources);

                    mNdsValues = ndsValues;
                    mIncomeKinds = incomeKinds;

                    // Only the branch list goes downstream; the other inputs are already stored in
                    // fields.
                    return items;
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(branches -> {
                    final TInternalTransferFragment view = getView();

                    // A detached fragment drops the result without building a model.
                    if (view != null) {
                        view.hideProgress();

                        createModel(payment, branches, savedInstanceState);

                    }
                }, getErrorHandler()));

	}

    /**
     * The factory overload is picked by whether a payment is being reopened, and branches are
     * passed in both cases.
     */
    private void createModel(Payment payment, List<Item> branches, Bundle savedInstanceState) {
        final TInternalTransferFragment view = getView();

        if (payment != null) {
            mModel = InternalTransferModel.create(view.getContext(), mClient, mDataManager, mPaymentSources,
                    mIncomeKinds, branches, mNdsValues, savedInstanceState, payment);
        } else {
            mModel = InternalTransferModel.create(view.getContext(), mClient, mDataManager, mPaymentSources,
                    mIncomeKinds, branches, mNdsValues, savedInstanceState);

        }

        view.onReceiveTemplateLayout(mModel.getLayout());
    }

	@Override
	public void createDocument() {
		showProgress();
		
		// Currency and amount are read before sending so the result screen matches what was
		// submitted.
		final String debitCurrency = mModel.getSelectedPaymentSource().getCurrency();
        final String amount = mModel.getAmount();

        CreatePaymentRequest request = mModel.getPaymentObject();
		
		addSubscription(mClient.createPayment(request)
				.compose(getTransformer()).observeOn(AndroidSchedulers.mainThread())
					.subscribe(response -> {

                        final TInternalTransferFragment view = getView();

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
