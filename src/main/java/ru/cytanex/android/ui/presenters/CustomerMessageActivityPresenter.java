/*
 * Message screen presenter for customer messages: AbstractMessageActivityPresenter does the shared
 * work, and this class only supplies how one attachment is fetched, by id through the API's
 * customer-message attachment call. Dagger builds it with context, API and store.
 */
package ru.cytanex.android.ui.presenters;

import android.content.Context;

import javax.inject.Inject;

import ru.cytanex.android.ui.activities.CustomerMessageActivity;
import ru.cytanex.android.utils.Store;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.MessageAttachment;

import rx.Observable;

public class CustomerMessageActivityPresenter extends AbstractMessageActivityPresenter<CustomerMessageActivity> {
    @Inject
    public CustomerMessageActivityPresenter(Context context, final IsFrontApi api, final Store store) {
        super(context, api, store);
    }

    @Override
    protected Observable<MessageAttachment> loadAttachment(final String attachmentId) {
        return api.customerMessageAttachment(attachmentId);
    }
}
