/*
 * Holds one row of the product list that shows an action item's text, found once in the
 * constructor as the text_stub view and filled again on each bind.
 */
package ru.cytanex.android.ui.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.cytanex.android.R;

class ActionViewHolder extends RecyclerView.ViewHolder {

    TextView textText;

    public ActionViewHolder(View itemView) {
        super(itemView);
        textText = (TextView) itemView.findViewById(R.id.text_stub);
    }

    public void bind(ProductListCollection.ActionItem item) {
        textText.setText(item.text);
    }
}
