/*
 * Loads custom documents into the statements list fragment. Both load methods show progress, take
 * the document list out of the response, and switch to the main thread. Both deliver to the same
 * onDocumentsLoaded callback, so whichever finishes last fills the list. Errors go to the shared
 * error handler from Presenter.
 */
package ru.cytanex.android.ui.presenters;

import ru.cytanex.android.ui.fragments.StatementsListFragment;
import ru.cytanex.api.IsFrontApi;

import rx.android.schedulers.AndroidSchedulers;

public class StatementsListPresenter extends Presenter<StatementsListFragment> {

    private IsFrontApi _client;

    public StatementsListPresenter(IsFrontApi client) {
        _client = client;
    }

    public void loadCustomDocumentTypes() {
        showProgress();

        addSubscription(
            _client.customDocumentTypes()
                .map(r -> r.customDocumentTypes)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(documents ->
                {
                  StatementsListFragment view = getView();
                  // The view can be gone by the time the response arrives. The result is then
                  // dropped, and progress is not hidden here.
                  if (view != null) {
                    view.hideProgress();
                    view.onDocumentsLoaded(documents);
                  }
                },
        getErrorHandler())
            );
    }

    public void loadCustomDocumentsForWeb() {
        showProgress();

        // Same flow as loadCustomDocumentTypes, but reads customDocumentWebs from the response.
        addSubscription(
            _client.customDocumentsForWeb(100)
                .map(r -> r.customDocumentWebs)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(documents -> {
                  StatementsListFragment view = getView();
                  if (view != null) {
                    view.hideProgress();
                    view.onDocumentsLoaded(documents);
                  }
                },
                getErrorHandler())
        );
    }
}
