/*
 * Adapter for TWComboBoxNoKey that renders every row as TWComboBoxAdapter does, then adjusts the
 * visibility of the row's ViewHolder text in the collapsed view.
 */
package ru.cytanex.android.templates.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

class TWComboBoxNoKeyAdapter extends TWComboBoxAdapter {

    public TWComboBoxNoKeyAdapter(Context context, String placeholder) {
        super(context, placeholder);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View view = super.getView(position, convertView, parent);

        ViewHolder vh = ViewHolder.get(view);
        // Only invisible text is made visible; text marked GONE stays gone, and a null text view
        // is skipped.
        if ((vh.text != null) && (vh.text.getVisibility() != View.GONE)) {
            vh.text.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
