/*
 * Loads the subscriptions and the permitted sender accounts for the list screen, and filters the
 * subscriptions by merchant name and account. Subscriptions are fetched and kept in cache, and
 * later queries filter the cached list locally while it is non-empty. Only the newest query's
 * subscription stays active. Results go back to the attached fragment through getView() and are
 * dropped when it returns null.
 */
package ru.cytanex.android.subscriptions.sbp.settings;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Locale;

import javax.inject.Inject;

import ru.cytanex.android.subscriptions.sbp.utils.SbpQrSubscriptionModelView;
import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.ui.presenters.Presenter;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.apijson.JsonApi;
import ru.cytanex.apijson.sbp.dto.SbpQrSubscription;
import ru.cytanex.apijson.sbp.dto.SbpRole;

import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import spike.i.I;

public class TSbpQrSubscriptionsListPresenter extends Presenter<TSbpQrSubscriptionsListFragment> {

    private final DataManager dataManager;
    private final JsonApi jsonApi;
    /**
     * Holds the latest list query so that a newer query can cancel it.
     */
    private Subscription subscription;
    /**
     * Written on the IO thread inside the fetch and read on the caller's thread, hence volatile.
     * An empty result is cached too, but the non-empty check below makes it trigger a fresh fetch
     * next time.
     */
    private volatile ArrayList<SbpQrSubscriptionModelView> cache;

    @Inject
    public TSbpQrSubscriptionsListPresenter(JsonApi jsonApi,
                                            DataManager dataManager) {
        this.jsonApi = jsonApi;
        this.dataManager = dataManager;
    }

    void getAccounts() {
        // combineLatest emits once both sources have emitted, and again whenever either one emits.
        // It keeps only the payment sources whose account number is among the permitted sender
        // accounts. For example, with three loaded accounts of which two numbers are permitted,
        // the fragment receives a two-item list.
        addSubscription(Observable.combineLatest(
                jsonApi.sbpAccountsListV2(null, null, SbpRole.Sender).toObservable(),
                dataManager.getOrLoadAccounts(),
                (permittedAccounts, accounts) ->
                        I.of(PaymentSource.from(accounts, null))
                                .filter(source -> permittedAccounts.contains(source.getAccount().number))
                                .toList())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sources -> {
                    TSbpQrSubscriptionsListFragment f = getView();
                    if (f != null) f.onAccountsLoaded(sources);
                }, getErrorHandler()));
    }

    void getSbpQrSubscriptionsList(String filter, String accountId) {
        // The cached branch has no schedulers, so it emits synchronously on the calling thread.
        // The network branch runs on IO and delivers on the main thread.
        Single<ArrayList<SbpQrSubscriptionModelView>> o =
                cache != null && !cache.isEmpty() ? Single.just(cache) :
                jsonApi.getSubscriptionList()
                        .map(l -> {
                            ArrayList<SbpQrSubscriptionModelView> loaded = new ArrayList<>();
                            if (l != null && !l.isEmpty()) {
                                for (SbpQrSubscription s : l) {
                                    loaded.add(new SbpQrSubscriptionModelView(s));
                                }
                            }
                            cache = loaded;
                            return loaded;
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());

        // Cancelling the previous query keeps a slower, older result from arriving later and
        // overwriting a newer one.
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();

        addSubscription(subscription = o
                .map(list -> {
                            ArrayList<SbpQrSubscriptionModelView> filteredList = new ArrayList<>();
                            if (!list.isEmpty()) {
                                for (SbpQrSubscriptionModelView subscription : list) {
                                    // A row passes when the filter is empty or its lowercased
                                    // merchant name contains the lowercased filter, and when the
                                    // account id is empty or is a substring of the row's account
                                    // number. For example, filter "ca" with no account keeps a row
                                    // named "Cafe Nord".
                                    if ((TextUtils.isEmpty(filter) || subscription.getMerchantName().toLowerCase(Locale.getDefault()).contains(filter.toLowerCase(Locale.getDefault()))) &&
                                            (TextUtils.isEmpty(accountId) || subscription.getAccountNumber().contains(accountId))) {
                                        filteredList.add(subscription);
                                    }
                                }
                            }
                            return filteredList;
                        }
                )
                .subscribe(l -> {
                    TSbpQrSubscriptionsListFragment v = getView();
                    if (v != null) {
                        v.onSubscriptionsReceived(l);
                    }
                }, getErrorHandler()));
    }

}
