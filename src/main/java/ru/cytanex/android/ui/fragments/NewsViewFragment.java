/*
 * Shows one news item: the date passed in at creation, plus a title and HTML body fetched by id.
 * newInstance puts the id and date into the arguments and onAttach reads them back; onCreateView
 * then asks the presenter for the content, so the id is already in place before the request, and
 * onReceiveResult fills the views.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.presenters.DetailNewsPresenter;
import ru.cytanex.api.http.NewsContentResponse;

public class NewsViewFragment extends BaseFragment {
    private static final String EXTRA_DATE_STR = "EXTRA_DATE_STR";
    private static final String EXTRA_ID_LNG = "EXTRA_ID_LNG";

    /**
     * Put before every body so html and body fill the WebView with no margin or padding.
     */
    private static final String SEXTRA_HTML_STYLE = "<style type=\"text/css\">html, body { height: 100%; margin: 0px; padding: 0px; } </style>";

    // Параметры
    private String mMessageDate; // Дата текущей новости
    private Long mMessageId; // Текущий номер

    @Inject public DetailNewsPresenter _presenter;
    @BindView(R.id.detail_news_date_text) public TextView date;
    @BindView(R.id.detail_news_title_text) public TextView desc;
    @BindView(R.id.detail_news_web) public WebView content;

    public static NewsViewFragment newInstance(Long id, String date) {
        final Bundle args = new Bundle();
        args.putLong(EXTRA_ID_LNG, id);
        args.putString(EXTRA_DATE_STR, date);

        NewsViewFragment fragment = new NewsViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (_presenter == null) {
            App.getPresenterComponent().inject(this);
        }
        _presenter.attach(this);

        Bundle args = getArguments();

        if (args != null) {
            mMessageDate = args.getString(EXTRA_DATE_STR);
            // getLong gives 0 when the key is absent, and the request then uses id 0.
            mMessageId = (Long)args.getLong(EXTRA_ID_LNG);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        _presenter.detach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_news_view, container, false);
        ButterKnife.bind(this, v);

        startRequest();
        return v;
    }

    @Override
    public String getTitle() {
        return getString(R.string.title_detail_news);
    }

    @Override
    public void startRequest() {
        // Uses the id read in onAttach, which runs before onCreateView calls this method.
        _presenter.newsContent(mMessageId);
    }

    public void onReceiveResult(final NewsContentResponse result) {
        // The date comes from the arguments, not from the response.
        date.setText(mMessageDate);
        desc.setText(result.title);

        content.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // A null base URL with explicit UTF-8 loads the styled body as text/html; the
        // single-column layout fits the content to the view width.
        content.loadDataWithBaseURL(null, SEXTRA_HTML_STYLE + result.content, "text/html", "UTF-8", null);
        content.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }
}
