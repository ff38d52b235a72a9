/*
 * Submits a phone number through IsFrontApi.sendApiPhone after showing progress, then handles the
 * reply on the main thread in the attached PhoneRequestActivity: progress is hidden, and either
 * onOperationSuccess is called or a one-element error list goes to onReceiveError. Request
 * failures go to the presenter's error handler.
 */
package ru.cytanex.android.ui.presenters;

import java.util.ArrayList;
import java.util.List;

import ru.cytanex.android.ui.activities.PhoneRequestActivity;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.IsFrontApiError;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Sends the phone number that the bank will use for confirmation codes of this login.
 */
public class PhoneRequestPresenter extends Presenter<PhoneRequestActivity> {

    private final IsFrontApi mClient;

    public PhoneRequestPresenter(IsFrontApi client) {
        mClient = client;
    }

    public void sendPhone(String phone) {
        showProgress();
        addSubscription(
                mClient.sendApiPhone(phone)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            PhoneRequestActivity view = getView();
                            // A detached activity makes the reply be dropped without hiding
                            // progress.
                            if (view == null) {
                                return;
                            }
                            view.hideProgress();
                            // Without a success block the error carries the server's first error code.
                            if (response.success != null) {
                                view.onOperationSuccess();
                            } else {
                                List<IsFrontApiError> errors = new ArrayList<>();
                                // get(0) requires at least one server error whenever success is
                                // null; the server's own message is replaced by a fixed one.
                                errors.add(new IsFrontApiError(response.errors.get(0).code, "Не удалось сохранить номер телефона"));
                                view.onReceiveError(errors);
                            }
                        }, getErrorHandler()));
    }
}
