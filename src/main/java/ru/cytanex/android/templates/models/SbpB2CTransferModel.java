/*
 * Builds and drives a two-stage form for a transfer addressed by phone number and saves it as a
 * "b2c_sbp" petition. create() lays out all controls in one block through TemplateBuilder and
 * hands the resulting fields to the constructor, which fills the debit-account combo and links it
 * to the amount field. The form starts with only the account and phone visible;
 * setSecondPartEnabled then reveals payee bank, amount, income kind and purpose. setPayeePam shows
 * the resolved payee and sets isNotChanged, which a later edit clears, and getPaymentObject
 * collects the current values into the save request.
 */
package ru.cytanex.android.templates.models;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.TemplateBuilder;
import ru.cytanex.android.templates.views.TDiv;
import ru.cytanex.android.templates.views.TWAccountComboBox;
import ru.cytanex.android.templates.views.TWAmountEditText;
import ru.cytanex.android.templates.views.TWComboBox;
import ru.cytanex.android.templates.views.TWComboBoxNoKey;
import ru.cytanex.android.templates.views.TWDiv;
import ru.cytanex.android.templates.views.TWEditText;
import ru.cytanex.android.templates.views.TWPhoneEdit;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.api.model.TemplateBlock;
import ru.cytanex.api.model.TemplateControl;
import ru.cytanex.api.model.TemplateField;
import ru.cytanex.apijson.petitions.http.requests.PetitionsSaveRequest;

/**
 * Перевод по СБП (b2c)
 */
@SuppressWarnings("FieldCanBeLocal")
public class SbpB2CTransferModel extends AbstractSbpModel {

	public static final String PETITION_CODE = "b2c_sbp";
	public static final String PAYER_ACCOUNT_FIELD = "payerAccountNumber";
	public static final String PHONE_FIELD = "phone";
	/**
	 * Shares the value "sbpPayeeBankId" with FIELD_SBP_PAYEE_BANK_ID: this one names the view and
	 * matches server errors, the other keys the request.
	 */
	public static final String PAYEE_BANK_FIELD = "sbpPayeeBankId";
	public static final String PAYEE_PAM_FIELD = "payeePam";
	/**
	 * Request key for the amount; the amount view itself is named by AMOUNT ("amountField"), so
	 * server errors are matched against this key, not the view name.
	 */
	public static final String AMOUNT_FIELD = "amount";
	public static final String MESSAGE_TO_PAYEE_FIELD = "purpose";
	public static final String FIELD_SBP_PAYEE_BANK_ID = "sbpPayeeBankId";
	public static final String FIELD_INCOME_KIND = "incomeKind";

	private final TWAccountComboBox fieldDefaultAccount;
	private TWComboBoxNoKey payeeBankField;
	private TWAmountEditText amountEdit;
	private TWPhoneEdit phoneField;
	private TWDiv payeePamField;
	private TWComboBox fieldIncomeKind;
	private TWEditText purpose;
	/**
	 * True from setPayeePam until onFieldValueChanged sees a field edit that counts as a change.
	 */
	private boolean isNotChanged;
	/**
	 * Amount value that onFieldValueChanged does not count as a change.
	 */
	private String lastAmountValue;

	public static final String AMOUNT = "amountField";

	@SuppressLint("CheckResult")
	public SbpB2CTransferModel(
			Context context,
			IsFrontApi client,
			List<PaymentSource> sources,
			List<TemplateField> fields,
			List<TemplateBlock> blocks,
			Bundle defaultValues
	) {
		super(context, client, sources, fields, blocks, true, defaultValues);
		fieldDefaultAccount = getViewByFieldName(PAYER_ACCOUNT_FIELD);
		fieldDefaultAccount.setData(sources);
		fieldDefaultAccount.selectFirstCurrentAccount();
		TDiv tariffLink = getViewByFieldName("tariff_link");
		tariffLink.setLinkTextColor(
				ResourcesCompat.getColor(context.getResources(), R.color.text_field_stroke, null)
		);
		fieldIncomeKind = getViewByFieldName(FIELD_INCOME_KIND);
		fieldIncomeKind.setSelectedIndex(0);
		fieldIncomeKind.setLabelVisible(true);
		fieldIncomeKind.setSingleLineDropdownView(false);
		// amountEdit is assigned only in requestLayout, so this line relies on requestLayout
		// having run during the super constructor.
		amountEdit.setPaymentSourceSelector(fieldDefaultAccount);
	}

	public static SbpB2CTransferModel create(
			Context context,
			IsFrontApi client,
			List<PaymentSource> sources,
			List<TemplateControl.Item> payeeBanks,
			List<TemplateControl.Item> incomeKinds,
			Bundle defaultValues
	) {
		// The phone must be non-empty, 10 or 11 characters and digits only; too short, too long
		// and non-digit input all report the same invalid-phone message.
		List<TemplateField.ValidationRule> rules = rulesMerge(
				ruleNotEmpty(context.getString(R.string.error_empty)),
				ruleLength(10, 11, context.getString(R.string.error_invalid_phone)),
				ruleOnlyNumbers(context.getString(R.string.error_invalid_phone))
		);

		TemplateBuilder builder = new TemplateBuilder().addBlock(0)
				.addTWAccountComboBox(
						PAYER_ACCOUNT_FIELD,
						context.getString(R.string.account_debit),
						context.getString(R.string.account_debit)
				)
				.addTWPhoneEdit(
						PHONE_FIELD,
						context.getString(R.string.short_payee_phone_number),
						context.getString(R.string.short_payee_phone_number),
						rules
				)
				.addTWComboBoxNoKey(
						PAYEE_BANK_FIELD,
						context.getString(R.string.sbp_transfer_payee_bank),
						payeeBanks
				)
				.addTWAmountEdit(
						AMOUNT,
						context.getString(R.string.amount),
						context.getString(R.string.amount_hint),
						null
				)
				.addTWEditText(
						MESSAGE_TO_PAYEE_FIELD,
						context.getString(R.string.sbp_transfer_message_to_payee),
						"string",
						context.getString(R.string.sbp_transfer_message_to_payee),
						""
				)
				.addTWComboBox(
						FIELD_INCOME_KIND,
						context.getString(R.string.income_kind_label),
						context.getString(R.string.income_kind_label),
						incomeKinds
				)
				.addTWDiv(
						PAYEE_PAM_FIELD,
						context.getString(R.string.title_payee)
				)
				.addDiv(
						"tariff_link",
						"",
						context.getString(
								R.string.me2me_tarrifs_info,
								defaultValues.getString("tariff_link", "")
						)
				)
				.buildBlock();
		// Called after the block is built and before getFields and getBlocks are read for the
		// constructor.
		builder.build();

		return new SbpB2CTransferModel(context, client, sources, builder.getFields(), builder.getBlocks(), defaultValues);
	}

	/**
	 * Caches the views this model drives and hides all but the debit account and phone, so the
	 * form opens at its first stage.
	 */
	@Override
	protected void requestLayout() {
		super.requestLayout();
		getViewByFieldName(PAYER_ACCOUNT_FIELD).getView().setVisibility(View.VISIBLE);
		payeeBankField = (TWComboBoxNoKey) getViewByFieldName(PAYEE_BANK_FIELD).getView();
		payeeBankField.setSearchMode();
		payeeBankField.showItemId(false);
		payeeBankField.setVisibility(View.GONE);

		amountEdit = getViewByFieldName(AMOUNT);
		amountEdit.getView().setVisibility(View.GONE);
		// The amount field checks its own value.
		amountEdit.selfValidationEnabled = true;

		payeePamField = (TWDiv) getViewByFieldName(PAYEE_PAM_FIELD).getView();
		payeePamField.setVisibility(View.GONE);

		fieldIncomeKind = getViewByFieldName(FIELD_INCOME_KIND);
		fieldIncomeKind.setVisibility(View.GONE);

		phoneField = (TWPhoneEdit) getViewByFieldName(PHONE_FIELD).getView();
		// Marks the phone field as required.
		phoneField.getField().required = true;

		purpose = getViewByFieldName(MESSAGE_TO_PAYEE_FIELD);
		// The purpose text is capped at 140 characters.
		purpose.setMaxTextLength(140);
		purpose.setVisibility(View.GONE);
	}

	/**
	 * Switches between the two stages: the second-stage fields show when enabled is true, and the
	 * agreement text and link, when present, show only in the first stage. Clearing errors on the
	 * bank and amount keeps messages from an earlier attempt off the fields as they appear.
	 */
	public void setSecondPartEnabled(boolean enabled) {
		payeeBankField.setVisibility(enabled ? View.VISIBLE : View.GONE);
		payeeBankField.clearError();
		amountEdit.setVisibility(enabled ? View.VISIBLE : View.GONE);
		amountEdit.clearError();
		fieldIncomeKind.setVisibility(enabled ? View.VISIBLE : View.GONE);
		purpose.setVisibility(enabled ? View.VISIBLE : View.GONE);
		if (fieldAgreement != null) {
			fieldAgreement.setVisibility(enabled ? View.GONE : View.VISIBLE);
		}
		if (formAgreementTextLink != null) {
			formAgreementTextLink.setVisibility(enabled ? View.GONE : View.VISIBLE);
		}
		// The debit account is hidden in the second stage only while isEnabled() returns false.
		if (!isEnabled()) {
			fieldDefaultAccount.setVisibility(enabled ? View.GONE : View.VISIBLE);
		}
	}

	@Override
	public ru.cytanex.android.templates.PaymentSource getSelectedPaymentSource() {
		return fieldDefaultAccount.getSelected();
	}

	/**
	 * Clears every second-stage value, puts income kind back on its first item and returns to the
	 * first stage; the phone and debit account keep their values.
	 */
	public void resetOperation() {
		amountEdit.setValue(null);
		payeeBankField.setValue(null);
		payeePamField.setValue(null);
		purpose.setValue(null);
		fieldIncomeKind.setSelectedIndex(0);
		setSecondPartEnabled(false);
	}

	/**
	 * Joins all error texts with a leading newline each: errors "A" and "B" give "\nA\nB". An
	 * empty or null list shows the generic process-error message instead.
	 */
	public void onReceiveError(List<IsFrontApiError> errors) {
		String text = "";
		if (errors != null && errors.size() > 0) {
			for (IsFrontApiError error : errors) {
				text = String.format(Locale.getDefault(), "%s\n%s", text, error.text);
			}
		} else {
			text = getContext().getString(R.string.msg_process_error);
		}
		new ExtendedDialogView.MessageDialogBuilder(getContext())
				.setTitle(R.string.title_error)
				.setCancelable(true)
				.setMessage(text)
				.setErrorDialog()
				.setSingleButton(R.string.ok, null)
				.Build()
				.show();
	}

	/**
	 * The bank name is shown with a trailing period, e.g. "Bank" becomes "Bank.".
	 */
	public void setPayeePam(String payeeBankName) {
		payeePamField.getView().setVisibility(View.VISIBLE);
		payeePamField.setValue(payeeBankName + ".");
		isNotChanged = true;
	}

	@Override
	public String getAmount() {
		return amountEdit.getValue();
	}

	public TemplateControl.Item getRawIncomeKind() {
		return fieldIncomeKind.getSelected();
	}

	@Override
	public PetitionsSaveRequest getPaymentObject() {
		PetitionsSaveRequest object = new PetitionsSaveRequest();
		object.itemCode = PETITION_CODE;
		object.autoSave = true;

		// Only a digits-only income kind is sent: "12" passes, "abc" or null becomes "".
		String incomeKind = getViewByFieldName(FIELD_INCOME_KIND).getValue();
		if (TextUtils.isEmpty(incomeKind)) { incomeKind = ""; }
		if (!TextUtils.isDigitsOnly(incomeKind)) { incomeKind = ""; }
		object.fields = new HashMap<>();
		object.fields.put(PAYER_ACCOUNT_FIELD, fieldDefaultAccount.getValue());
		object.fields.put(PHONE_FIELD, phoneField.getValue());
		object.fields.put(FIELD_INCOME_KIND, incomeKind);
		object.fields.put(AMOUNT_FIELD, amountEdit.getValue());
		object.fields.put(MESSAGE_TO_PAYEE_FIELD, purpose.getValue());
		object.fields.put(FIELD_SBP_PAYEE_BANK_ID, payeeBankField.getValue());
		return object;
	}

	/**
	 * Stored so a later amount edit back to this same value is not treated as a change.
	 */
	public void setLastValue(String amount) {
		this.lastAmountValue = amount;
	}

	@Override
	protected void onFieldValueChanged(TemplateField field, String value) {
		// Any field other than the amount counts as a change; the amount counts only when it
		// differs from lastAmountValue. With lastAmountValue "100", typing "100" keeps the payee
		// shown, while "150" or any phone edit hides it and clears isNotChanged.
		if (!TextUtils.equals(field.name, AMOUNT) || !TextUtils.equals(value, lastAmountValue)) {
			payeePamField.getView().setVisibility(View.GONE);
			isNotChanged = false;
		}
	}

	public boolean isNotChanged() {
		return isNotChanged;
	}

	/**
	 * With phoneAndAccountOnly true only the first-stage fields are checked; the non-short-circuit
	 * & runs both validations even when the phone fails.
	 */
	public boolean isFilled(boolean phoneAndAccountOnly) {
		return phoneAndAccountOnly
				? phoneField.validate() & fieldDefaultAccount.validate()
				: validateFields();
	}

	/**
	 * Routes each server error to the amount or payee bank field by its field name or code and
	 * returns true only when none could be placed. Three errors with one about the amount leave 2
	 * unplaced of 3, so it returns false; an empty list returns true.
	 */
	public boolean showErrors(List<IsFrontApiError> errors) {
		int unsupportedErrors = errors.size();
		for (IsFrontApiError e : errors) {
			if (e.field == null) { e.field = ""; }
			if (e.field.equalsIgnoreCase(AMOUNT_FIELD) || e.code.contains(AMOUNT_FIELD)) {
				amountEdit.onErrorFocus(e.text);
				unsupportedErrors--;
			} else if (e.field.equalsIgnoreCase(PAYEE_BANK_FIELD) || e.code.contains(PAYEE_BANK_FIELD)) {
				payeeBankField.onErrorFocus(e.text);
				unsupportedErrors--;
			}
		}
		return errors.size() == unsupportedErrors;
	}
}
