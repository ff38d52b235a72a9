/*
 * Supplies pages of customer messages to a list screen and deletes single messages. The base list
 * presenter calls requestItems with an offset and limit and keeps the loaded rows in data.
 * deleteMessage sends a delete request on the io scheduler. Back on the main thread, it removes
 * the row by its adapter position.
 */
package ru.cytanex.android.ui.presenters;

import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.templates.models.CustomerMessageModelView;
import ru.cytanex.android.ui.fragments.CustomerMessageListFragment;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.apijson.JsonApi;
import ru.cytanex.apijson.petitions.http.requests.PetitionsSaveRequest;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import spike.i.I;

public class CustomerMessageListPresenter extends AbstractListPresenter<CustomerMessageListFragment, CustomerMessageModelView> {

    private final IsFrontApi api;
    private final JsonApi jsonApi;

    @Inject
    public CustomerMessageListPresenter (IsFrontApi api, JsonApi fileJsonClient) {
        this.jsonApi = fileJsonClient;
        this.api = api;
    }

    @Override
    protected Observable<List<CustomerMessageModelView>> requestItems(int offset, int limit) {
        // Each server message becomes a CustomerMessageModelView through that class's constructor;
        // the third argument to customerMessages is always null.
        return api.customerMessages(offset, limit, null)
                .map(messageList -> I.wrap(messageList).map(CustomerMessageModelView::new).toList());
    }

    public void deleteMessage(String messageId, int position) {
        PetitionsSaveRequest request = new PetitionsSaveRequest();
        request.itemCode = "customer_message";
        request.petitionId = messageId;
        addSubscription(jsonApi.deletePetition(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(petitionsSaveResponse -> {
                    // The row leaves data only when position is below its size, but deleteLocal
                    // runs either way once the server answers.
                    if(position<data.size()) {
                        data.remove(position);
                    }
                    getView().deleteLocal(position);
                }, getErrorHandler()));
    }
}
