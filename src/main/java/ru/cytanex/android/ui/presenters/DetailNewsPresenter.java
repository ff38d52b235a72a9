/*
 * Loads one news item by id and hands it to the news view with its HTML content wrapped for
 * display.
 */
package ru.cytanex.android.ui.presenters;

import ru.cytanex.android.ui.fragments.NewsViewFragment;
import ru.cytanex.api.IsFrontApi;

import rx.android.schedulers.AndroidSchedulers;

public class DetailNewsPresenter extends Presenter<NewsViewFragment> {

    private IsFrontApi _client;

    public DetailNewsPresenter(IsFrontApi client) {
        _client = client;
    }

    public void newsContent(Long id) {
        showProgress();
        addSubscription(
                _client.newsContent(id, false)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(response -> response.content = "<style type=\"text/css\"> img {max-width:100%;height:auto;}.mainDiv {word-wrap: break-word; margin: 0; padding: 0;}iframe {display : none;}</style><div class=\"mainDiv\">" + response.content + "</div>")
                        .subscribe(newsContentResponse -> {
                            final NewsViewFragment view = getView();
                            if (view != null) {
                                view.hideProgress();
                                view.onReceiveResult(newsContentResponse);
                            }
                        }, getErrorHandler()));
    }
}
