/*
 * Loads a bank payment template from the API together with the customer's accounts, builds a
 * BankTemplateModel from them and passes its layout to the fragment. The filled model is then
 * submitted as a payment. getTemplate fetches both inputs in parallel and narrows the accounts
 * into mPaymentSources. createModel then decides whether the template needs a server round trip
 * before it can be shown. proceedNeedRequest sends current field values to the payment service and
 * merges the returned filled, selectable and hidden fields back into the model. createDocument,
 * getModel and proceedNeedRequest all read mModel, which is set only once getTemplate's response
 * has been handled.
 */
package ru.cytanex.android.ui.presenters;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.models.BankTemplateModel;
import ru.cytanex.android.ui.fragments.TBankTemplateFragment;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.http.BankPaymentTemplateResponse;
import ru.cytanex.api.http.CreatePaymentRequest;
import ru.cytanex.api.http.PaymentServiceRequest;
import ru.cytanex.api.model.Payment;
import ru.cytanex.api.model.TemplateField;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TBankTemplatePresenter extends TAbstractTemplatePresenter<TBankTemplateFragment, Payment> {

    /**
     * Built in createModel; null until the first template response has been handled.
     */
    private BankTemplateModel mModel;
    /**
     * Filtered accounts, written inside the combiner and read later by createModel when it builds
     * the model.
     */
    private List<PaymentSource> mPaymentSources;

    public TBankTemplatePresenter(IsFrontApi client, DataManager dataManager) {
        super(client, dataManager);
    }

    @Override
    public void getTemplate(Payment payment, Bundle savedInstanceState) {
        // Without an operation id, null is what reaches the template request.
        getTemplate(null, payment, savedInstanceState);
    }

    public void getTemplate(String operationId, final Payment payment, final Bundle savedInstanceState) {
        showProgress();

        // Wrapping in just plus flatMap creates the template call only on subscription.
        // combineLatest emits once both the accounts and the template response have each emitted,
        // so the combiner sees one value of each.
        addSubscription(Observable.just(operationId).flatMap(opId -> Observable.combineLatest(mDataManager.getOrLoadAccounts(),

                mClient.bankPaymentTemplate(opId),

                (accounts, response) -> {

                    // The combiner's useful work is the side effect on mPaymentSources; only the
                    // template response travels downstream.
                    mPaymentSources = PaymentSource.from(accounts, null);

                    // Each filter runs on the previous result, so the final list holds only
                    // accounts that pass both filterOut and filterRouble.
                    mPaymentSources = PaymentSource.filterOut(mPaymentSources);
                    mPaymentSources = PaymentSource.filterRouble(mPaymentSources);

                    return response;

        })).subscribeOn(Schedulers.io())
           .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {

                    final TBankTemplateFragment view = getView();

                    // If the fragment has detached meanwhile, the response is dropped and no model
                    // is built.
                    if (view != null) {

                        view.hideProgress();

                        // A null response leaves mModel unchanged and shows no layout, though
                        // progress is already hidden.
                        if (response != null) {

                            createModel(payment, savedInstanceState, response);

                        }
                    }
                }, getErrorHandler())
        );
    }

    /**
     * Picks the model factory by whether an existing payment is being reopened, then either shows
     * the layout or first asks the server for field data. It dereferences the view, so it relies
     * on the caller having checked it.
     */
    private void createModel(final Payment payment, final Bundle savedInstanceState, BankPaymentTemplateResponse input) {
        final TBankTemplateFragment view = getView();

        if (payment != null) {
            mModel = BankTemplateModel.create(view.getContext(), mClient, mPaymentSources, input.template, input.blocks, savedInstanceState, payment);

        } else {
            mModel = BankTemplateModel.create(view.getContext(), mClient, mPaymentSources, input.template, input.blocks, savedInstanceState);

        }

        // A saved state holding "templateAction" means a restored screen. Either pending-request
        // flag is then replayed through proceedNeedRequest(true), which sends the first-request
        // field set and rebuilds the layout.
        if (savedInstanceState != null && savedInstanceState.containsKey("templateAction")) {
            if (mModel.isNeedFirstRequest() || mModel.isNeedRequest()) {

                proceedNeedRequest(true);

            } else {

                view.onReceiveTemplateLayout(mModel.getLayout());

            }
        } else {

            // On a fresh open only the first-request flag triggers a server call; the need-request
            // flag only recalculates field visibility locally before the layout is shown.
            if (mModel.isNeedFirstRequest()) {

                proceedNeedRequest(true);

            } else {

                // If update needRequest fields - update visibility
                if (mModel.isNeedRequest()) {
                    mModel.updateFieldsVisiblity();

                    view.onReceiveTemplateLayout(mModel.getLayout());
                } else {

                    view.onReceiveTemplateLayout(mModel.getLayout());

                }
            }

        }
    }

    @Override
	public void createDocument() {
		showProgress();
		
		// Currency and amount are read before the request is sent, so the result screen gets the
		// values that were submitted.
		final String debitCurrency = mModel.getSelectedPaymentSource().getCurrency();
        final String amount = mModel.getAmount();

        CreatePaymentRequest request = mModel.getPaymentObject();
		
		addSubscription(mClient.createPayment(request)
				.compose(getTransformer())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
						final TBankTemplateFragment view = getView();

						if (view != null) {
							view.hideProgress();

                            view.onReceivePaymentResult(response.payment, amount, debitCurrency);

						}
					}, getErrorHandler()));
	}

    @Override
    public BankTemplateModel getModel() {
        return mModel;
    }

    /**
     * isFirst selects which template fields are sent and how the reply is shown: true rebuilds the
     * whole layout, false only notifies the fragment with onReceivePaymentServiceResult. When the
     * model has no template, no request is made.
     */
    public void proceedNeedRequest(boolean isFirst) {
        showProgress();

        if (getModel().getTemplate() != null) {
            PaymentServiceRequest request = new PaymentServiceRequest();
            request.request = new PaymentServiceRequest.Request();
            request.request.paymentTypeId = getModel().getTemplate().id;
            request.request.first = isFirst;

            List<ru.cytanex.api.model.Field> fields = new ArrayList<>();

            if (isFirst) {
                for (TemplateField templateField : getModel().getFirstRequestTemplateFields()) {

                    fields.add(new ru.cytanex.api.model.Field(templateField.name, getModel().getFieldValue(templateField.name)));

                }
            } else {
                for (TemplateField templateField : getModel().getNeedRequestTemplateFields()) {

                    fields.add(new ru.cytanex.api.model.Field(templateField.name, getModel().getFieldValue(templateField.name)));

                }
            }

            // The payer account is always appended after the template fields. It is sent under the
            // key "payer-account" with the value the model stores under "payer.account".
            fields.add(new ru.cytanex.api.model.Field("payer-account", getModel().getFieldValue("payer" +
                    ".account")));

            request.request.fields = fields;

            addSubscription(mClient.paymentServiceRequest(request).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {

                        List<String> hideFields;

                        // hideFields arrives as one comma-separated string. Null or empty gives an
                        // empty list, and "a,b" gives ["a", "b"]; spaces around names are not
                        // trimmed.
                        if (TextUtils.isEmpty(response.hideFields)) {
                            hideFields = Collections.emptyList();
                        } else {
                            hideFields = Arrays.asList(response.hideFields.split(","));
                        }

                        // The model is updated before the view check, so field values stay current
                        // even when the fragment has gone.
                        getModel().updateFieldsValuesAndVisiblity(isFirst, response.filledFields, response.selectFields, hideFields,
                                response.feeMessage);

                        final TBankTemplateFragment view = getView();

                        if (view != null) {
                            view.hideProgress();

                            if (isFirst) {
                                view.onReceiveTemplateLayout(mModel.getLayout());
                            } else {
                                view.onReceivePaymentServiceResult(isFirst);
                            }

                        }
                        
                    }, getErrorHandler()));
        }

    }

}
