/*
 * Holder that looks up the toolbar spinner's main text view by id when it is constructed.
 */
package ru.cytanex.android.ui.adapters;

import android.view.View;
import android.widget.TextView;

import ru.cytanex.android.R;

public class ViewHolder extends AbstractViewHolder {
    public ViewHolder(View v) {
        tv = (TextView) v.findViewById(R.id.toolbar_spinner_main_text);
    }
}
