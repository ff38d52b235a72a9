/*
 * Pages bank messages into BankMessageModelView items for the list fragment and keeps the
 * unread-message count in DataManager current. requestItems reloads the count only when the first
 * page is loaded, and markAsRead reloads it after a message is marked.
 */
package ru.cytanex.android.ui.presenters;

import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.templates.models.BankMessageModelView;
import ru.cytanex.android.ui.fragments.BankMessageListFragment;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;

import rx.Observable;
import rx.Subscription;

import spike.i.I;

public class BankMessageListPresenter extends AbstractListPresenter<BankMessageListFragment, BankMessageModelView> {
    private final IsFrontApi api;
    private final DataManager mDataManager;

    @Inject
    public BankMessageListPresenter(IsFrontApi api, DataManager dataManager) {
        this.api = api;
        this.mDataManager = dataManager;
    }

    public Subscription markAsRead(BankMessageModelView model) {
        // Reloads the count only after the mark request emits. Both handlers are empty, so results
        // and errors are discarded, and the returned subscription lets the caller cancel the
        // chain.
        return api.markBankMessage(model.getModel().id, false)
                .flatMap(r -> mDataManager.loadMessagesCount())
                .subscribe(r -> {
                }, r -> {
                });
    }

    @Override
    protected Observable<List<BankMessageModelView>> requestItems(int maxCount, int count) {
        // When count is 0, the count reload runs alongside the page request; other pages emit
        // just(null) so the flatMap still passes the list once. The selector (l, r) -> l keeps the
        // message list and drops the count result.
        return api.bankMessages(maxCount, count, null)
                .flatMap(l -> count == 0
                        ? mDataManager.loadMessagesCount()
                        : Observable.just(null), (l, r) -> l)
                .map(l -> I.wrap(l).map(BankMessageModelView::new).toList());
    }
}
