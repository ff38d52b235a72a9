/*
 * Sets up SBP connection settings. It loads the user's accounts, three SBP account lists and the
 * SBP status in parallel, fills the preset Bundle from the status and app config, and builds a
 * form model. Saving sends the form as a petition; if the model reports a changed phone, the
 * fragment starts phone confirmation with this presenter as verifier. The model field is filled
 * asynchronously, so createDocument, getExtras, getDefaultValues and isPhoneChanged all need
 * getTemplate to have delivered first.
 */
package ru.cytanex.android.ui.presenters;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.PhoneVerifier;
import ru.cytanex.android.templates.TemplateView;
import ru.cytanex.android.templates.models.SbpayConnectModel;
import ru.cytanex.android.templates.views.TSwitch;
import ru.cytanex.android.ui.fragments.TSbpayConnectFragment;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.Tuple;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Document;
import ru.cytanex.api.model.TemplateField;
import ru.cytanex.apijson.JsonApi;
import ru.cytanex.apijson.sbp.dto.SbpRole;
import ru.cytanex.apijson.sbp.dto.SbpScenario;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TSbpayConnectPresenter extends TAbstractTemplatePresenter<TSbpayConnectFragment, Document> implements PhoneVerifier<Document, TSbpayConnectFragment, TSbpayConnectFragment, TSbpayConnectPresenter, SbpayConnectModel> {
    /**
     * Assigned on the main thread once the combined load succeeds. It is null before that or after
     * a failed load.
     */
    private SbpayConnectModel model;

    private final JsonApi jsonApi;


    @Inject
    public TSbpayConnectPresenter(IsFrontApi client, DataManager dataManager, JsonApi jsonApi) {
        super(client, dataManager);
        this.jsonApi = jsonApi;
    }

    @Override
    public void getTemplate(Document payment, Bundle presetValues) {
        showProgress();

        // QR payment scenarios
        List<SbpScenario> yes = new ArrayList<>();
        yes.add(SbpScenario.C2BQRS);
        yes.add(SbpScenario.C2BQRD);


        // combineLatest calls the combiner only after all five sources have emitted. Any one
        // failing sends the error to getErrorHandler, and no model is built.
        addSubscription(Observable.combineLatest(
                mDataManager.getOrLoadAccounts(),
                jsonApi.sbpAccountsListV2(yes, null, SbpRole.Sender).toObservable(),
                jsonApi.sbpAccountsListV2(null, null, SbpRole.Sender).toObservable(),
                jsonApi.sbpAccountsListV2(null, null, SbpRole.Receiver).toObservable(),
                jsonApi.sbpStatus(false).toObservable(),
                (accounts, listSbp, listSbpayIn, listSbpayOut, status) -> {
                    // Each account is checked against all three lists, so one account can appear
                    // in several source lists.
                    ArrayList<PaymentSource> sbpayList = new ArrayList<>();
                    ArrayList<PaymentSource> sbpayListS2P = new ArrayList<>();
                    ArrayList<PaymentSource> sbpayListP2S = new ArrayList<>();

                    // Формирование PaymentSource
                    for (Account a : accounts) {
                        // Accounts found in the Receiver-role list go to sbpayListS2P, which is
                        // later passed to setInSources.
                        if (listSbpayOut.contains(a.number))
                            sbpayListS2P.add(new PaymentSource(a));

                        // Accounts found in the unfiltered Sender-role list go to sbpayListP2S,
                        // which is later passed to setOutSources.
                        if (listSbpayIn.contains(a.number))
                            sbpayListP2S.add(new PaymentSource(a));

                        // Accounts in the Sender list filtered to the two QR scenarios become the
                        // general sbpay sources.
                        if (listSbp.contains(a.number))
                            sbpayList.add(new PaymentSource(a));
                    }

                    // Инициализация значений по умолчанию
                    if (!status.agreement)
                        presetValues.putString("fieldAgreement", "false");

                    if (!TextUtils.isEmpty(App.getConfig().PARAMS_SBP_AGREEMENT_TEXT_LINK)) {
                        presetValues.putString("formPrivacyLink", App.getConfig().PARAMS_SBP_AGREEMENT_TEXT_LINK);
                    }

                    presetValues.putString("allowed", String.valueOf(status.allowed));
                    presetValues.putString("defaultAccountNumber", status.defaultAccountNumber);
                    presetValues.putString("defaultPullAccountNumber", status.defaultPullAccountNumber);

                    if (!TextUtils.isEmpty(status.identifierType)
                            && "MTEL".equals(status.identifierType)
                            && !TextUtils.isEmpty(status.identifierValue)) {
                        // Example: "00-12 34" becomes "001234" after the non-digits are removed,
                        // then "1234" once the leading "00" is stripped, and is stored as "+1234".
                        String identifierValue = status.identifierValue.replaceAll("[^0-9]", "");
                        identifierValue = identifierValue.replaceAll("^00", "");
                        String phone = String.format("+%1$s", identifierValue);
                        presetValues.putString("phone", phone);
                    }

                    // Инициализация ссылок
                    if (!TextUtils.isEmpty(App.getConfig().PARAMS_SBP_PAY_TERM_AND_CONDITIONS_URL))
                        presetValues.putString("term_and_conditions_link", App.getConfig().PARAMS_SBP_PAY_TERM_AND_CONDITIONS_URL);

                    if (!TextUtils.isEmpty(App.getConfig().PARAMS_SBP_PAY_SBP_AGREEMENT_URL))
                        presetValues.putString("agreement_link", App.getConfig().PARAMS_SBP_PAY_SBP_AGREEMENT_URL);

                    if (!TextUtils.isEmpty(App.getConfig().PARAMS_SBP_ME2ME_TARIFF_URL))
                        presetValues.putString("tariff_link", App.getConfig().PARAMS_SBP_ME2ME_TARIFF_URL);

                    // Only the builder is returned here, on the io thread. build() runs in the
                    // subscriber on the main thread.
                    return new SbpayConnectModel.Builder(((TSbpayConnectFragment) getView()).getContext())
                            .setDefaultValues(presetValues)
                            .setIsfrontApi(mClient)
                            .setEnabled(status.allowed)
                            .setSbpaySources(sbpayList)
                            .setInSources(sbpayListS2P)
                            .setOutSources(sbpayListP2S);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        builder -> {
                            // The model is stored even when the fragment has detached, so later
                            // calls still find it.
                            this.model = builder.build();
                            TSbpayConnectFragment fragment = getView();
                            if (fragment != null) {
                                fragment.onReceiveTemplateLayout(model.getLayout());
                                fragment.hideProgress();
                            }
                        }, getErrorHandler()));
    }

    @Override
    public void createDocument() {
        showProgress();

        addSubscription(jsonApi.savePetition(model.getPaymentObject())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    model.setPaymentId(response.petitionId, "editable");
                    Document payment = new Document();
                    payment.id = response.petitionId;
                    TSbpayConnectFragment fragment = getView();
                    if (fragment != null) {
                        fragment.hideProgress();
                        fragment.onReceivePaymentResult(payment, null, null);

                        // Phone confirmation starts only after the result is shown, and only while
                        // the fragment is attached. It uses the new petition id and this presenter
                        // as the verifier.
                        if (isPhoneChanged()) {
                            fragment.confirmPhone(response.petitionId, "sbp_pay_add_wallet", this);
                        }
                    }
                }, getErrorHandler()));

    }

    /**
     * Does not call showProgress itself. On success it hides any progress already shown and tells
     * the view the intent was rejected.
     */
    public void sbpayRejectIntent(String intentId) {
        // Errors from the request go to getErrorHandler.
        addSubscription(jsonApi.sbppayRejectIntent(intentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    TSbpayConnectFragment view = getView();
                    if (view != null) {
                        view.hideProgress();
                        view.onSbpayRejected();
                    }

                }, getErrorHandler()));
    }

    @Override
    public SbpayConnectModel getModel() {
        return model;
    }

    /**
     * Needs a built model; before getTemplate delivers, this dereferences null.
     */
    public Bundle getDefaultValues() {
        return model.getDefaultValues();
    }

    /**
     * Fields with an empty label, type "void", or no matching view are skipped. Switches are shown
     * as "Да"/"Нет" from their checked state, and other views use their pretty value. Empty values
     * are kept here, unlike in the account-delete presenter.
     */
    public ArrayList<Tuple<String, String>> getExtras() {
        ArrayList<Tuple<String, String>> extras = new ArrayList<>();
        for (TemplateField field : model.getFields()) {
            if (!TextUtils.isEmpty(field.label) && !"void".equals(field.type)) {
                TemplateView view = model.getViewByFieldName(field.name);
                if (view == null)
                    continue;

                String value = (view instanceof TSwitch)
                        ? ((TSwitch) view).isChecked()
                        ? "Да" : "Нет"
                        : view.getPrettyValue();
                extras.add(new Tuple<>(field.label, value));
            }
        }

        return extras;
    }

    /**
     * Phone verification
     */


    @Override
    public boolean isPhoneChanged() {
        // Delegates to the model, which decides whether the entered phone needs confirmation.
        return model.isNeedConfirmPhone();
    }

    @Override
    public String getConfirmationFieldName() {
        // Fixed field names that the PhoneVerifier contract asks for.
        return "phones";
    }

    @Override
    public String getPhoneFieldName() {
        return "settingsPhone";
    }

    @Override
    public TSbpayConnectPresenter getPresenter() {
        return this;
    }
}
