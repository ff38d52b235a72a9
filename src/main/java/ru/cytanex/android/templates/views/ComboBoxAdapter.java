/*
 * Filterable adapter for template combo items, with a placeholder at position 0 and the items of
 * filteredData shifted up by one position. setData stores the list and builds an RxFilter that
 * matches descriptions while ignoring case. Filter results are sorted so prefix matches come
 * first, passed through afterFilterCallback and then published. Each row shows the item's value
 * over its description. The row whose value equals selectionValue uses a highlighted layout that
 * carries selectionText. selectedPos tints a row in the dropdown, and in the main view as well
 * when viewColorify is set.
 */
package ru.cytanex.android.templates.views;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import ru.cytanex.android.R;
import ru.cytanex.android.utils.RxFilter;
import ru.cytanex.api.model.TemplateControl;

public class ComboBoxAdapter extends BaseAdapter {

    /**
     * The list the callback returns replaces filteredData, so it may drop, reorder or add items.
     */
    public interface AfterFilterCallback {
        /**
         * Событие по фильру - вызывается при получении отфиьтрованного item-листа
         */
        List<TemplateControl.Item> actionAfterFilter(List<TemplateControl.Item> items);
    }

    protected static final int TYPE_ORDINARY = 0;
    protected static final int TYPE_SELECTED = 1;

    protected final LayoutInflater mInflater;
    protected final int mWidthPixels;
    protected final int selectedColor;

    public ComboBoxAdapter.AfterFilterCallback afterFilterCallback;
    protected List<TemplateControl.Item> filteredData;
    protected RxFilter<TemplateControl.Item> filter;

    /**
     * When selectionValue is non-null it is compared with each item's value to choose the
     * highlighted layout, and selectionText is shown in that layout.
     */
    String selectionValue;
    String selectionText;

    protected boolean viewColorify = false; // Должен ли отображаться цвет при выборе

    protected int selectedPos;

    ComboBoxAdapter(Context ctx) {
        mWidthPixels = ctx.getResources().getDisplayMetrics().widthPixels;
        mInflater = LayoutInflater.from(ctx);
        selectedColor = ContextCompat.getColor(ctx, R.color.screen_grey);
    }

    void setViewColorify(boolean viewColorify) {
        this.viewColorify = viewColorify;
    }

    public void setData(List<TemplateControl.Item> DC) {
        // A null list becomes an empty one for display, while the filter is built over the list
        // exactly as it was given.
        filteredData = DC == null ? new ArrayList<>(0) : DC;

        filter = new RxFilter<TemplateControl.Item>(DC) {
            @Override
            protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
                // An empty filter result keeps the previous filteredData, so a query that matches
                // nothing leaves the list as it was.
                if (((List) results.values).size() > 0) {
                    filteredData = (ArrayList) results.values;
                }

                if (constraint.length() > 0) {
                    String newConst = constraint.toString().toLowerCase(Locale.getDefault());
                    // The sort only splits items into prefix and non-prefix matches.
                    // Collections.sort is stable, so each group keeps its filtered order. For
                    // example, the query "mo" turns [Samolet, Moscow] into [Moscow, Samolet].
                    Collections.sort(filteredData, (o1, o2) -> {
                        //Сртрим так, чтоб совпавшие по префиксу оказались сверху.
                        boolean startsWith1 = o1.description.toLowerCase(Locale.getDefault()).startsWith(newConst);
                        boolean startsWith2 = o2.description.toLowerCase(Locale.getDefault()).startsWith(newConst);
                        return startsWith1 == startsWith2 ? 0 : startsWith1 ? -1 : 1;
                    });
                }

                if (afterFilterCallback != null)
                    filteredData = afterFilterCallback.actionAfterFilter(filteredData);

                // Notifies only after sorting and the callback have run, so the list is redrawn
                // once, in its final order.
                notifyDataSetChanged();
            }

            @Override
            protected boolean applyFilter(TemplateControl.Item obj, String query) {
                return containsIgnoreCase(obj.description, query);
            }
        };
        notifyDataSetChanged();
    }

    void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
    }

    int getSelectedPos() {
        return selectedPos;
    }

    @Override
    public int getCount() {
        // The extra slot is the placeholder, so an empty list still has count 1.
        return (filteredData == null ? 0 : filteredData.size()) + 1; //adds dummy view to start
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public TemplateControl.Item getItem(int position) {
        // Because count is size+1, any position from 1 up to size passes the guard, and position-1
        // stays within the list.
        if (position == 0)
            return null;
        else if (filteredData == null || position >= getCount())
            return null;

        return filteredData.get(position - 1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With viewColorify the placeholder is a blank View; otherwise it is the empty-item
        // layout.
        if (position == 0)
            return viewColorify ? new View(mInflater.getContext()) : getEmptyView(parent);

        // The layout is inflated fresh each time, so ViewHolder.get below always builds a new
        // holder for it.
        if (getItemViewType(position) == TYPE_SELECTED) {
            //выбранный элемент в списке окрасим
            convertView = mInflater.inflate(R.layout.item_template_combo_box_highlighted, parent, false);
            ((TextView)convertView.findViewById(R.id.highlight_text)).setText(selectionText);
        } else
            convertView = mInflater.inflate(R.layout.item_template_combo_box, parent, false);

        // In the main view, the selected row is tinted only when viewColorify is on.
        if (position == selectedPos && viewColorify)
            convertView.setBackgroundColor(selectedColor);
        else
            convertView.setBackgroundColor(0x00000000);

        ViewHolder holder = ViewHolder.get(convertView);
        TemplateControl.Item item = getItem(position);

        // The value goes on the top line and the description on the sub line.
        holder.text.setText(item.value);
        holder.sub.setText(item.description);

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            // The dropdown never shows the placeholder's layout, only a blank View.
            return new View(mInflater.getContext());
        }

        View ret = getView(position, convertView, parent);
        ret.setMinimumWidth(mWidthPixels);

        // In the dropdown, the row at selectedPos is tinted whatever viewColorify is set to.
        if (position == selectedPos)
            ret.setBackgroundColor(selectedColor);
        else
            ret.setBackgroundColor(0x00000000);
            return ret;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns TYPE_SELECTED only for an item row whose value equals a non-null selectionValue.
        if (position == 0)
            return TYPE_ORDINARY; //пустышка
        else if (selectionValue == null)
            return TYPE_ORDINARY; //обычое поведение
        else if (position >= getCount())
            return TYPE_ORDINARY;
        else {
            TemplateControl.Item item = getItem(position);
            if (selectionValue.equals(item.value))
                return TYPE_SELECTED;
            else
                return TYPE_ORDINARY;
        }
    }

    protected View getEmptyView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_template_combo_box_empty, parent, false);
    }

    // This holder makes list smooth.
    protected static class ViewHolder {

        TextView text, sub;

        /**
         * The holder is kept in the view's tag, so a view that already has one reuses it instead
         * of running findViewById again.
         */
        static ViewHolder get(View item) {
            if (item.getTag() != null)
                return ((ViewHolder) item.getTag());
            return new ViewHolder(item);
        }

        protected ViewHolder(View item) {
            text = item.findViewById(R.id.text);
            sub = item.findViewById(R.id.sub);
            item.setTag(this);
        }

        /**
         * Shows the text line in bold Open Sans at 16.
         */
        public void isInfoItem() {
            text.setTypeface(ResourcesCompat.getFont(text.getContext(), R.font.open_sans), Typeface.BOLD);
            text.setTextSize(16);
        }
    }
}
