package spike.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stands in for the unserved {@code spike} library: a RecyclerView adapter over a dataset that can
 * show one preloader row, inflated from the given layout, after the last item.
 */
public abstract class PreloaderAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_PRELOADER = Integer.MIN_VALUE;

    private final LayoutInflater inflater;
    private final int preloaderLayout;
    private boolean preloaderShown;

    protected PreloaderAdapter(Context context, int preloaderLayout) {
        this.inflater = LayoutInflater.from(context);
        this.preloaderLayout = preloaderLayout;
    }

    protected abstract VH createHolderForType(ViewGroup parent, int viewType);

    protected abstract void onBindViewHolderForType(VH holder, int position, int viewType);

    /** Number of dataset rows, without the preloader. */
    protected abstract int getDatasetSize();

    /** View type of a dataset row; all rows share type 0 unless overridden. */
    protected int getItemViewTypeForPosition(int position) {
        return 0;
    }

    protected LayoutInflater getLayoutInflater() {
        return inflater;
    }

    /**
     * Shows or hides the preloader row after the dataset and refreshes every row, so a dataset
     * changed in place beforehand is shown as well.
     */
    public void showPreloadIndicator(boolean show) {
        preloaderShown = show;
        notifyDataSetChanged();
    }

    public boolean isPreloader(int position) {
        return preloaderShown && position == getDatasetSize();
    }

    @Override
    public int getItemCount() {
        return getDatasetSize() + (preloaderShown ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return isPreloader(position) ? TYPE_PRELOADER : getItemViewTypeForPosition(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_PRELOADER) {
            return new RecyclerView.ViewHolder(inflater.inflate(preloaderLayout, parent, false)) { };
        }
        return createHolderForType(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType != TYPE_PRELOADER) onBindViewHolderForType((VH) holder, position, viewType);
    }
}
