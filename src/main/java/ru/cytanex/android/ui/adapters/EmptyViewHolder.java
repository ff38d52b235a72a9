/*
 * Holds one product-list row that shows an empty item's text, found once in the constructor as the
 * text_stub view.
 */
package ru.cytanex.android.ui.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.cytanex.android.R;

class EmptyViewHolder extends RecyclerView.ViewHolder {

    TextView textText;

    public EmptyViewHolder(View itemView) {
        super(itemView);
        textText = (TextView) itemView.findViewById(R.id.text_stub);
    }

    public void bind(ProductListCollection.EmptyItem item) {
        textText.setText(item.text);
    }
}
