/*
 * Draws one deposit row of the product list. After the base ItemViewHolder bind, it sets the title
 * and balance, then writes a description that has both date and rate when the deposit has an end
 * date, or only the rate when it does not.
 */
package ru.cytanex.android.ui.adapters;

import android.view.View;
import android.widget.TextView;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.CurrencyTextView;

class DepositViewHolder extends ItemViewHolder {

    TextView textTitle;
    CurrencyTextView textBalance;
    TextView textDesc;

    public DepositViewHolder(View itemView) {
        super(itemView);
        textTitle = (TextView) itemView.findViewById(R.id.item_deposit_name);
        textBalance = (CurrencyTextView) itemView.findViewById(R.id.item_deposit_amount);
        textDesc = (TextView) itemView.findViewById(R.id.item_deposit_desc);
    }

    public void bind(ProductListCollection.DepositItem item) {
        super.bind(item);
        textTitle.setText(item.title);
        textBalance.setValueText(item.balance);
        textBalance.setCurrencyText(item.currency);
        // A null date selects the termless description string, which takes only the rate as its
        // format argument.
        if (item.date != null) {
            textDesc.setText(textDesc.getContext().getString(R.string.deposit_description, item.date, item.rate));
        } else {
            textDesc.setText(textDesc.getContext().getString(R.string.deposit_termless_description, item.rate));
        }
    }
}
