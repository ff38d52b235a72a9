/*
 * Loads one subscription-creation petition through JsonApi and turns its loose field map into an
 * SbpQrSubscription. The currency is then filled in by matching the account number against the
 * accounts from DataManager. The result goes to the attached fragment on the main thread. Requests
 * run on the io scheduler, errors go to the inherited error handler, and the redirect timeout
 * comes from the app config.
 */
package ru.cytanex.android.subscriptions.sbp.history;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.ui.presenters.Presenter;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.model.Account;
import ru.cytanex.apijson.JsonApi;
import ru.cytanex.apijson.petitions.http.dto.DocumentState;
import ru.cytanex.apijson.petitions.http.requests.PetitionInfoRequest;
import ru.cytanex.apijson.sbp.dto.SbpQrSubscription;
import ru.cytanex.apijson.sbp.dto.SbpQrSubscriptionState;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreateSbpQrSubscriptionViewPresenter extends Presenter<CreateSbpQrSubscriptionViewFragment> {

    private final JsonApi jsonApi;
    private final DataManager dataManager;

    @Inject
    public CreateSbpQrSubscriptionViewPresenter(JsonApi jsonApi, DataManager dataManager) {
        this.jsonApi = jsonApi;
        this.dataManager = dataManager;
    }

    void loadSubscription(String operationPaymentId) {
        // Progress is hidden only on success and only while a view is attached.
        showProgress();

        PetitionInfoRequest request = new PetitionInfoRequest();
        // The fixed item code, system type and template type select the view form of this petition
        // kind, and the petition id is the payment id.
        request.itemCode = "sbp_create_subscription";
        request.systemType = "default";
        request.templateType = "view_form";
        request.petitionId = operationPaymentId;

        addSubscription(jsonApi
                .getPetitionInfo(request)
                .map(response -> {
                    SbpQrSubscription subscription = new SbpQrSubscription();

                    // The fields are cast to String, so these entries must be strings or absent;
                    // an absent key leaves null.
                    subscription.accountNumber = (String) response.fields.get("account");
                    subscription.merchantName = (String) response.fields.get("merchantName");
                    subscription.subscriptionPurpose = (String) response.fields.get("subscriptionPurpose");
                    subscription.qrcId = (String) response.fields.get("qrcId");
                    if (response.fields.containsKey("maxAmount")) {
                        // String.valueOf accepts whatever type the value has; when the key is
                        // missing, maxAmount stays null and the fragment hides the max amount.
                        subscription.maxAmount = String.valueOf(response.fields.get("maxAmount"));
                    }

                    // The comparison ignores case: REJECTED maps to INVALID, PROCESSED maps to
                    // ACTIVE, and any other value leaves the state null, which the fragment shows
                    // as in progress.
                    if (DocumentState.REJECTED.toString().equalsIgnoreCase(response.state)) {
                        subscription.state = SbpQrSubscriptionState.INVALID;
                    } else if (DocumentState.PROCESSED.toString().equalsIgnoreCase(response.state)) {
                        subscription.state = SbpQrSubscriptionState.ACTIVE;
                    }

                    return subscription;
                })
                .flatMapObservable(subscription -> dataManager
                        .getOrLoadAccounts()
                        .map(accounts -> {
                            // The first matching account wins; with no match, currency stays null.
                            for (Account account : accounts) {
                                if (subscription.accountNumber.equals(account.number)) {
                                    subscription.currency = account.currency;
                                    break;
                                }
                            }
                            return subscription;
                        })
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sbpQrSubscription -> {
                    CreateSbpQrSubscriptionViewFragment view = getView();
                    if (view != null) {
                        view.onReceiveSubscription(sbpQrSubscription);
                        view.hideProgress();
                    }
                }, getErrorHandler()));
    }

    /**
     * The fragment uses this value as milliseconds, both for the CountDownTimer and, divided by
     * 1000, for the seconds it displays.
     */
    public long getRedirectTimeout() {
        return App.getConfig().PARAMS_SBP_REDIRECT_TIMEOUT;
    }
}
