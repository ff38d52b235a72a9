/*
 * Concrete payment list adapter that fills AbstractAccountOperationsAdapter rows from Payment
 * objects. Each bind formats the date, sets the sign for incoming versus other payments and picks
 * a description. It then sets the status text, icons and colors from the payment state, with a
 * separate path for payments that carry sbpData. Colors come from ResourceUtils lookups keyed on
 * item.state and are resolved through the context on every bind.
 */
package ru.cytanex.android.ui.adapters;

import android.content.Context;
import android.text.Html;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.text.ParseException;
import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.utils.DateUtils;
import ru.cytanex.android.utils.ResourceUtils;
import ru.cytanex.api.model.Inpayment;
import ru.cytanex.api.model.Payment;

public class AccountOperationsAdapter extends AbstractAccountOperationsAdapter {

    private final Context mContext;

    public AccountOperationsAdapter(Context context, List<Payment> items) {
        super(context, items);
        mContext = context;
    }

    @Override
    public void onBindViewHolder(AbstractAccountOperationsAdapter.ItemViewHolder holder, int position) {
        Payment item = mDataset.get(position);
        try {
            holder.date.setText(DateUtils.serverToLocalExtended(item.date));
        } catch (ParseException e) {
            // If serverToLocalExtended cannot parse the date, the raw string is shown as is.
            holder.date.setText(item.date);
        }

        // Inpayment instances are shown without a sign. Every other payment gets a visible minus
        // sign, so it reads as money going out.
        if (item instanceof Inpayment) {
            holder.text.setText(item.amount, item.currency);
            holder.sign.setVisibility(View.GONE);
        } else {
            holder.sign.setText("-");
            holder.text.setText(item.amount, item.currency);
            holder.sign.setVisibility(View.VISIBLE);
        }


        // The description is the payee's actualName, or failing that the payee's name, when a
        // non-empty payment type and a payee are both present. Otherwise it is the purpose parsed
        // as HTML, and otherwise empty text, which also clears text left on a recycled row.
        if (item.paymentTypeId != null && !item.paymentTypeId.isEmpty() && item.payee != null) {
            if (item.payee.actualName != null) {
                holder.desc.setText(item.payee.actualName);
            } else {
                holder.desc.setText(item.payee.name);
            }
        } else if (item.purpose != null) {
            holder.desc.setText(Html.fromHtml(item.purpose));
        } else {
            holder.desc.setText("");
        }

        String sbpStateText;
        // Without sbpData, the status comes from item.state. With sbpData, the description chosen
        // above is replaced by a title line plus counterpartyName, and the sbp icon is shown.
        if (item.sbpData == null) {
            sbpStateText = mContext.getString(ResourceUtils.getPaymentStringState(item.state));
            holder.sbpIcon.setVisibility(View.GONE);
            holder.image.setImageResource(ResourceUtils.getPaymentDrawableState(item.state));
        } else {
            if ("rejected".equals(item.state)) {
                // This writes "RJCT" into the Payment's own sbpData, so the status text and icon
                // lookups below follow the rejected state, and the changed status stays on the
                // object after binding.
                item.sbpData.sbpOperationStatus = "RJCT";
            }
            sbpStateText = ResourceUtils.getSbpStateText(item.sbpData.sbpOperationStatus, mContext);
            holder.sbpIcon.setVisibility(View.VISIBLE);
            holder.desc.setText(String.format("%s\n%s", mContext.getString(R.string.sbp_detail_title), item.sbpData.counterpartyName));
            holder.image.setImageResource(ResourceUtils.getPaymentSbpDrawableState(item.sbpData.sbpOperationStatus, false));
        }

        // Colors depend on item.state even in the sbpData branch, where the status text came from
        // sbpOperationStatus instead.
        int textColor = ContextCompat.getColor(mContext, ResourceUtils.getPaymentStateTextColor(item.state));
        int valueColor = ContextCompat.getColor(mContext, ResourceUtils.getPaymentStateValueColor(item.state));
        int decimalColor = ContextCompat.getColor(mContext, ResourceUtils.getPaymentStateDecimalColor(item.state));
        int currencyColor = ContextCompat.getColor(mContext, ResourceUtils.getPaymentStateCurrencyColor(item.state));

        holder.status.setTextColor(textColor);
        holder.status.setText(sbpStateText);

        holder.text.setValueTextColor(valueColor);
        holder.text.setDecimalTextColor(decimalColor);
        holder.text.setCurrencyTextColor(currencyColor);

        holder.sign.setTextColor(textColor);

    }

}
