package ru.cytanex.android.ui.presenters;

import ru.cytanex.android.ui.activities.DeveloperActivity;
import ru.cytanex.api.IsFrontApi;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Developer screen: checks that the XML API server answers.
 */
public class DeveloperPresenter extends Presenter<DeveloperActivity> {

    private final IsFrontApi mClient;

    public DeveloperPresenter(IsFrontApi client) {
        mClient = client;
    }

    public void checkServer() {
        showProgress();
        addSubscription(
                mClient.getVersion()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            DeveloperActivity view = getView();
                            if (view != null) {
                                view.hideProgress();
                                view.onServerAnswered();
                            }
                        }, getErrorHandler()));
    }
}
