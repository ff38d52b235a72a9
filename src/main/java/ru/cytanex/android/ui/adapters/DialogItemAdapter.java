/*
 * Shows a fixed array of strings as checkable rows and checks the row whose position equals
 * selected; setSelected moves the check mark and redraws the list.
 */
package ru.cytanex.android.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import ru.cytanex.android.R;

/**
 * Single-choice list for a dialog: one row per item, the selected one checked.
 */
public class DialogItemAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final String[] items;
    /**
     * Any value outside 0 to items.length - 1, such as -1, leaves every row unchecked.
     */
    private int selected;

    /** selected is a position in items, or -1 for none. */
    public DialogItemAdapter(Context context, int selected, String[] items) {
        this.inflater = LayoutInflater.from(context);
        this.selected = selected;
        this.items = items;
    }

    public void setSelected(int position) {
        selected = position;
        // Without the notify, the rows on screen would keep the old check mark until they are
        // recycled.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public String getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so two equal strings still get distinct ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; its text and check state are overwritten below, so
        // nothing from its earlier item remains.
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                : inflater.inflate(R.layout.widget_dialog_item, parent, false));
        view.setText(items[position]);
        view.setChecked(position == selected);
        return view;
    }
}
