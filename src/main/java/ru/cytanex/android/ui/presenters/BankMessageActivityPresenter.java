/*
 * Serves bank-message attachments to the shared message presenter. loadAttachment fetches an
 * attachment by id through bankMessageAttachment, and the injected context, API and store go
 * straight to the base constructor.
 */
package ru.cytanex.android.ui.presenters;

import android.content.Context;

import javax.inject.Inject;

import ru.cytanex.android.ui.activities.BankMessageActivity;
import ru.cytanex.android.utils.Store;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.MessageAttachment;

import rx.Observable;

public class BankMessageActivityPresenter extends AbstractMessageActivityPresenter<BankMessageActivity> {

    @Inject
    public BankMessageActivityPresenter(Context context, IsFrontApi api, Store store) {
        super(context, api, store);
    }

    @Override
    protected Observable<MessageAttachment> loadAttachment(String attachmentId) {
        return api.bankMessageAttachment(attachmentId);
    }
}
