/*
 * Spinner adapter for a list of Customer objects. The closed spinner shows the chosen customer
 * through a ViewHolder, and the open dropdown lists every customer through a DropDownViewHolder,
 * with the current one highlighted. Both kinds of row are reused through the row tag, and
 * subclasses can change the holder classes by overriding createHolder and createDropDownHolder.
 * The highlight follows mCurrent, which callers change with setCurrent and which is read again
 * each time a dropdown row is built.
 */
package ru.cytanex.android.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.core.content.ContextCompat;

import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.api.model.Customer;

public abstract class AbstractToolbarSpinnerAdapter extends ArrayAdapter<Customer> {

    protected LayoutInflater mInflater;
    /**
     * Index of the highlighted dropdown entry. It starts at 0, so the first customer is
     * highlighted until setCurrent is called, and it is not checked against getCount.
     */
    private int mCurrent;

    private final int selectedColor;

    public AbstractToolbarSpinnerAdapter(Context context, List<Customer> items) {
        super(context, 0, items);
        mInflater = LayoutInflater.from(context);
        // Resolved once in the constructor, so each dropdown row only sets an already resolved
        // color value.
        selectedColor = ContextCompat.getColor(context, R.color.screen_grey);
    }

    public ViewHolder createHolder(View view) {
        return new ViewHolder(view);
    }

    public DropDownViewHolder createDropDownHolder(View view) {
        return new DropDownViewHolder(view);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.spinner_toolbar_main, viewGroup, false);
            holder = createHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.bind(getItem(position));

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup viewGroup) {
        DropDownViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.spinner_toolbar_dropdown, viewGroup, false);
            holder = createDropDownHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (DropDownViewHolder) convertView.getTag();
        }

        // Both branches set a background because rows are recycled. Without the transparent case,
        // a reused row would keep an old highlight.
        if (position == mCurrent) {
            convertView.setBackgroundColor(selectedColor);
        } else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }

        // The dropdown holder also gets the current index and the item count. For the last of
        // three rows with the first one selected, that is position 2, current 0 and count 3.
        holder.bind(getItem(position), position, getCurrent(), getCount());

        return convertView;
    }

    public int getCurrent() {
        return mCurrent;
    }

    public void setCurrent(int current) {
        mCurrent = current;
    }

}
