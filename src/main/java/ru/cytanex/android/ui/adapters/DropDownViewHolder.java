/*
 * Fills one row of a customer drop-down: the inherited text view shows the customer and is marked
 * selected when the row index equals selectedId. The splitter under the last row is made
 * transparent.
 */
package ru.cytanex.android.ui.adapters;

import android.view.View;
import android.widget.TextView;

import ru.cytanex.android.R;
import ru.cytanex.api.model.Customer;

public class DropDownViewHolder extends AbstractViewHolder {
    View spl;

    public DropDownViewHolder(View itemView) {
        // tv is a field inherited from AbstractViewHolder; if the layout has no
        // toolbar_spinner_drop_text, it stays null and bind skips the text.
        this.tv = (TextView) itemView.findViewById(R.id.toolbar_spinner_drop_text);
        spl = itemView.findViewById(R.id.splitter);
    }

    void bind(Customer customer, int i, int selectedId, int size) {
        if (this.tv != null) {
            super.bind(customer);
            // Selection compares the row index i with selectedId, so selectedId must be a position
            // in the list, not a customer id.
            if (i == selectedId) {
                this.tv.setSelected(true);
            } else
                this.tv.setSelected(false);

        }

        // The last row's splitter turns transparent; other rows get the separator colour back.
        if (null != spl && i == size - 1) {
            spl.setBackgroundColor(this.spl.getContext().getResources().getColor(android.R.color.transparent));
        } else if (null != spl) {
            spl.setBackgroundResource(R.color.separator);
        }
    }
}
