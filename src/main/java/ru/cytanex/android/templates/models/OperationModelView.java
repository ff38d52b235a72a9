/*
 * Turns one Payment into ready-to-bind display values for an operation row. The constructor works
 * out the formatted date, sign, description, status text, icon and four state colours once, taking
 * the Context from the app component. Branches on SBP data decide which description, status and
 * icon apply. The is* methods then combine the payment state with the isActionable flag given at
 * construction to tell the screen whether delete or revoke may be offered.
 */
package ru.cytanex.android.templates.models;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.text.ParseException;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.utils.DateUtils;
import ru.cytanex.android.utils.ResourceUtils;
import ru.cytanex.api.model.Inpayment;
import ru.cytanex.api.model.Payment;

public class OperationModelView extends ModelView<Payment> {

	public String date;
	public String currency;
	public Double amount;
	public String desc;
	public String sign;
	public String status;
	public int image;
	public boolean signVisible;
	public boolean sbpIconVisible;
	public int color;
	public int valueColor;
	public int decimalColor;
	public int currencyColor;
	/**
	 * Gate for isDeletable and isRevocable: when false, neither returns true whatever the payment
	 * state.
	 */
	private final boolean isActionable;

	public OperationModelView(final Payment payment, boolean isActionable) {
		super(payment);
		this.isActionable = isActionable;
		final Context context = App.getBaseComponent().getContext();
		try {
			// An unparsable server date is shown as received rather than failing the row.
			date = DateUtils.serverToLocalExtended(payment.date);
		} catch (ParseException e) {
			date = payment.date;
		}
		currency = payment.currency;
		// Incoming payments show no sign, so sign stays null; all other payments get "-" beside
		// the same unsigned amount.
		if (payment instanceof Inpayment) {
			amount = payment.amount;
			signVisible = false;
		} else {
			sign = "-";
			amount = payment.amount;
			signVisible = true;
		}
		// Description priority: the payee's actual name, then the payee's name, when a payment
		// type id is set and a payee exists; otherwise the purpose with HTML markup stripped;
		// otherwise empty. The SBP types below may replace it.
		if (payment.paymentTypeId != null && !payment.paymentTypeId.isEmpty() && payment.payee != null) {
			if (payment.payee.actualName != null) {
				desc = payment.payee.actualName;
			} else {
				desc = payment.payee.name;
			}
		} else if (payment.purpose != null) {
			desc = Html.fromHtml(payment.purpose).toString();
		} else {
			desc = "";
		}

		status = "";
		if (payment.sbpData != null) {
			// отклонённая операция СБП отображается со статусом RJCT
			if ("rejected".equals(payment.state)) {
				// This writes into the passed Payment's sbpData, so other holders of that object
				// also see RJCT, and it drives the SBP icon and status text chosen below.
				payment.sbpData.sbpOperationStatus = "RJCT";
			}
			sbpIconVisible = true;
			// Each recognised SBP type puts a title and the counterparty name on two lines; an
			// unrecognised type keeps the description chosen above.
			if ("c2b_sbp".equals(payment.sbpData.sbpType)) {
				desc = String.format("%s\n%s", context.getString(R.string.sbp_qr_detail_title), payment.sbpData.counterpartyName);
			} else if ("b2c_sbp".equals(payment.sbpData.sbpType)) {
				desc = String.format("%s\n%s", context.getString(R.string.sbp_title_b2c_transfer), payment.sbpData.counterpartyName);
			} else if ("MTEL".equals(payment.sbpData.typeId) || "sbp_me2me".equals(payment.sbpData.sbpType)) {
				desc = String.format("%s\n%s", context.getString(R.string.sbp_detail_title), payment.sbpData.counterpartyName);
			}
			// The icon and text come from the SBP operation status when one is set; without it the
			// generic payment state is used, as for non-SBP payments.
			if (payment.sbpData.sbpOperationStatus != null && !payment.sbpData.sbpOperationStatus.isEmpty()) {
				image = ResourceUtils.getPaymentSbpDrawableState(payment.sbpData.sbpOperationStatus, false);
				if ("sbp_me2me".equals(payment.typeCode) && "rejected".equals(payment.state)) {
					status = context.getString(R.string.me2me_state_rjct);
				} else {
					status = ResourceUtils.getSbpStateText(payment.sbpData.sbpOperationStatus, context);
				}
			} else {
				status = context.getString(ResourceUtils.getPaymentStringState(payment.state));
				image = ResourceUtils.getPaymentDrawableState(payment.state);
			}
		} else {
			sbpIconVisible = false;
			image = ResourceUtils.getPaymentDrawableState(payment.state);
			status = context.getString(ResourceUtils.getPaymentStringState(payment.state));
		}

		// Colours depend only on the payment state, for SBP and non-SBP payments alike.
		color = ContextCompat.getColor(context, ResourceUtils.getPaymentStateTextColor(payment.state));
		valueColor = ContextCompat.getColor(context, ResourceUtils.getPaymentStateValueColor(payment.state));
		decimalColor = ContextCompat.getColor(context, ResourceUtils.getPaymentStateDecimalColor(payment.state));
		currencyColor = ContextCompat.getColor(context, ResourceUtils.getPaymentStateCurrencyColor(payment.state));
	}

	public boolean isRevoked() {
		return TextUtils.equals(model.state, "revoked")
				|| TextUtils.equals(model.state, "revoking");
	}

	public boolean isDeletable() {
		return TextUtils.equals(model.state, "editable") &&
				isBackActionable();
	}

	public boolean isRevocable() {
		return TextUtils.equals(model.state, "draft") &&
				isBackActionable();
	}

	/**
	 * A null isFee counts as not a fee. Example: isActionable true, isFee null, no SBP data and
	 * empty paymentTypeId give true, so a "draft" payment is revocable; the same payment with
	 * paymentTypeId "x" gives false.
	 */
	private boolean isBackActionable() {
		if (!isActionable) {
			return false;
		}
		if (model.isFee != null)
			return !model.isFee && model.sbpData == null && TextUtils.isEmpty(model.paymentTypeId);
		return model.sbpData == null && TextUtils.isEmpty(model.paymentTypeId);
	}

	@Override
	public int hashCode() {
		return model.id.hashCode();
	}
}
