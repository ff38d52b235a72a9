/*
 * Holder for an account row in the product list. It finds the title, balance, number and icon
 * views once, and bind fills them from a ProductListCollection.AccountItem.
 */
package ru.cytanex.android.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.CurrencyTextView;

class AccountViewHolder extends ItemViewHolder {
    TextView textTitle;
    CurrencyTextView textBalance;
    TextView textNumber;
    ImageView imageAccountIcon;

    public AccountViewHolder(View view) {
        super(view);

        textTitle = (TextView) view.findViewById(R.id.account_type);
        textBalance = (CurrencyTextView) view.findViewById(R.id.item_account_amount);
        textNumber = (TextView) view.findViewById(R.id.account_number);
        imageAccountIcon = (ImageView) view.findViewById(R.id.account_type_img);
    }

    public void bind(ProductListCollection.AccountItem item) {
        // The base ItemViewHolder's bind runs first with the same item, and only after that are
        // the account-specific views filled.
        super.bind(item);

        textTitle.setText(item.title);
        textBalance.setValueText(item.balance);
        textBalance.setCurrencyText(item.currency);
        textNumber.setText(item.number);

        imageAccountIcon.setImageResource(item.icon);
    }
}
