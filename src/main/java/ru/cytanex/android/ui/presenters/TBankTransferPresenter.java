/*
 * Prepares a bank transfer form by loading three inputs at once: the customer's accounts, the NDS
 * value list and the income-kind list. It then builds a BankTransferModel and gives its layout to
 * the fragment. The combiner stores each list in a field, and createModel reads those fields, so
 * the model is built only after all three have arrived. createDocument submits the model as a
 * payment and reports the result with the amount and currency read before the call.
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
import ru.cytanex.android.templates.models.BankTransferModel;
import ru.cytanex.android.ui.fragments.TBankTransferFragment;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.IncomeKinds;
import ru.cytanex.android.utils.NdsUtils;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.http.CreatePaymentRequest;
import ru.cytanex.api.model.Payment;
import ru.cytanex.api.model.TemplateControl.Item;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class TBankTransferPresenter extends
		TAbstractTemplatePresenter<TBankTransferFragment, Payment> {

	/**
	 * Null until getTemplate's subscription has delivered; createDocument and getModel depend on
	 * it being set.
	 */
	private BankTransferModel mModel;
	private List<PaymentSource> mPaymentSources;

    /**
     * Filled in the combiner and passed to the model factory as its option lists.
     */
    private List<Item> mIncomeKinds, mNdsValues;

	public TBankTransferPresenter(IsFrontApi client, DataManager dataManager) {
		super(client, dataManager);
	}

	@Override
	public void getTemplate(final Payment payment, Bundle savedInstanceState) {
		showProgress();

        // Four filters run in sequence, each on the previous result; filterPositive is applied
        // here in addition to the filterOut and filterRouble used by the other presenters.
        Observable<List<PaymentSource>> sourcesRequest = mDataManager.getOrLoadAccounts()
            .map(list -> {
                // The field is set here and set again in the combiner with the same list.
                mPaymentSources = PaymentSource.from(list, null);
                mPaymentSources = PaymentSource.filterOut(mPaymentSources);
                mPaymentSources = PaymentSource.filterRouble(mPaymentSources);
                mPaymentSources = PaymentSource.filterPositive(mPaymentSources);

                return mPaymentSources;
            });

        Observable<List<Item>> ndsRequest = App.getBaseComponent().getIsFrontParams()
                .getOrLoad(IbankPaymentNdsValues.class)
                .map(ibankParams -> NdsUtils.getNdsValues(ibankParams.value()));

        Observable<List<Item>> incomeKindRequest = App.getBaseComponent().getIsFrontParams()
                .getOrLoad(IbankPaymentIncomeKinds.class)
                .map(menuItems -> {
                    // When the server list is null or empty, IncomeKinds supplies the items
                    // instead. Otherwise the first item has a null code and a label meaning
                    // unspecified, so the user can leave the kind unset, and each server entry
                    // follows as code and description.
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

		// combineLatest waits until each of the three sources has emitted at least once. Any later
		// emission re-runs the combiner and createModel, rebuilding the model. The combiner
		// returns sourcesRequest itself, and the subscriber ignores the emitted value.
		addSubscription(Observable.combineLatest(incomeKindRequest,
                sourcesRequest,
                ndsRequest,
                (incomeKinds, paymentSources, ndsValues) -> {

                    mPaymentSources = paymentSources;
                    mNdsValues = ndsValues;
                    mIncomeKinds = incomeKinds;

                    return sourcesRequest;

		}).observeOn(AndroidSchedulers.mainThread())
             .subscribe(response -> {

				final TBankTransferFragment view = getView();

				// A detached fragment drops the result without building a model.
				if (view != null) {
					view.hideProgress();

					createModel(payment, savedInstanceState);

				}
			}, getErrorHandler()));

	}

	/**
	 * The overload is chosen by whether a payment is being reopened; the saved state is passed in
	 * both cases.
	 */
	private void createModel(Payment payment, Bundle savedInstanceState) {

		final TBankTransferFragment view = getView();

		if (payment != null) {
			mModel = BankTransferModel.create(view.getContext(), mClient, mDataManager, mPaymentSources,
                    mIncomeKinds, mNdsValues, savedInstanceState, payment);
		} else {
			mModel = BankTransferModel.create(view.getContext(), mClient, mDataManager, mPaymentSources,
                    mIncomeKinds, mNdsValues, savedInstanceState);

		}

		view.onReceiveTemplateLayout(mModel.getLayout());

	}

	@Override
	public void createDocument() {
		showProgress();

        // Read before sending, so the result screen shows what was submitted.
        final String debitCurrency = mModel.getSelectedPaymentSource().getCurrency();
        final String amount = mModel.getAmount();

		CreatePaymentRequest request = mModel.getPaymentObject();

		addSubscription(mClient.createPayment(request).compose(getTransformer())
			.observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> {

                final TBankTransferFragment view = getView();

                if (view != null) {
                    view.hideProgress();
                    view.onReceivePaymentResult(response.payment, amount, debitCurrency);
                }
			}, getErrorHandler()));
	}

	/**
	 * Returns null until the model has been built.
	 */
	@Override
	public TemplateModel getModel() {
		return mModel;
	}

}
