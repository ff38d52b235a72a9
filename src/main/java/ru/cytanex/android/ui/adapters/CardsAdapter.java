/*
 * Feeds a card spinner: both the closed view and the drop-down rows show the card name with the
 * last four PAN digits. Rows are recycled through a CardHolder kept in the view tag. The drop-down
 * also highlights the row whose index matches the public selected field.
 */
package ru.cytanex.android.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.api.model.Card;

public class CardsAdapter extends BaseAdapter {

    private List<Card> cards;
    /**
     * Index of the drop-down row to highlight; callers set it directly, and getView ignores it.
     */
    public int selected = 0;
    private int selectedColor;

    public CardsAdapter(Context context, List<Card> cards) {
        this.cards = cards;
        selectedColor = ContextCompat.getColor(context, R.color.screen_grey);
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Card getItem(int i) {
        return cards.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0, so ids cannot tell cards apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        CardHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_card_simple, viewGroup, false);
            holder = new CardHolder(convertView);
        } else {
            // A recycled view always carries the CardHolder that its constructor stored with
            // setTag.
            holder = (CardHolder) convertView.getTag();
        }
        Card card = getItem(position);
        // Takes the last four characters of the PAN; for the name Visa and a PAN ending in 1234
        // this gives "Visa *1234". A PAN shorter than four characters makes substring throw.
        holder.description.setText(String.format("%1$s *%2$s", card.name, card.pan.substring(card.pan.length() - 4)));
        return convertView;
    }

    @Override
    public View getDropDownView(final int position, View convertView, ViewGroup viewgroup) {
        CardHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.item_card_simple, viewgroup, false);
            holder = new CardHolder(convertView);
        } else {
            holder = (CardHolder) convertView.getTag();
        }
        Card card = getItem(position);
        holder.description.setText(String.format("%1$s *%2$s", card.name, card.pan.substring(card.pan.length() - 4)));
        // Colour 0 is fully transparent, so rows that are not selected lose any highlight left
        // over from being recycled.
        holder.description.setBackgroundColor(position == selected ? selectedColor : 0);
        return convertView;
    }

    private class CardHolder {
        TextView description;

        CardHolder(View view) {
            description = (TextView) view.findViewById(R.id.description);
            view.setTag(this);
        }
    }


}
