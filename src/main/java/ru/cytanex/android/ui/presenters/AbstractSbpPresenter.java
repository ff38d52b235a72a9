/*
 * Base presenter for a fast-payment-system template screen. getTemplate chains three steps on the
 * io scheduler: loadSbpStatus reads the service status and writes its values into the extras
 * bundle, loadSbpSettingsAccounts may fill the incoming and outgoing account lists, and the
 * subclass's loadSources yields sources and the allowed flag. On the main thread the pair goes to
 * createModel together with the same bundle. getExtras and mapField later turn the model's fields
 * into label and display-value pairs.
 */
package ru.cytanex.android.ui.presenters;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import ru.cytanex.android.App;
import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.TemplateView;
import ru.cytanex.android.templates.models.AbstractSbpModel;
import ru.cytanex.android.ui.fragments.TAbstractTemplateFragment;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.Tuple;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Payment;
import ru.cytanex.api.model.TemplateField;
import ru.cytanex.apijson.JsonApi;
import ru.cytanex.apijson.sbp.dto.SbpRole;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import spike.i.I;

public abstract class AbstractSbpPresenter<T extends TAbstractTemplateFragment<Payment>, M extends AbstractSbpModel> extends TAbstractTemplatePresenter<T, Payment> {

	/**
	 * Display values for switch fields
	 */
	private static final String YES = "Да";
	private static final String NO = "Нет";

	protected final JsonApi jsonApi;

	protected List<PaymentSource> availableInAccounts;
	protected List<PaymentSource> availableOutAccounts;
	protected M model;

	public AbstractSbpPresenter(IsFrontApi api, DataManager dataManager, JsonApi jsonApi) {
		super(api, dataManager);
		this.jsonApi = jsonApi;
	}


	@Override
	public void getTemplate(Payment doc, Bundle extras) {
		showProgress();

		addSubscription(loadSbpStatus(extras)
				.flatMap(this::loadSbpSettingsAccounts)
				.flatMap(this::loadSources)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(result -> {

					hideProgress();

					createModel(doc, result.first, result.second, extras);

				}, getErrorHandler()));
	}

	protected Observable<Boolean> loadSbpStatus(Bundle bundle) {
		return jsonApi.sbpStatus(false)
				.flatMapObservable(response -> {
					// These keys go into the caller's bundle, which getTemplate later hands to
					// createModel, so the model sees the server defaults.
					bundle.putString("defaultAccountNumber", response.defaultAccountNumber);
					bundle.putString("defaultPullAccountNumber", response.defaultPullAccountNumber);
					bundle.putString("allowed", String.valueOf(response.allowed));
					if (!response.agreement) {
						bundle.putString("fieldAgreement", "false");
					}

					if (!TextUtils.isEmpty(App.getConfig().PARAMS_SBP_AGREEMENT_TEXT_LINK)) {
						bundle.putString("formPrivacyLink", App.getConfig().PARAMS_SBP_AGREEMENT_TEXT_LINK);
					}

					// Keeps only digits, drops a leading "00" and prefixes "+": "00123456789"
					// becomes "+123456789".
					if (!TextUtils.isEmpty(response.identifierType) && "MTEL".equals(response.identifierType) && !TextUtils.isEmpty(response.identifierValue)){
						bundle.putString(
								"settingsPhone",
								String.format("+%1$s", response.identifierValue.replaceAll("[^0-9]", "").replaceAll("^00", "")));
					}

					return Observable.just(response.allowed);
				});
	}


	/**
	 * When the status is allowed the account lists are not loaded and keep their previous values,
	 * null before any load. Otherwise the two role lists and all accounts are combined, and the
	 * original flag, possibly null, is passed on.
	 */
	protected Observable<Boolean> loadSbpSettingsAccounts(Boolean isAllowed) {
		if (isAllowed != null && isAllowed) {

			return Observable.just(true);

		} else {

			Observable<List<String>> receiverObs = jsonApi.sbpAccountsListV2(null, null, SbpRole.Receiver)
					.toObservable();

			Observable<List<String>> senderObs = jsonApi.sbpAccountsListV2(null, null, SbpRole.Sender)
					.toObservable();

			return Observable.combineLatest(receiverObs, senderObs, mDataManager.getOrLoadAccounts(),
					(in, out, allAccounts) -> {

						// The lists are rebuilt on every combined emission; an account present in
						// both role lists is added to both.
						availableInAccounts = new ArrayList<>();
						availableOutAccounts = new ArrayList<>();

						for (Account account : allAccounts) {
							if (in.contains(account.number)) {
								availableInAccounts.add(new PaymentSource(account));
							}
							if (out.contains(account.number)) {
								availableOutAccounts.add(new PaymentSource(account));
							}
						}

						return isAllowed;
					});
		}
	}

	protected abstract Observable<Pair<List<PaymentSource>, Boolean>> loadSources(Boolean isSbpAllowed);

	protected abstract void createModel(Payment doc, List<PaymentSource> availableInAccounts, boolean isSbpAllowed, Bundle extras);

	/**
	 * Requires createModel to have set model first. Fields with an empty name or type "void" are
	 * left out.
	 */
	public ArrayList<Tuple<String, String>> getExtras() {

		ArrayList<Tuple<String, String>> extras = new ArrayList<>();

		for (TemplateField field : model.getFields()) {

			if (!TextUtils.isEmpty(field.name) && !"void".equals(field.type)) {
				extras.add(mapField(field));
			}
		}

		return extras;
	}

	protected Tuple<String, String> mapField(TemplateField field) {
		String value;

		String fieldValue = model.getFieldValue(field.name);

		// Boolean.parseBoolean is case-insensitive and returns false for null, so any value other
		// than "true" shows NO.
		if(field.control != null && "switch".equals(field.control.type)) {
			value = Boolean.parseBoolean(fieldValue) ? YES : NO;

		} else if("sbpPayeeBankId".equals(field.name)) {

			final String key = fieldValue;
			// Shows the description of the control item whose value matches the stored bank id
			// instead of the raw id.
			value = I.of(field.control.items).first(item -> item.value.equals(key)).description;
		} else {

			// Prefers the view's formatted value and falls back to the raw stored value when no
			// view exists for the field.
			TemplateView view = model.getViewByFieldName(field.name);
			if (view == null) {
				value = model.getFieldValue(field.name);
			} else {
				value = view.getPrettyValue();
			}
		}

		return new Tuple<>(field.label, value);
	}

	@Override
	public M getModel() {
		return model;
	}

	/**
	 * False until a model exists, so it is safe to call before loading finishes.
	 */
	public boolean isSbpAllowed(){
		return model != null && model.isEnabled();
	}
}
