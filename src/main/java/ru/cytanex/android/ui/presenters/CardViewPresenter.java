/*
 * Backs the card view screen. It loads card payments, files a card-lock request, and decides
 * whether an SBP pull transfer can be offered and started. Each request is registered through
 * addSubscription, and results reach the fragment only while it is attached.
 */
package ru.cytanex.android.ui.presenters;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import ru.cytanex.android.ui.fragments.CardViewFragment;
import ru.cytanex.android.utils.CardStatementUtils;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.apijson.JsonApi;

import rx.android.schedulers.AndroidSchedulers;

import spike.i.I;

public class CardViewPresenter extends Presenter<CardViewFragment> {

    private final IsFrontApi mClient;
    private final JsonApi jsonApi;
    private final DataManager dataManager;

    public CardViewPresenter(IsFrontApi client, JsonApi jsonApi, DataManager dataManager) {
        super();
        mClient = client;
        this.jsonApi = jsonApi;
        this.dataManager = dataManager;
    }

    /**
     * Follows the same flow as the statement presenter, but shows no progress indicator and passes
     * true as the last cardStatement argument. The warning travels through warnMessage, and a null
     * list yields an empty sorted list.
     */
    public void loadPayments(final String accountId, final String offsetTxId,
                            final int session, final String from, String to) {
        AtomicReference<String> warnMessage = new AtomicReference<>();
        addSubscription(mClient.cardStatement(accountId, offsetTxId, session, from, to, true)
            .map(cardStatementResponse -> {
                if (!TextUtils.isEmpty(cardStatementResponse.warnMessage)) {
                    warnMessage.set(cardStatementResponse.warnMessage);
                }
                return cardStatementResponse.transactionList == null ? new ArrayList<ru.cytanex.api.model.Transaction>() : cardStatementResponse.transactionList;
            })
            .flatMapIterable(transactionSummaries -> transactionSummaries)
            .toSortedList(CardStatementUtils::compareTxTimeDescending)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(transactionSummaries -> {
                    CardViewFragment view = getView();
                    if (view != null) {
                        view.onReceivePayments(transactionSummaries, warnMessage.get());
                    }
                }, getErrorHandler()
            ));
    }

    /**
     * Sends the lock request with the given reason and a null third argument. Progress is hidden
     * and the result passed on only while the view is still present.
     */
    public void lockCard(String id, String reason) {
        showProgress();
        addSubscription(mClient.createCardLockingPetition(id, reason, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success -> {
                    CardViewFragment view = CardViewPresenter.super.getView();
                    if (view != null) {
                        view.hideProgress();
                        view.onReceiveSuccess(success);
                    }
                }, getErrorHandler()));
    }

    /**
     * Returns true only when the current customer is not corporate and accountNumber is among the
     * SBP account numbers from DataManager; if either check fails, the result is false.
     */
    public boolean isSbpPullAvailable(String accountNumber) {
        return !dataManager.getCurrentCustomer().isCorporate
            && I.of(dataManager.getSbpAccountNumbers()).contains(accountNumber);
    }

    /**
     * Asks the server whether SBP is allowed before navigating. If it is, fireMe2me starts the
     * transfer; otherwise the view shows a disabled warning.
     */
    public void checkSbpStatusNavigate() {
        showProgress();
        addSubscription(jsonApi.sbpStatus(false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Progress is hidden before the view check, so it is cleared even when the
                    // fragment has gone.
                    hideProgress();
                    CardViewFragment view = getView();
                    if (view != null) {
                        if (response.allowed) {
                            view.fireMe2me();
                        } else {
                            view.warnSbpDisabled();
                        }
                    }
                },
                throwable -> {
                    // On error progress is hidden and the error goes to the common handler.
                    hideProgress();
                    getErrorHandler().call(throwable);
                }
        ));
    }
}
