/*
 * Sends the current purpose, VAT type, percent and amount to the API, and passes the rewritten
 * purpose back to the attached TVat. The request runs on the io scheduler, and its result is
 * delivered on the Android main thread, where view updates are allowed.
 */
package ru.cytanex.android.templates.views;

import ru.cytanex.android.ui.presenters.Presenter;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.http.UpdatePurposeNdsRequest;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TVatPresenter<T extends TVat> extends Presenter<T> {

    private IsFrontApi mClient;

    public TVatPresenter(IsFrontApi mClient) {
        this.mClient = mClient;
    }

    public void updatePurpose(String purpose, Integer type, Double percent, Double amount) {
        UpdatePurposeNdsRequest request = new UpdatePurposeNdsRequest.Builder()
                .setPurpose(purpose)
                .setType(type)
                .setPercent(percent)
                .setAmount(amount)
                .build();
        addSubscription(mClient.updatePurposeNds(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    T view = getView();
                    // The view may be detached by the time the reply arrives; the reply is then
                    // dropped. The error callback does nothing, so a failed request leaves the
                    // purpose as it was.
                    if (view != null) {
                        view.onPurposeUpdate(response.purpose);
                    }
                }, err -> {

                }));
    }
}
