/*
 * Lists news items in a vertical RecyclerView with dividers and passes a tapped item's id and date
 * to the host. onCreateView starts loading through the presenter, which answers
 * onNewsTitlesReceiveResult with the list, and each answer replaces the adapter.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.adapters.DividerItemDecoration;
import ru.cytanex.android.ui.adapters.NewsAdapter;
import ru.cytanex.android.ui.presenters.NewsPresenter;
import ru.cytanex.api.model.News;

public class NewsFragment extends BaseFragment {
    @BindView(R.id.news_list) public RecyclerView mNewsView;
    private Callbacks mCallbacks;
    @Inject public NewsPresenter _presenter;

    public NewsFragment() {
        // Required empty public constructor
    }

    public static NewsFragment newInstance() {
        return new NewsFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injects only once, but attaches every time so the presenter can deliver results.
        if (_presenter == null) {
            App.getPresenterComponent().inject(this);
        }
        _presenter.attach(this);
        // The host context must implement Callbacks, or this cast throws on attach.
        mCallbacks = (Callbacks) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        _presenter.detach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_news, container, false);
        ButterKnife.bind(this, v);

        // создание менеджера расположения
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        // задаем вертикальную ориентацию
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        mNewsView.setLayoutManager(layoutManager);

        // разделитель пунктов списка
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), R.drawable.divider_horizontal);
        mNewsView.addItemDecoration(itemDecoration);
        startRequest();

        return v;
    }

    @Override
    public String getTitle() {
        return getString(R.string.title_news);
    }

    @Override
    public void startRequest() {
        _presenter.loadNews();
    }

    public void onNewsTitlesReceiveResult(final List<News> result) {
        NewsAdapter adapter = new NewsAdapter(R.layout.item_news_list, result);

        mNewsView.setAdapter(adapter);

        // The position indexes the same result list the adapter was built from, so the tapped
        // item's id and date go to the host; clicks are dropped while no host callback is set.
        adapter.setOnItemClickListener((adapter_, view, position, id) -> {
            if (mCallbacks != null) {
                final News news = result.get(position);
                mCallbacks.onNewsOpenDetailViewClick(news.id, news.date);
            }
        });
    }

    /**
     * Implemented by the host to open a news item's detail screen.
     */
    public interface Callbacks {
        void onNewsOpenDetailViewClick(Long id, String date);
    }
}
