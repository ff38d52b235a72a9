/*
 * Builds a single-block budget payment form with payee, bank, payment-code, purpose, VAT and tax
 * fields, and turns the filled form into a CreatePaymentRequest. The second create copies an
 * existing Payment into a Bundle keyed by the same field names and hands it to the first create.
 * The first create builds the fields and blocks, then calls the private constructor. The
 * constructor looks up each view by those field names, so builder keys, Bundle keys and lookups
 * must stay identical. validateFields checks INN before the base checks, and getPaymentObject
 * reads the cached views back into a new Payment.
 */
package ru.cytanex.android.templates.models;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;

import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.TemplateBuilder;
import ru.cytanex.android.templates.TemplateView;
import ru.cytanex.android.templates.views.TBikEditText;
import ru.cytanex.android.templates.views.TEditText;
import ru.cytanex.android.templates.views.TVat;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.ResourceUtils;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.http.CreatePaymentRequest;
import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Bank;
import ru.cytanex.api.model.Nds;
import ru.cytanex.api.model.Payee;
import ru.cytanex.api.model.Payment;
import ru.cytanex.api.model.TaxInfo;
import ru.cytanex.api.model.TemplateBlock;
import ru.cytanex.api.model.TemplateControl;
import ru.cytanex.api.model.TemplateField;

public class BudgetTransferModel extends BaseTemplateModel {

	public static BudgetTransferModel create(Context context, IsFrontApi api, DataManager manager,
											 List<PaymentSource> paymentSources,
											 List<TemplateControl.Item> statusItems,
											 List<TemplateControl.Item> reasonItems,
											 List<TemplateControl.Item> ndsItems,
											 Bundle fieldValues) {
		TemplateField.ValidationRule ruleNotEmpty = ruleNotEmpty(context.getString(R.string.error_empty));
		// Purpose allows at most 210 characters; it gets its own merged rule list below, not the
		// shared one.
		TemplateField.ValidationRule rulePurposeLen = ruleMaxLength(210, context.getString(R.string.error_purpose_max_length));

		// One shared rule list, not empty, is passed to every required edit field.
		List<TemplateField.ValidationRule> rules = rulesMerge(ruleNotEmpty);
		TemplateBuilder.BlockBuilder builder = new TemplateBuilder()
				.addBlock(1)
				.addEditText("payee.name", "Наименование получателя", "string", "Введите наименование получателя", rules);
		// Corporate customers get a lights-style INN editor; others get a plain integer edit.
		// validateFields checks INN emptiness itself in both cases.
		if (manager.getCurrentCustomer().isCorporate) {
			builder.addLightsEdit(FIELD_INN, "ИНН получателя", "Введите ИНН получателя", rules);
		} else {
			builder.addEditText(FIELD_INN, "ИНН получателя", "integer", "Введите ИНН получателя", rules);
		}
		builder
				.addEditText("kpp", "КПП получателя", "integer", "Введите КПП получателя", rules)
				.addEditText(FIELD_PAYEE, "Расчетный счет получателя", "integer", "Введите расчетный счет получателя", rules)
				.addBikEdit(FIELD_BIK, "БИК банка получателя", "Введите БИК банка получателя")
				.addComboBoxNoKey(FIELD_PAYEE_BANK_CORR, "Корр. счет", null)
				.addEditText(FIELD_CODE, "Код платежа", "string", "Укажите уникальный идентификатор начисления (УИН). В случае отсутствия - укажите значение 0", rules)
				.addPurposeEditText(FIELD_PURPOSE, "Назначение платежа", "string", "Введите назначение платежа", rulesMerge(rulePurposeLen, ruleNotEmpty))
				.addNds(FIELD_NDS, "ндс", "nds", ndsItems)
				.addComboBox(FIELD_STATUS, "Показатель статуса (101)", statusItems)
				.addEditText(FIELD_CLASS_CODE, "Код бюджетной классификации (104)", "string", "", rules)
				.addEditText(FIELD_CODE_OKTMO, "Код OKTMO (105)", "string", "", rules)
				.addComboBox(FIELD_REASON, "Показатель основания платежа (106)", reasonItems)
				.addEditText(FIELD_PERIOD, "Показатель налогового периода (107)", "string", "В случае отсутствия - укажите значение 0", rules)
				.addEditText(FIELD_DOC_NUMBER, "Показатель номера документа (108)", "string", "", rules)
				.addEditText(FIELD_DOC_DATE, "Показатель даты документа (109)", "string", "В случае отсутствия - укажите значение 0", rules);

		// buildBlock returns the parent builder; build() runs before fields and blocks are read
		// from it.
		TemplateBuilder builder2 = builder.buildBlock();
		builder2.build();
		return new BudgetTransferModel(context, api, paymentSources, builder2.getFields(), builder2.getBlocks(), fieldValues);
	}

	/**
	 * Prefills the form from an existing payment. payment.payee, its account and bank, amount and
	 * payer account are dereferenced unconditionally, so they must be non-null.
	 */
	public static BudgetTransferModel create(Context context, IsFrontApi api, DataManager manager,
											 List<PaymentSource> paymentSources,
											 List<TemplateControl.Item> statusItems,
											 List<TemplateControl.Item> reasonItems,
											 List<TemplateControl.Item> ndsItems,
											 Bundle fieldValues, Payment payment
	) {

		// A caller-supplied Bundle is written in place rather than copied.
		Bundle fvb = fieldValues != null ? fieldValues : new Bundle();
		// реквизиты получателя
		fvb.putString("payee.name", payment.payee.name);
		fvb.putString(FIELD_INN, payment.payee.inn);
		fvb.putString("kpp", payment.payee.kpp);
		fvb.putString(FIELD_PAYEE, payment.payee.account.number);
		fvb.putString(FIELD_BIK, payment.payee.account.bank.bic);
		fvb.putString(FIELD_PAYEE_BANK_CORR, payment.payee.account.bank.getCorrAccount());
		fvb.putString(FIELD_CODE, payment.uip);
		// детали платежа
		if (payment.purpose != null) {
			// Purpose is stored HTML-decoded for editing; getPaymentObject HTML-encodes it again
			// on the way out.
			fvb.putString(FIELD_PURPOSE, Html.fromHtml(payment.purpose).toString());
		}
		if (payment.nds != null) {
			// VAT is packed as type, two semicolons, percent; for percent 20 the value ends in
			// ";;20".
			fvb.putString(FIELD_NDS, payment.nds.type + ";;" + payment.nds.percent);
		}
		// The amount goes through the app's display formatting, which getPaymentObject parses back
		// after turning commas into dots.
		fvb.putString("amount", ResourceUtils.amountFormat(payment.amount.doubleValue()));
		// выбор счета под плательщика
		if (!fvb.containsKey("payer.account")) {
			// A payer account already in the Bundle takes precedence over the one from the
			// payment.
			fvb.putString("payer.account", payment.payer.account.number);
		}
		// налоговые реквизиты
		if (payment.taxInfo != null) {
			// Without taxInfo the tax fields keep whatever the Bundle already held, or stay empty.
			fvb.putString(FIELD_STATUS, payment.taxInfo.status);
			fvb.putString(FIELD_CLASS_CODE, payment.taxInfo.kbk);
			fvb.putString(FIELD_CODE_OKTMO, payment.taxInfo.okato);
			fvb.putString(FIELD_REASON, payment.taxInfo.reasonCode);
			fvb.putString(FIELD_PERIOD, payment.taxInfo.period);
			fvb.putString(FIELD_DOC_NUMBER, payment.taxInfo.documentNumber);
			fvb.putString(FIELD_DOC_DATE, payment.taxInfo.documentDate);
		}

		// Delegates to the form-building create; the id and state are attached only after the
		// model exists.
		BudgetTransferModel model = create(context, api, manager, paymentSources, statusItems, reasonItems, ndsItems, fvb);
		model.setPaymentId(payment.id, payment.state);
		return model;
	}

	/**
	 * Views cached once in the constructor so getPaymentObject and validateFields need no repeated
	 * lookups.
	 */
	private TemplateView mName;
	private TemplateView mInn;
	private TemplateView mKpp;
	private TemplateView mPayee;
	private TemplateView mBik;
	private TemplateView mCode;
	private TemplateView mPurpose;
	private TemplateView mNds;
	private TemplateView mStatus;
	private TemplateView mClassCode;
	private TemplateView mCodeOktmo;
	private TemplateView mReason;
	private TemplateView mPeriod;
	private TemplateView mDocNumber;
	private TemplateView mDocDate;

	/**
	 * These keys are used by the builder, the Bundle prefill and view lookup alike.
	 */
	public static final String FIELD_PAYEE = "payee.account";

	public static final String FIELD_INN = "inn";
	public static final String FIELD_BIK = "bik";
	public static final String FIELD_PAYEE_BANK_CORR = "payee.bankCorrespondentAccount";
	public static final String FIELD_CODE = "fkUid";
	public static final String FIELD_NDS = "nds";
	public static final String FIELD_PURPOSE = "purpose";

	public static final String FIELD_STATUS = "status";
	public static final String FIELD_CLASS_CODE = "tax.kbk";
	public static final String FIELD_CODE_OKTMO = "tax.okato";
	public static final String FIELD_REASON = "reason";
	public static final String FIELD_PERIOD = "tax.period";
	public static final String FIELD_DOC_NUMBER = "tax.documentNumber";
	public static final String FIELD_DOC_DATE = "tax.documentDate";

	private BudgetTransferModel(Context context, IsFrontApi api, List<PaymentSource> paymentSources, List<TemplateField> fields, List<TemplateBlock> blocks, Bundle fieldValues) {
		super(context, api, paymentSources, fields, blocks, fieldValues);

		mName = getViewByFieldName("payee.name");
		mInn = getViewByFieldName(FIELD_INN);
		mKpp = getViewByFieldName("kpp");
		mPayee = getViewByFieldName(FIELD_PAYEE);
		// The cast relies on addBikEdit producing a TBikEditText; the target name is how its
		// result reaches the correspondent-account combo.
		mBik = getViewByFieldName(FIELD_BIK);
		((TBikEditText) mBik).setTargetFieldName(FIELD_PAYEE_BANK_CORR);

		mCode = getViewByFieldName(FIELD_CODE);
		mPurpose = getViewByFieldName(FIELD_PURPOSE);
		mNds = getViewByFieldName(FIELD_NDS);
		mStatus = getViewByFieldName(FIELD_STATUS);
		mClassCode = getViewByFieldName(FIELD_CLASS_CODE);
		mCodeOktmo = getViewByFieldName(FIELD_CODE_OKTMO);
		mReason = getViewByFieldName(FIELD_REASON);
		mPeriod = getViewByFieldName(FIELD_PERIOD);
		mDocNumber = getViewByFieldName(FIELD_DOC_NUMBER);
		mDocDate = getViewByFieldName(FIELD_DOC_DATE);

		// The cast assumes FIELD_CODE was added as a TEditText by addEditText.
		setupCodeFilters((TEditText) mCode);

		// блокируем выбор счета плательщика, если заданный счет есть среди источников
		if (fieldValues != null &&
				fieldValues.containsKey("payer.account") &&
				fieldValues.getBoolean("__block_source_account_choice", false)) {
			// The payer combo is locked only when the flag is set and the account matches a
			// source; a null value never matches, because equals is called on the source's number.
			String payerAccount = fieldValues.getString("payer.account");
			for (PaymentSource paymentSource : paymentSources) {
				if (paymentSource.getAccountNumber().equals(payerAccount)) {
					// mComboPayer comes from the base model; one match is enough, so the loop
					// stops.
					mComboPayer.setUserInteractionEnabled(false);
					break;
				}
			}
		}
	}

	@Override
	public boolean validateFields() {
		// INN is checked before the base validation; on failure the error is focused and the base
		// checks are skipped.
		if (TextUtils.isEmpty(mInn.getValue())) {
			mInn.onErrorFocus(mContext.getString(R.string.error_empty));
			return false;
		}
		// Clears an INN error left over from an earlier failed attempt.
		mInn.clearError();
		return super.validateFields();
	}

	@Override
	public CreatePaymentRequest getPaymentObject() {
		// The selected source supplies currency and payer and is dereferenced without a null
		// check.
		PaymentSource physicalAccount = getSelectedPaymentSource();

		CreatePaymentRequest request = new CreatePaymentRequest();
		Double amount = null;
		try {
			// Commas become dots, so "1500,75" parses as 1500.75; if parsing fails the amount
			// stays null and the payment is still built.
			amount = Double.parseDouble(getAmount().replace(",", "."));
		} catch (Exception e) {
			e.printStackTrace();
		}
		Payment payment = new Payment(null, null, getCurrentDate(), amount);
		payment.id = mDocumentId;
		// VAT text formatting is applied to the purpose before HTML encoding, the reverse of the
		// decode in create.
		payment.purpose = TextUtils.htmlEncode(formatNdsStr(mPurpose.getValue()));
		payment.standingPayment = false;
		// Priority and number are fixed values, not taken from the form.
		payment.priority = "5";
		payment.number = "auto";
		payment.currency = physicalAccount.getCurrency();

		payment.payer = physicalAccount.getPayer();

		Payee payee = new Payee();

		payee.kpp = mKpp.getValue();
		payee.name = mName.getValue();

		Account payeeAccount = new Account(mPayee.getValue());
		Bank payeeAccountBank = new Bank(mBik.getValue());

		// The correspondent account has no cached view, so it is fetched by field name here.
		TemplateView payeeBankCorrView = getViewByFieldName(FIELD_PAYEE_BANK_CORR);
		payeeAccountBank.corrAccount = payeeBankCorrView.getValue();

		payeeAccount.bank = payeeAccountBank;

		payee.account = payeeAccount;
		payee.inn = mInn.getValue();
		payment.payee = payee;

		payment.uip = mCode.getValue();

		TaxInfo taxInfo = new TaxInfo();
		taxInfo.status = mStatus.getValue();
		taxInfo.kbk = mClassCode.getValue();
		taxInfo.okato = mCodeOktmo.getValue();
		taxInfo.reasonCode = mReason.getValue();
		taxInfo.period = mPeriod.getValue();
		taxInfo.documentNumber = mDocNumber.getValue();
		taxInfo.documentDate = mDocDate.getValue();
		// The payment type is a fixed value and not a form field.
		taxInfo.paymentType = "НС";

		payment.taxInfo = taxInfo;

		// VAT is attached only when the view returns a value: calcKind from that value, body from
		// the TVat percent.
		if (mNds.getValue() != null){
			payment.nds = new Nds();
			payment.nds.calcKind = mNds.getValue();
			payment.nds.body = ((TVat) mNds).getPercent();
		}

		request.payment = payment;
		return request;
	}
}
