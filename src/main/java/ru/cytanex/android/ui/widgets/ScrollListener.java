package ru.cytanex.android.ui.widgets;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore while the user scrolls down with the last rows in sight. Callers guard against
 * overlapping loads themselves.
 */
public abstract class ScrollListener extends RecyclerView.OnScrollListener {

    /** Rows left below the last visible one when the next page is asked for. */
    private static final int THRESHOLD = 3;

    private final LinearLayoutManager layoutManager;

    public ScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy <= 0) return;
        int last = layoutManager.findLastVisibleItemPosition();
        if (last != RecyclerView.NO_POSITION && last + THRESHOLD >= layoutManager.getItemCount()) {
            onLoadMore();
        }
    }

    public abstract void onLoadMore();
}
