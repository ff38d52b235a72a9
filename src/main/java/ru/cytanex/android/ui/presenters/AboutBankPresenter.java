/*
 * Fetches the bank information HTML through IsFrontApi, rewrites it with HtmlUtils.applyAll for
 * the given text colour and width, and delivers it to AboutBankActivity on the main thread, with
 * failures sent to the presenter's error handler.
 */
package ru.cytanex.android.ui.presenters;

import ru.cytanex.android.ui.activities.AboutBankActivity;
import ru.cytanex.android.utils.HtmlUtils;
import ru.cytanex.api.IsFrontApi;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Loads the bank's information page and formats it for the screen width and link colour.
 */
public class AboutBankPresenter extends Presenter<AboutBankActivity> {

    private final IsFrontApi mClient;

    public AboutBankPresenter(IsFrontApi client) {
        mClient = client;
    }

    public void loadBankInfo(String textColor, int width) {
        // applyAll runs before observeOn, on whichever thread the API emits on; only delivery to
        // the view moves to the main thread.
        addSubscription(
                mClient.bankInformation()
                        .map(html -> HtmlUtils.applyAll(html, textColor, width))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(html -> {
                            AboutBankActivity view = getView();
                            if (view != null) {
                                view.onReceiveResult(html);
                            }
                        }, getErrorHandler()));
    }
}
