/*
 * Lists the user's saved payment templates and deletes them by petition id. loadTemplates sends an
 * empty or missing result to onReceiveEmpty and anything else to onReceiveResult. deleteTemplate
 * reports success with the list position it was given and reports errors through its own
 * subscriber instead of the shared handler.
 */
package ru.cytanex.android.ui.presenters;

import ru.cytanex.android.ui.fragments.UserPaymentsFragment;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.Template;
import ru.cytanex.apijson.JsonApi;
import ru.cytanex.apijson.petitions.http.requests.PetitionsSaveRequest;
import ru.cytanex.apijson.petitions.http.responses.PetitionsSaveResponse;

import rx.android.schedulers.AndroidSchedulers;

public class UserPaymentsPresenter extends Presenter<UserPaymentsFragment> {

    private final IsFrontApi mClient;
    private final JsonApi jsonApi;

    public UserPaymentsPresenter(IsFrontApi client, JsonApi jsonApi) {
        this.mClient = client;
        this.jsonApi = jsonApi;
    }

    public void loadTemplates(String category, String q) {
        showProgress();

        addSubscription(mClient.paymentTemplates(category, q)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    UserPaymentsFragment view = getView();
                    if (view != null) {
                        view.hideProgress();

                        // A null list and an empty list are treated the same way.
                        if (response.templates == null || response.templates.isEmpty())
                            view.onReceiveEmpty();
                        else
                            view.onReceiveResult(response);
                    }
                }, getErrorHandler()));
    }

    public void deleteTemplate(final Template template, final int position) {
        showProgress();

        PetitionsSaveRequest payment = new PetitionsSaveRequest();
        // The template id is used as the petition id, marked with the "template" item code.
        payment.petitionId = template.id;
        payment.itemCode = "template";
        addSubscription(jsonApi.deletePetition(payment)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PmSub<PetitionsSaveResponse>() {
                    @Override
                    protected void callOnNext(UserPaymentsFragment fragment, PetitionsSaveResponse response) {
                        hideProgress();
                        // The position passed in is handed back so the fragment can remove that
                        // row.
                        fragment.onReceiveDelete(position);
                    }

                    @Override
                    protected void callOnError(UserPaymentsFragment fragment, Throwable error, String message) {
                        hideProgress();
                        // Errors are turned into messages by getErrors and sent to this fragment
                        // directly.
                        fragment.onReceiveError(getErrors(error));
                    }
                }));
    }
}
