/*
 * Fetches address suggestions for typed text and passes them to a listener on the main thread,
 * keeping only the latest request alive.
 */
package ru.cytanex.android.ui.presenters;

import ru.cytanex.android.api.dadata.DaDataApi;
import ru.cytanex.android.api.dadata.DaDataListener;
import ru.cytanex.android.api.dadata.dto.Address;
import ru.cytanex.android.ui.fragments.SearchAddressListFragment;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SearchAddressListPresenter extends Presenter<SearchAddressListFragment> {

    public Address address = new Address();

    private final DaDataApi api;

    private Subscription lastSubscription;

    public SearchAddressListPresenter(DaDataApi api) {
        this.api = api;
    }

    public void query(String query, DaDataListener daDataListener) {

        // An empty query does nothing, so a request already running keeps going and can still
        // deliver its results.
        if(!query.isEmpty()) {
            // Cancelling the previous request stops an older, slower response from replacing the
            // suggestions for a newer query.
            if (lastSubscription != null) {
                lastSubscription.unsubscribe();
            }
            Subscription subscription = api.add(query)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> daDataListener.onResultsReady(response.suggestions), getErrorHandler());
            addSubscription(subscription);
            lastSubscription = subscription;
        }
    }




}
