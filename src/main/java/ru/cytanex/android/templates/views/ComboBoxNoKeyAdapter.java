/*
 * A ComboBoxAdapter variant that hides each row's value line and leaves only the description. The
 * placeholder and any other view without a text child are left as they are.
 */
package ru.cytanex.android.templates.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

class ComboBoxNoKeyAdapter extends ComboBoxAdapter {
    public ComboBoxNoKeyAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        ViewHolder holder = ViewHolder.get(v);
        if (holder.text != null)
            if (holder.text.getVisibility() != View.GONE)
                holder.text.setVisibility(View.GONE);
        return v;
    }
}
