/*
 * Drives the screen that creates an SBP QR subscription: it adjusts the defaults bundle from the
 * SBP status, lists the account sources allowed for the two QR scenarios, builds a
 * CreateSbpQrSubscriptionModel and hands its layout to the fragment. createDocument then saves the
 * model's petition and reports the new id to the view. When the model says the phone needs
 * confirming, createDocument also starts that confirmation. The PhoneVerifier methods at the end
 * supply the field names and this presenter for that confirmation step.
 */
package ru.cytanex.android.subscriptions.sbp.create;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.PhoneVerifier;
import ru.cytanex.android.ui.presenters.AbstractSbpPresenter;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.Tuple;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.Payment;
import ru.cytanex.api.model.TemplateField;
import ru.cytanex.apijson.JsonApi;
import ru.cytanex.apijson.sbp.dto.SbpRole;
import ru.cytanex.apijson.sbp.dto.SbpScenario;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import spike.i.I;

public class TCreateSbpQrSubscriptionPresenter extends AbstractSbpPresenter<TCreateSbpQrSubscriptionFragment, CreateSbpQrSubscriptionModel> implements PhoneVerifier<Payment, TCreateSbpQrSubscriptionFragment, TCreateSbpQrSubscriptionFragment, TCreateSbpQrSubscriptionPresenter, CreateSbpQrSubscriptionModel> {

    /**
     * Bundle key for the payer phone from the QR code. It is only consumed when the SBP status
     * comes back false; otherwise it is left in the defaults as is.
     */
    private static final String QR_PAYER_ID_VALUE = "QR_PAYER_ID_VALUE";

    @Inject
    public TCreateSbpQrSubscriptionPresenter(IsFrontApi client, DataManager dataManager, JsonApi jsonApi) {
        super(client, dataManager, jsonApi);
    }

    @Override
    protected Observable<Boolean> loadSbpStatus(Bundle defaults) {
        // The status value passes through unchanged; the mapping only mutates the defaults bundle
        // in place as a side effect.
        return super.loadSbpStatus(defaults).map(aBoolean -> {
            // Without SBP enabled the payer phone from the QR code is used and cannot be edited
            if (!aBoolean) {
                if (defaults.containsKey(QR_PAYER_ID_VALUE)) {
                    defaults.putString("settingsPhone", defaults.getString(QR_PAYER_ID_VALUE));
                    // Removing the key after copying means a repeated emission keeps the
                    // settingsPhone already set instead of copying again.
                    defaults.remove(QR_PAYER_ID_VALUE);
                }
                // The lock is set on every false status, even when no QR phone was present to
                // copy.
                defaults.putBoolean("settingsPhoneLocked", true);
            }
            return aBoolean;
        });
    }

    @Override
    protected Observable<Pair<List<PaymentSource>, Boolean>> loadSources(Boolean aBoolean) {
        // Double-brace initialisation: an anonymous ArrayList subclass whose initialiser adds the
        // two QR scenarios.
        ArrayList<SbpScenario> scenarios = new ArrayList<SbpScenario>() {
            {
                add(SbpScenario.C2BQRD);
                add(SbpScenario.C2BQRS);
            }
        };
        // combineLatest emits only after both the SBP account list and the account list have
        // emitted, then again on each later emission of either; the incoming status flag is
        // carried into the pair unchanged.
        return Observable.combineLatest(jsonApi.sbpAccountsListV2(scenarios, null, SbpRole.Sender).toObservable(),
                mDataManager.getOrLoadAccounts(),
                (sbpAccounts, accounts) -> {
                    // An empty SBP list gives an empty source list without looking at the
                    // accounts; otherwise only sources whose account number is contained in
                    // sbpAccounts are kept, e.g. SBP accounts {A} and accounts A, B give just A.
                    List<PaymentSource> list = sbpAccounts.isEmpty() ? new ArrayList<>() : I.of(PaymentSource.from(accounts, null)).filter(paymentSource -> sbpAccounts.contains(paymentSource.getAccountNumber())).toList();
                    return new Pair<>(list, aBoolean);
                });
    }

    @Override
    protected void createModel(Payment paymentData, List<PaymentSource> sources, boolean defaultsExist, Bundle defaults) {
        TCreateSbpQrSubscriptionFragment view = getView();

        // Without an attached view that has a context, no model is built and nothing is sent to
        // the view, so model keeps its earlier value.
        if (view != null && view.getContext() != null) {
            model = CreateSbpQrSubscriptionModel.create(view.getContext(), mClient, sources, availableInAccounts, availableOutAccounts, defaults, defaultsExist);
            view.onReceiveTemplateLayout(model.getLayout());
        }
    }

    @Override
    public void createDocument() {
        // Progress is hidden here only on the success path; failures go to getErrorHandler.
        showProgress();
        // The save runs on the io scheduler and its result is handled on the Android main thread,
        // where the view may be touched.
        addSubscription(
                jsonApi.savePetition(model.getPaymentObject()).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(petitionSaveResponse -> {
                            // Only the id is filled in, from the petition id in the save response.
                            Payment payment = new Payment();
                            payment.id = petitionSaveResponse.petitionId;
                            TCreateSbpQrSubscriptionFragment view = getView();
                            if (view != null) {
                                view.hideProgress();
                                view.onReceivePaymentResult(payment, null, null);
                                // Confirmation uses the same petition id, the code
                                // sbp_create_subscription and this presenter as the verifier.
                                if (isPhoneChanged()) {
                                    view.confirmPhone(payment.id, "sbp_create_subscription", this);
                                }
                            }
                        }, getErrorHandler())
        );
    }

    @Override
    public ArrayList<Tuple<String, String>> getExtras() {
        ArrayList<Tuple<String, String>> extras = new ArrayList<>();
        for (TemplateField f : model.getFields()) {
            // A field is listed only if it has a name, its type is not void and its current value
            // is non-empty; for example, a named string field left blank is skipped.
            if (!TextUtils.isEmpty(f.name) && !"void".equals(f.type) && !TextUtils.isEmpty(model.getFieldValue(f.name)))
                extras.add(mapField(f));
        }
        return extras;
    }

    @Override
    public boolean isPhoneChanged() {
        // Reads the model directly, so it relies on createModel having built a model first.
        return model.isNeedConfirmPhone();
    }

    @Override
    public String getConfirmationFieldName() {
        return "phones";
    }

    @Override
    public String getPhoneFieldName() {
        return "settingsPhone";
    }

    @Override
    public TCreateSbpQrSubscriptionPresenter getPresenter() {
        return this;
    }
}
