/*
 * Turns one petition history entry into display values for a list row: formatted date, state
 * description, name, numeric amount, icon and colours, all computed once in the constructor.
 */
package ru.cytanex.android.templates.models;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.text.ParseException;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.utils.DateUtils;
import ru.cytanex.android.utils.ResourceUtils;
import ru.cytanex.apijson.petitions.http.dto.PetitionHistory;

public class PetitionModelView extends ModelView<PetitionHistory> {

	public String name;
	public String date;
	public String desc;
	public String state;
	public Double amount;
	public int image;
	public int color;
	public int valueColor;
	public int decimalColor;
	public int currencyColor;

	public PetitionModelView(final PetitionHistory payment) {
		super(payment);
		final Context context = App.getBaseComponent().getContext();
		try {
			date = DateUtils.serverToLocalExtended(payment.date);
		} catch (ParseException e) {
			// An unparsable server date is shown as received.
			date = payment.date;
		}
		state = ResourceUtils.getCashRequestStateDesc(payment.state);
		// One specific petition name is relabelled with a fixed title for both name and
		// description; any other name is used unchanged for both.
		if (TextUtils.equals(payment.name, "Заявка на выдачу наличных")) {
			name = "Электронный чек";
			desc = "Электронный чек";
		} else {
			desc = payment.name;
			name = payment.name;
		}
		// The "amount" field must exist and hold numeric text, e.g. "1500.50" gives 1500.5; a
		// missing field or non-numeric text throws and the row is not built.
		amount = Double.parseDouble(payment.fields.get("amount").value);
		// The state id is lowercased before the icon lookup.
		image = ResourceUtils.getPaymentDrawableState(payment.state.id.toLowerCase());
		color = ContextCompat.getColor(context, ResourceUtils.getPaymentColorState(payment.state));
		// Value, decimal and currency colours are fixed here, unlike the state-dependent text
		// colour.
		valueColor = ContextCompat.getColor(context, R.color.paymentprocessed);
		decimalColor = ContextCompat.getColor(context, R.color.paymenneutral);
		currencyColor = ContextCompat.getColor(context, R.color.paymenneutral);
	}

	@Override
	public int hashCode() {
		// Hashes by petition id only; a null id throws here.
		return model.id.hashCode();
	}
}
