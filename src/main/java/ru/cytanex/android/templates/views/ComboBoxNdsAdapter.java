/*
 * Adapter that lists combo items by their value alone and has no placeholder, so each position is
 * a direct list index. Rows reuse convertView through a ViewHolder kept in the view's tag.
 * Dropdown rows are widened to screen width, and the row at selectedPos is tinted.
 */
package ru.cytanex.android.templates.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.api.model.TemplateControl;

class ComboBoxNdsAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final int mWidthPixels;
    /**
     * May be null, which gives a count of 0, so getItem is never reached on a null list.
     */
    private List<TemplateControl.Item> mDataset;

    private final int selectedColor;
    private int selectedPos;

    public ComboBoxNdsAdapter(Context ctx) {
        mWidthPixels = ctx.getResources().getDisplayMetrics().widthPixels;
        mInflater = LayoutInflater.from(ctx);
        selectedColor = ContextCompat.getColor(ctx, R.color.screen_grey);
    }

    public void setData(List<TemplateControl.Item> mDataset) {
        this.mDataset = mDataset;
        // Unlike the other combo adapters, setting data here notifies the list straight away.
        notifyDataSetChanged();
    }

    public List<TemplateControl.Item> getData() {
        return mDataset;
    }

    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
    }

    @Override
    public int getCount() {
        return mDataset == null ? 0 : mDataset.size();
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public TemplateControl.Item getItem(int position) {
        return mDataset.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, with only its text replaced below.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_template_combo_nds, parent, false);
        }

        ViewHolder holder = ViewHolder.get(convertView);
        TemplateControl.Item item = getItem(position);
        holder.text.setText(item.value);

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View ret = getView(position, convertView, parent);
        ret.setMinimumWidth(mWidthPixels);

        // selectedPos is a plain list index here, because there is no placeholder to offset it.
        if (position == selectedPos)
            ret.setBackgroundColor(selectedColor);
        else
            ret.setBackgroundColor(0x00000000);
        return ret;
    }

    // This holder makes list smooth.
    protected static class ViewHolder {

        TextView text;

        static ViewHolder get(View item) {
            if (item.getTag() != null)
                return ((ViewHolder) item.getTag());
            return new ViewHolder(item);
        }

        private ViewHolder(View item) {
            text = item.findViewById(R.id.text);
            item.setTag(this);
        }
    }
}
