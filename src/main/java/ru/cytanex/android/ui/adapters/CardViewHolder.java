/*
 * Draws one card row of the product list. The base ItemViewHolder binds the common fields first,
 * then this holder sets the balance, currency, masked number, title and icon. Inactive cards show
 * their state text and a grey balance; active ones hide the state and use the primary colour.
 */
package ru.cytanex.android.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.CurrencyTextView;

class CardViewHolder extends ItemViewHolder {

    TextView textTitle;
    CurrencyTextView textBalance;
    TextView textValue;
    TextView textState;
    ImageView imageCardIcon;

    public CardViewHolder(View itemView) {
        super(itemView);
        textTitle = (TextView) itemView.findViewById(R.id.item_card_type);
        textBalance = (CurrencyTextView) itemView.findViewById(R.id.item_card_amount);
        textValue = (TextView) itemView.findViewById(R.id.item_card_number);
        textState = (TextView) itemView.findViewById(R.id.item_card_state);
        imageCardIcon = (ImageView) itemView.findViewById(R.id.item_card_icon_state);
    }

    public void bind(ProductListCollection.CardItem item) {
        // The base bind runs first, so the card-specific values below overwrite anything it sets
        // on the same views.
        super.bind(item);
        textBalance.setValueText(item.balance);
        textBalance.setCurrencyText(item.currency);
        textValue.setText(item.pan);
        textTitle.setText(item.title);
        imageCardIcon.setImageResource(item.icon);
        // setEnabled on all four text views lets the row's disabled styling apply when the card is
        // inactive.
        textBalance.setEnabled(item.active);
        textValue.setEnabled(item.active);
        textState.setEnabled(item.active);
        textTitle.setEnabled(item.active);
        // Both branches set the state visibility and the balance colour, so a recycled row never
        // keeps the look of the card it showed before.
        if (item.active) {
            textState.setVisibility(View.GONE);
            textBalance.setValueTextColor(ContextCompat.getColor(textBalance.getContext(), R.color.primary));
        } else {
            textState.setText(item.state);
            textState.setVisibility(View.VISIBLE);
            textBalance.setValueTextColor(ContextCompat.getColor(textBalance.getContext(), R.color.grey));
        }
    }
}
