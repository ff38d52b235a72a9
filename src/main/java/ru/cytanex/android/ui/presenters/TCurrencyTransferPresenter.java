/*
 * Sets up a currency exchange form. It loads the accounts, splits them into sources that can be
 * converted out and converted into, and fetches exchange rates for the current customer's type. It
 * then builds a CurrencyTransferModel from both account lists and the rates. The account branch
 * only fills the two fields, and the rates travel on to createModel as a RateConverter.
 * createDocument submits through createCurrencyExchange and reports the response's document.
 */
package ru.cytanex.android.ui.presenters;

import android.os.Bundle;

import java.util.List;

import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.models.CurrencyTransferModel;
import ru.cytanex.android.ui.fragments.TCurrencyTransferFragment;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.RateConverter;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.http.CreateCurrencyExchangeRequest;
import ru.cytanex.api.model.Payment;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class TCurrencyTransferPresenter extends
		TAbstractTemplatePresenter<TCurrencyTransferFragment, Payment> {

	private CurrencyTransferModel mModel;
	/**
	 * Both lists come from the same account list through different filters and are set together.
	 */
	private List<PaymentSource> mPaymentSourcesOut;
	private List<PaymentSource> mPaymentSourcesIn;

	public TCurrencyTransferPresenter(IsFrontApi client, DataManager dataManager) {
		super(client, dataManager);
	}

	@Override
	public void getTemplate(final Payment payment, Bundle savedInstanceState) {
		showProgress();

		// Rates are requested for the current customer's type, with the remaining arguments passed
		// as null, null and false. The whole response is wrapped in a RateConverter.
		final Observable<RateConverter> ratesObservable = mClient
				.getRatesForCustomer(
						mDataManager.getCurrentCustomer().type, null, null, false)
				.map(registryCurrencyRateReportResponses -> new RateConverter(
						registryCurrencyRateReportResponses));

		// The accounts branch emits null after setting both fields; the combiner discards it and
		// forwards only the converter to the subscriber.
		addSubscription(Observable.combineLatest(mDataManager.getOrLoadAccounts()
					.map(accounts -> PaymentSource.from(accounts, null))
					.map(accounts -> {

						mPaymentSourcesOut = PaymentSource.filterConvOut(accounts);
						mPaymentSourcesIn = PaymentSource.filterConvIn(accounts);

						return null;
                        }),
                        ratesObservable,
                        (o, ratesConverter) -> ratesConverter)
                .observeOn(AndroidSchedulers.mainThread())
				.subscribe(ratesConverter -> {
					final TCurrencyTransferFragment view = getView();
					// If the fragment has detached, the converter is discarded and no model is
					// built.
					if (view != null) {
						view.hideProgress();
						createModel(ratesConverter, payment, savedInstanceState);
					}
				}, getErrorHandler()));
	}

	private void createModel(RateConverter ratesConverter,
			Payment template, Bundle savedInstanceState) {

		final TCurrencyTransferFragment view = getView();

		// The saved state is used only when no template is given; with a template, the model is
		// built from the template alone.
		if (template == null) {
			mModel = CurrencyTransferModel.create(
					view.getContext(), mClient, mPaymentSourcesOut,
					mPaymentSourcesIn, ratesConverter, savedInstanceState);
		} else {
			mModel = CurrencyTransferModel.create(view.getContext(),
					mClient, mPaymentSourcesOut, mPaymentSourcesIn, ratesConverter,
					template);
		}

		view.onReceiveTemplateLayout(mModel.getLayout());

	}

	@Override
	public void createDocument() {
		showProgress();

        // Read before the request so the result screen shows the submitted amount and source
        // currency.
        final String debitCurrency = mModel.getSelectedPaymentSource().getCurrency();
		final String amount = mModel.getAmount();

        CreateCurrencyExchangeRequest request = mModel.getPaymentObject();

		addSubscription(mClient.createCurrencyExchange(request)
				.compose(getTransformer()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            final TCurrencyTransferFragment view = getView();

                            if (view != null) {
                                view.hideProgress();

                                // The exchange reply carries its result in document, where payment
                                // replies use payment.
                                view.onReceivePaymentResult(response.document, amount, debitCurrency);

                            }
                        }, getErrorHandler())
		);
	}

	@Override
	public TemplateModel getModel() {
		return mModel;
	}

}
