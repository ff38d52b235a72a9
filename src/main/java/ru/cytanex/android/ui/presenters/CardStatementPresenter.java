/*
 * Loads a card statement and hands the view its transactions sorted newest first, together with
 * any warning text the server returned.
 */
package ru.cytanex.android.ui.presenters;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import ru.cytanex.android.ui.fragments.CardStatementFragment;
import ru.cytanex.android.utils.CardStatementUtils;
import ru.cytanex.api.IsFrontApi;

import rx.android.schedulers.AndroidSchedulers;

public class CardStatementPresenter extends Presenter<CardStatementFragment> {

    private final IsFrontApi mClient;

    public CardStatementPresenter(IsFrontApi client) {
        super();
        mClient = client;
    }

    /**
     * Shows progress and fetches the statement. It flattens the transaction list so that
     * toSortedList can reorder it with compareTxTimeDescending. Progress is hidden only on
     * success; errors go to the common handler.
     */
    public void cardStatement(final String accountId, final String offsetTxId,
                            final Integer session, final String from, String to) {
        showProgress();
        // Carries the warning from the map step to the subscriber, since the lambdas can capture
        // only effectively final locals; it stays null when the server sends no warning.
        AtomicReference<String> warnMessage = new AtomicReference<>();
        addSubscription(mClient.cardStatement(accountId, offsetTxId, session, from, to, false)
                        .map(cardStatementResponse -> {
                                if (!TextUtils.isEmpty(cardStatementResponse.warnMessage)) {
                                    warnMessage.set(cardStatementResponse.warnMessage);
                                }
                                // A missing list becomes an empty one, so the view still gets an
                                // empty sorted list rather than an error.
                                return cardStatementResponse.transactionList == null ? new ArrayList<ru.cytanex.api.model.Transaction>() : cardStatementResponse.transactionList;
                            }
                        )
                .flatMapIterable(transactionSummaries -> transactionSummaries)
                .toSortedList(CardStatementUtils::compareTxTimeDescending)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(transactionSummaries -> {
                    CardStatementFragment view = getView();
                    if (view != null) {
                        view.hideProgress();
                        view.onReceiveResult(transactionSummaries, warnMessage.get());
                    }
                }, getErrorHandler()));
    }

}
