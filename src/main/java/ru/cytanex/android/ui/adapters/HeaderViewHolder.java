/*
 * Binds a group header row: it sets the title text and switches the indicator icon and the bottom
 * separator according to whether the header is expanded.
 */
package ru.cytanex.android.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.cytanex.android.R;

class HeaderViewHolder extends RecyclerView.ViewHolder {
    TextView textTitle;
    ImageView indicator;
    View separator;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        this.textTitle = itemView.findViewById(R.id.groupHeader);
        this.indicator = itemView.findViewById(R.id.group_indicator);
        // findViewById returns null when the inflated layout has no such view, so bind checks the
        // separator before using it.
        this.separator = itemView.findViewById(R.id.down_separator);
    }

    public void bind(ProductListCollection.Header header) {
        this.textTitle.setText(header.title);
        if (header.isExpanded()) {

            indicator.setImageResource(R.drawable.ic_fold);
            if (separator != null) {
                // INVISIBLE rather than GONE keeps the separator's space, so the row height stays
                // the same in both states.
                separator.setVisibility(View.INVISIBLE);
            }

        } else {

            indicator.setImageResource(R.drawable.ic_unfold);
            if (separator != null) {
                separator.setVisibility(View.VISIBLE);
            }
        }
    }
}
