/*
 * Generic RecyclerView base on top of PreloaderAdapter that holds a list of elements E and
 * replaces it with item-level updates. setDataset diffs the old list against the new one with
 * DiffChanger, swaps the field, then sends the computed inserts, removals, moves and changes to
 * this adapter. Subclasses give each element an id through getItemId(E).
 */
package ru.cytanex.android.ui.adapters;

import android.content.Context;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import ru.cytanex.android.R;

import spike.recyclerview.PreloaderAdapter;

public abstract class AbstractListAdapter<VH extends RecyclerView.ViewHolder, E> extends PreloaderAdapter<VH> {

    protected List<E> dataset = new ArrayList<>();
    protected Listener listener;

    public AbstractListAdapter(Context context) {
        super(context, R.layout.list_preloader);
    }


    public final void setDataset(final List<E> data) {
        // The diff must be computed before the field is replaced, because DiffChanger reads the
        // old list through its reference. A null list on either side is given size zero.
        final DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffChanger<>(dataset, data));

        // A null argument becomes an immutable empty list, so getDatasetSize and getItemId never
        // see null after this call.
        dataset = data == null ? Collections.<E>emptyList() : data;

        // Updates are sent after the swap, so when RecyclerView rebinds changed rows, their
        // positions already index into the new list.
        result.dispatchUpdatesTo(this);
    }

    public void setOpListener(Listener listener) {
        this.listener = listener;
    }

    public List<E> getDataset() {
        return dataset;
    }

    @Override
    public long getItemId(int position) {
        // Positions that PreloaderAdapter reports as the preloader row have no dataset entry, so
        // they get Long.MIN_VALUE instead of an element id.
        return isPreloader(position) ? Long.MIN_VALUE : getItemId(dataset.get(position));
    }

    protected abstract long getItemId(E e);

    @Override
    public final int getDatasetSize() {
        return dataset.size();
    }

    public interface Listener<E> {
        void onItemClick(E item, int position);
    }

    private static class DiffChanger<E> extends DiffUtil.Callback {

        private final List<E> oldList;
        private final List<E> newList;

        DiffChanger(List<E> oldList, List<E> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return oldList == null ? 0 : oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList == null ? 0 : newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            final E old = oldList.get(oldItemPosition);
            final E current = newList.get(newItemPosition);
            // Two elements count as the same item when their hash codes are equal.
            // areContentsTheSame then uses equals to decide whether that row needs rebinding.
            return old.hashCode() == current.hashCode();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            final E old = oldList.get(oldItemPosition);
            final E current = newList.get(newItemPosition);
            return Objects.equals(old, current);
        }
    }
}
