/*
 * Shows a paged list in a RecyclerView with loading and content states and pull-to-refresh.
 * Subclasses supply the presenter that loads data and the adapter that draws rows. Results come
 * back through onReceiveData or onReceiveEmptyData, which clear the reloading flag, hide the
 * preload indicator and show the content. Scrolling near the end asks the presenter for the next
 * page through a main-thread handler. onViewCreated builds the adapter and calls reloadData, and
 * onActivityCreated then calls startRequest.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.adapters.AbstractListAdapter;
import ru.cytanex.android.ui.adapters.DividerItemDecoration;
import ru.cytanex.android.ui.presenters.AbstractListPresenter;
import ru.cytanex.android.ui.widgets.LceLayout;
import ru.cytanex.android.ui.widgets.ScrollListener;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class AbstractListFragment<E> extends BaseFragment {
    @BindView(R.id.list)
    public RecyclerView list;
    @BindView(R.id.lce)
    public LceLayout lce;
    protected AbstractListAdapter<?, E> adapter;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refreshLayout;
    protected Handler handler;
    private CompositeSubscription subscriptions;

    private boolean reloading = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The handler is bound to the main looper and created in onAttach, so it exists before the
        // scroll listener can fire.
        handler = new Handler(context.getMainLooper());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_list, container, false);
        ButterKnife.bind(this, v);
        // Swipe refresh hides its own spinner at once, shows the lce loading state instead and
        // skips the reloading guard.
        refreshLayout.setOnRefreshListener(() -> {
            refreshLayout.setRefreshing(false);
            lce.showLoading();
            getPresenter().reloadData();
        });
        return v;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Context context = getContext();
        adapter = createAdapter(context);
        list.setAdapter(adapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), R.drawable.divider_horizontal);
        list.addItemDecoration(itemDecoration);
        // Any exception thrown while laying out children is swallowed, so the list is left as it
        // was instead of crashing.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    //ignore
                }
            }
        };
        list.setLayoutManager(layoutManager);
        list.addOnScrollListener(new ScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                // Posted to the handler instead of run inside the scroll callback; the preload
                // indicator appears only when loadNext reports that a page request started.
                handler.post(() -> {
                    if (getPresenter().loadNext()) {
                        adapter.showPreloadIndicator(true);
                    }
                });
            }
        });

        // The view exists at this point, so the guard in reloadData passes and a reload starts
        // before onActivityCreated runs.
        reloadData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        startRequest();
    }

    @Override
    public void startRequest() {
        if (getPresenter().loadNext()) {
            lce.showLoading();
        }
    }

    protected abstract AbstractListPresenter<?, E> getPresenter();

    public void onReceiveEmptyData() {
        reloading = false;
        adapter.showPreloadIndicator(false);
        adapter.setDataset(null);
        lce.showContent();
    }

    public void onReceiveData(List<E> data) {
        reloading = false;
        adapter.setDataset(data);
        adapter.showPreloadIndicator(false);
        lce.showContent();
    }

    protected abstract AbstractListAdapter<?, E> createAdapter(Context context);

    public void reloadData() {
        // Does nothing while a reload is pending or before the view exists; only the receive
        // callbacks clear reloading, so later calls stay ignored until one of them runs.
        if (reloading || getView() == null) return;
        lce.showLoading();
        reloading = true;
        adapter.showPreloadIndicator(false);
        getPresenter().reloadData();
    }

    /**
     * The composite is created lazily on the first subscription.
     */
    public void addSubscription(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

}
