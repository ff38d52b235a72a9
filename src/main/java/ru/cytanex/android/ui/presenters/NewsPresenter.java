/*
 * Loads the first page of news titles, turns each title's server date into the local format and
 * delivers the whole list to the news screen on the main thread, hiding the progress shown at the
 * start.
 */
package ru.cytanex.android.ui.presenters;

import ru.cytanex.android.ui.fragments.NewsFragment;
import ru.cytanex.android.utils.DateUtils;
import ru.cytanex.api.IsFrontApi;

import rx.android.schedulers.AndroidSchedulers;

public class NewsPresenter extends Presenter<NewsFragment> {

    private IsFrontApi _client;

    public NewsPresenter(IsFrontApi restClient) {
        _client = restClient;
    }

    public void loadNews() {
        showProgress();

        addSubscription(_client
                .newsTitles(null, null, null, 1)
                .flatMapIterable(response -> response.news)
                .map(t -> {
                    try {
                        // If the date cannot be converted, the item is still delivered with its
                        // server date, so one bad date does not fail the whole list.
                        t.date = DateUtils.serverToLocalExtended(t.date);
                    } catch (Exception e) {
                        // date stays original
                    }
                    return t;
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(n -> {
                            NewsFragment view = getView();
                            if (view != null) {
                                view.hideProgress();
                                view.onNewsTitlesReceiveResult(n);
                            }
                        },
                        getErrorHandler()
                ));
    }
}
