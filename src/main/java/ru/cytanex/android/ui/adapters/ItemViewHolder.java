/*
 * Base holder for child rows under a group; its bind only adjusts the optional separator's left
 * margin, and subclasses call it before filling their own views.
 */
package ru.cytanex.android.ui.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.cytanex.android.R;
import ru.cytanex.android.utils.ResourceUtils;

class ItemViewHolder extends RecyclerView.ViewHolder {
    View separator;

    public ItemViewHolder(View itemView) {
        super(itemView);
        this.separator = itemView.findViewById(R.id.separator);
    }

    public void bind(ProductListCollection.BaseItem baseItem) {
        if (separator != null) {

            // An item is last when its index within the parent equals the child count minus one;
            // with 3 children, index 2 is last.
            Boolean isLast = (
                    baseItem.getParentIndex() ==
                            (baseItem.getParent().getChildren().size() - 1)
            );

            // The last child's separator spans the full width, and the others are inset 72 dp from
            // the left; the cast requires the separator's parent to supply MarginLayoutParams.
            if (isLast) {
                ((ViewGroup.MarginLayoutParams) separator.getLayoutParams())
                        .setMargins(0, 0, 0, 0);
            } else {
                ((ViewGroup.MarginLayoutParams) separator.getLayoutParams())
                        .setMargins(
                                ResourceUtils.dpToPx(72, separator.getContext()),
                                0, 0, 0);
            }
        }
    }
}
