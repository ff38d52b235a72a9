/*
 * Item list for the dictionary dialog, built on PreloaderAdapter. setData either appends a page or
 * clears everything. Each bound row is tagged with its position so that clicks map back to an item
 * for the weakly held listener.
 */
package ru.cytanex.android.ui.utils.dictionaty;

import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import spike.recyclerview.PreloaderAdapter;

public abstract class DictionaryDialogAdapter<T extends Dictionable>
        extends PreloaderAdapter<DictionaryViewHolder>
        implements View.OnClickListener {

    interface Listener<T> {
        void onItemClicked(T item);
    }

    private WeakReference<Listener<T>> listener;
    protected final List<T> data = new ArrayList<>();

    protected DictionaryDialogAdapter(Context context, int resId) {
        super(context, resId);
    }

    public void setListener(Listener<T> listener) {
        this.listener = new WeakReference<>(listener);
    }

    /**
     * A non-empty page is appended and announced at the old end, e.g. 20 items plus 10 inserts
     * positions 20 to 29. A null or empty argument clears all rows, and an empty list stays as it
     * is.
     */
    public void setData(final List<T> data) {
        if (data != null && !data.isEmpty()) {
            int position = this.data.size();
            this.data.addAll(data);
            notifyItemRangeInserted(position, data.size());
        }
        else if (!this.data.isEmpty()) {
            int size = this.data.size();
            this.data.clear();
            notifyItemRangeRemoved(0, size);
        }
    }

    public List<T> getData() {
        return data;
    }

    public boolean isLoading() {
        // True whenever the adapter reports more rows than data holds, such as when an extra
        // preload row is shown.
        return getItemCount() > getDatasetSize();
    }

    @Override
    protected void onBindViewHolderForType(DictionaryViewHolder holder, int position, int type) {
        // onClick reads this tag to find the item, so it must match the position in data.
        holder.itemView.setTag(position);
    }

    @Override
    protected int getDatasetSize() {
        return data.size();
    }

    @Override
    public void onClick(View view) {
        // Views without an Integer tag, or a collected listener, are ignored.
        if (listener != null && listener.get() != null && view.getTag() instanceof Integer) {
            final int position = (Integer) view.getTag();
            listener.get().onItemClicked(data.get(position));
        }
    }

}
