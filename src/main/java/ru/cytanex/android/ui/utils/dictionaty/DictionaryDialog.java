/*
 * Searchable, paged pick-list dialog whose data comes from a subclass-supplied presenter. Typing
 * is debounced for 1 s, after which the list is cleared and the first page is requested. Scrolling
 * to the bottom and resting there for 200 ms requests the next page, using the number of loaded
 * items as the offset. The presenter answers through onDataLoaded or onReceiveError; both hide the
 * loading row and run any search that arrived while a page was in flight. Clicking an item stores
 * it, reports it to a weakly held listener and dismisses the dialog.
 */
package ru.cytanex.android.ui.utils.dictionaty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.presenters.Presentable;
import ru.cytanex.api.model.IsFrontApiError;

/**
 * Базовый класс для диалогов выбора элемента из списка
 *
 * @param <T> тип элемента списка
 */
public abstract class DictionaryDialog<T extends Dictionable> extends AlertDialog
        implements Presentable, DictionaryDialogAdapter.Listener<T>, TextWatcher {

    public interface Listener<T> {
        void onItemSelected(T item);
    }

    protected final EditText searchEdit;
    private final RecyclerView listView;
    protected final DictionaryDialogAdapter<T> adapter;
    /**
     * Null until onItemClicked runs.
     */
    private T selected;
    private final RecyclerView.OnScrollListener scrollListener;
    /**
     * Holds the pending bottom-of-list check so each scroll-state change can cancel the previous
     * one.
     */
    private Runnable scrollRunnable;
    private Runnable searchRunnable;
    /**
     * initLoad sets this to false, and it becomes null once any page arrives.
     */
    protected Boolean isInitialized;
    /**
     * While true, afterTextChanged ignores edits, so text set this way starts no search.
     */
    protected boolean ignoreTextChange = false;

    /**
     * Once set from the presenter's flag, it blocks load until search resets it.
     */
    private boolean listEnded = false;

    /**
     * Set when a search starts while a page for the previous text is still loading.
     */
    private boolean searchPending = false;

    protected DictionaryDialog(@NonNull Context context) {
        super(context);
        // Runs inside the superclass constructor chain, so a subclass's own field initializers
        // have not yet run when createAdapter is called.
        this.adapter = createAdapter(context);
        adapter.setListener(this);

        /** Провери завершения скролла, если дошли вниз, запрашиваем следующую страницу*/
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull final RecyclerView recyclerView, int newState) {
                // Cancel the earlier check so only the latest idle state leads to a request.
                if (scrollRunnable != null) {
                    recyclerView.removeCallbacks(scrollRunnable);
                    scrollRunnable = null;
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerView.postDelayed(scrollRunnable = () -> {
                        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        final int pos = layoutManager.findLastVisibleItemPosition();
                        // Loads when the last data row is visible, e.g. 20 rows with row 19 on
                        // screen asks for offset 20. With no rows laid out, the position is
                        // NO_POSITION (-1), which equals 0 - 1, so an empty list also requests a
                        // page.
                        if (pos == adapter.getDatasetSize() - 1) {
                            load(searchEdit.getText().toString());
                        }
                    }, 200);
                }
            }
        };

        @SuppressLint("InflateParams")
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_dictionary, null, false);
        this.setView(layout);

        searchEdit = layout.findViewById(R.id.search_edit);
        searchEdit.addTextChangedListener(this);

        listView = layout.findViewById(R.id.search_list_view);
        listView.addOnScrollListener(scrollListener);
        listView.setAdapter(adapter);

        // Called last so the presenter sees a built adapter and views. load cannot run before it
        // assigns presenter.
        attachPresenter();
    }

    public void initLoad() {
        isInitialized = false;
        load(searchEdit.getText().toString());
    }

    private void load(String name) {
        // Nothing is requested after the last page, or while the loading row makes
        // adapter.isLoading() true.
        if(listEnded || adapter.isLoading()) {
            return;
        }
        showProgress();
        // The offset is the count of items already loaded, e.g. 40 rows means the next page starts
        // at 40.
        presenter.loadData(name, adapter.getDatasetSize());
    }

    public void onDataLoaded(List<T> data, boolean listEnded) {
        isInitialized = null;
        hideProgress();
        // hideProgress runs first so isLoading is false and the deferred load is not blocked. The
        // arrived page belongs to the old text, so it is dropped and the new search starts from
        // offset 0 on the cleared list.
        if (runPendingSearch()) {
            return;
        }
        this.listEnded = listEnded;
        // setData(null) would clear the list, so an empty page must skip it and keep existing
        // rows.
        if (data != null) {
            adapter.setData(data);
        }
        // Re-runs the bottom check at once, so if the new rows still leave the last one visible,
        // another page follows after 200 ms.
        scrollListener.onScrollStateChanged(listView, listView.getScrollState());
    }

    /**
     * Weak reference, so the dialog does not keep the listener alive. If it has been collected,
     * the selection goes unreported.
     */
    private WeakReference<Listener<T>> listener;

    public void setListener(Listener<T> listener) {
        this.listener = new WeakReference<>(listener);
    }

    public T getSelected() {
        return selected;
    }

    @Override
    public void onReceiveError(List<IsFrontApiError> errors) {
        // The errors themselves are not used here. Only the loading row is cleared and a waiting
        // search resumes.
        hideProgress();
        runPendingSearch();
    }

    /**
     * Starts the search that waited for the previous page to end. False when none waited.
     */
    private boolean runPendingSearch() {
        if (!searchPending) {
            return false;
        }
        searchPending = false;
        load(searchEdit.getText().toString());
        return true;
    }

    @Override
    public void showProgress() {
        // The loading row appears only while the dialog is showing.
        if (this.isShowing()) {
            adapter.showPreloadIndicator(true);
        }
    }

    @Override
    public void hideProgress() {
        adapter.showPreloadIndicator(false);
    }

    @Override
    public void onItemClicked(T item) {
        selected = item;
        if (listener != null && listener.get() != null) {
            listener.get().onItemSelected(item);
        }
        dismiss();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {/* unnecessary */}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {/* unnecessary */}

    /**
     * Отстрочка поиска, чтобы пока набирают - не спамить запросами
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (ignoreTextChange) return;
        // Each edit cancels the previous timer, so typing "ab" within 0.5 s runs a single search 1
        // s after the "b".
        if (searchRunnable != null) {
            searchEdit.removeCallbacks(searchRunnable);
        }
        searchEdit.postDelayed(searchRunnable = () -> this.search(searchEdit), 1000);
    }

    protected void search(EditText searchEdit) {
        // If a page is still loading, the request waits for its response, and runPendingSearch
        // issues it then.
        searchPending = adapter.isLoading();
        listEnded = false;
        // Clearing the rows here makes the next load start from offset 0.
        this.adapter.setData(null);
        if (!searchPending) {
            load(this.searchEdit.getText().toString());
        }
    }

    /**
     * Assigned by the subclass in attachPresenter.
     */
    protected DictionaryDialogPresenter<T> presenter;

    protected abstract void attachPresenter();

    protected abstract DictionaryDialogAdapter<T> createAdapter(@NonNull Context context);

    @Override
    public void startActivity(Intent intent) { /* unused */}

}
