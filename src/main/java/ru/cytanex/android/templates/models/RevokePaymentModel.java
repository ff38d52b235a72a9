/*
 * Shows a payment order as a view-only revoke petition. create turns a Payment into labelled
 * fields in one block: document number and date, payer, payee with bank details, purpose, income
 * kind, UIP and tax details. It also packs the currency, amount and fee into a Bundle. The
 * constructor disables input, and the override keeps it off. When the base class lays out the
 * form, requestLayout refills the amount and fee fields from that Bundle with currency formatting.
 */
package ru.cytanex.android.templates.models;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.TemplateBuilder;
import ru.cytanex.android.templates.views.TWField;
import ru.cytanex.android.ui.utils.Format;
import ru.cytanex.android.utils.FormatUtils;
import ru.cytanex.android.utils.ResourceUtils;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.Payment;
import ru.cytanex.api.model.TemplateBlock;
import ru.cytanex.api.model.TemplateField;

// Форма только для просмотра: ввод отключён, объект платежа не формируется
public class RevokePaymentModel extends BaseTemplateModel {

	public static final String PETITION_CODE = "payment_order_revoke";

	/**
	 * Bundle keys written by create and read back by updateField.
	 */
	private static final String AMOUNT = "amnt";
	private static final String COMISSION = "cmssn";
	private static final String CURRENCY = "currency";

	public RevokePaymentModel(@NonNull Context context,
							  @NonNull IsFrontApi api,
							  @NonNull List<PaymentSource> paymentSources,
							  @NonNull List<TemplateField> fields,
							  @NonNull List<TemplateBlock> blocks,
							  @NonNull Bundle defaultValues) {
		super(context, api, paymentSources, fields, blocks, defaultValues);
		// The override below ignores its argument, so this call and any later one leave
		// interaction off.
		setUserInteractionEnabled(false);
	}

	@Override
	protected boolean shouldAddMissingFields() {
		return false;
	}

	@Override
	public void setUserInteractionEnabled(boolean userInteractionEnabled) {
		super.setUserInteractionEnabled(false);
	}

	@Override
	protected void requestLayout() {
		// Base layout runs first; then the amount and fee views are looked up by their label text
		// followed by "0" and refilled.
		super.requestLayout();
		TWField quick_search_amount_value = (TWField) getViewByFieldName(getContext().getString(R.string.operation_detail_amount) + "0");
		updateField(quick_search_amount_value, AMOUNT);

		TWField quick_search_commission_value = (TWField) getViewByFieldName(getContext().getString(R.string.field_info_fee) + "0");
		updateField(quick_search_commission_value, COMISSION);
	}

	/**
	 * The second parameter is the Bundle key of the value, not a currency code. Currency falls
	 * back to "RUB" when unset, and a missing key shows "0.0". Example: currency "USD" and cmssn
	 * "15.00" give 15.00 in USD; with no fee in the Bundle the fee row shows 0.0 in RUB.
	 */
	private void updateField(TWField field, String currency) {
		String currencyType;
		if (getDefaultValues().getString(CURRENCY) != null) {
			currencyType = getDefaultValues().getString(CURRENCY);
		} else {
			currencyType = "RUB";
		}
		field.setValue((getDefaultValues() != null && getDefaultValues().containsKey(currency)) ?
				FormatUtils.formatAmountWithCurrValue(getDefaultValues().getString(currency), currencyType, Color.BLACK) :
				FormatUtils.formatAmountWithCurrValue("0.0", currencyType, Color.BLACK));
		// Made visible even when the value fell back to zero.
		field.setVisibility(View.VISIBLE);
	}

	/**
	 * Field order follows the sections below; each optional section is added only when its source
	 * object is present.
	 */
	public static RevokePaymentModel create(@NonNull Context context, @NonNull IsFrontApi api, @NonNull Payment operation) {
		TemplateBuilder.BlockBuilder builder = new TemplateBuilder()
				.addBlock(0);
		String number = operation.number;
		String date = Format.toStandardDate(operation.date);
		// The document line reads "№ <number> от <date>", with the date in standard format.
		builder.addField(context.getString(R.string.revoke_petition_document), "№ " + number + " от " + date);
		// The payer's account is read without its own null check, so a payer here needs an
		// account.
		if (operation.payer != null) {
			builder.addBlockTitle(context.getString(R.string.title_payer))
					.addField(context.getString(R.string.operation_detail_payer), operation.payer.name)
					.addField(context.getString(R.string.operation_detail_account), operation.payer.account.number);
		}
		if (operation.payee != null) {
			builder.addBlockTitle(context.getString(R.string.title_payee))
					.addField(context.getString(R.string.operation_detail_payee), operation.payee.name);
			if (operation.payee.account != null) {
				builder.addField(context.getString(R.string.operation_detail_account), operation.payee.account.number);
				if (operation.payee.account.bank != null) {
					builder.addField(context.getString(R.string.operation_detail_bic_payee), operation.payee.account.bank.bic);
					builder.addField(context.getString(R.string.operation_detail_bank_payee), operation.payee.account.bank.name);
					// The correspondent account is shown only for tax payments, and only when it
					// is not empty.
					if (operation.taxInfo != null && !TextUtils.isEmpty(operation.payee.account.bank.getCorrAccount())) {
						builder.addField(context.getString(R.string.operation_bank_payee_corr), operation.payee.account.bank.getCorrAccount());
					}
				}
				builder.addField(context.getString(R.string.operation_detail_inn_payee), operation.payee.inn);
				builder.addField(context.getString(R.string.operation_detail_kpp_payee), operation.payee.kpp);
			}
		}
		if (operation.purpose != null) {
			builder.addField(context.getString(R.string.operation_detail_purpose), Html.fromHtml(operation.purpose).toString());
		} else {
			builder.addField(context.getString(R.string.operation_detail_purpose), "");
		}
		// Income kind appears only for non-tax payments whose operation type is not "transfer"; an
		// empty value shows a fixed "not specified" text.
		if (operation.taxInfo == null && !"transfer".equals(operation.paymentOperationType)) {
			builder.addField(context.getString(R.string.income_kind_label), TextUtils.isEmpty(operation.incomeKind) ? "Не указан" : operation.incomeKind);
		}
		// UIP is always added, even when it is null.
		builder.addField(context.getString(R.string.operations_tax_uip), operation.uip);
		if (operation.taxInfo != null) {
			builder.addBlockTitle(context.getString(R.string.operations_tax))
					.addField(context.getString(R.string.operations_tax_status), operation.taxInfo.status)
					.addField(context.getString(R.string.operations_tax_kbk), operation.taxInfo.kbk)
					.addField(context.getString(R.string.operations_tax_okto), operation.taxInfo.okato)
					.addField(context.getString(R.string.operations_tax_reason_code), operation.taxInfo.reasonCode)
					.addField(context.getString(R.string.operations_tax_period), operation.taxInfo.period)
					.addField(context.getString(R.string.operations_tax_document_number), operation.taxInfo.documentNumber)
					.addField(context.getString(R.string.operations_tax_document_date), operation.taxInfo.documentDate);
		}
		// заполняются в requestLayout значениями из defaultValues
		builder.addField(context.getString(R.string.operation_detail_amount), "0")
				.addField(context.getString(R.string.field_info_fee), "0");
		// The block and then the template must be built before fields and blocks are read.
		TemplateBuilder builder1 = builder.buildBlock();
		builder1.build();
		Bundle bundle = new Bundle();
		bundle.putString(CURRENCY, operation.currency);
		// Amounts are stored as formatted strings that updateField later reads back.
		bundle.putString(AMOUNT, ResourceUtils.amountFormat(operation.amount));
		// Without a fee amount the key is left out, so the fee row falls back to zero.
		if (operation.fee != null && operation.fee.amount != null) {
			bundle.putString(COMISSION, ResourceUtils.amountFormat(operation.fee.amount));
		}
		// The Bundle built here becomes the default values that requestLayout reads.
		return new RevokePaymentModel(context, api, new ArrayList<>(), builder1.getFields(), builder1.getBlocks(), bundle);
	}

	@Override
	public Object getPaymentObject() {
		return null;
	}
}
