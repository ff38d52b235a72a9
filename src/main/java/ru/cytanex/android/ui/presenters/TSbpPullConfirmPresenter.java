/*
 * Presenter for the SBP pull confirmation form: it loads the form data, builds the form model,
 * submits it and lists its fields. getTemplate joins seven sources (three SBP account lists by
 * scenario and role, the user's accounts, SBP status, the receiving bank list and an optional fee
 * setting), fills the defaults Bundle and builds the model on the main thread. createDocument
 * saves the model as a petition, sums its fee and hands the result to the view, asking for phone
 * confirmation when the model needs it. getExtras turns the model's fields into label/value rows,
 * and every method reads the shared model field, so getTemplate must finish first.
 */
package ru.cytanex.android.ui.presenters;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.api.params.VtkPaymentSbpFeeFromAbs;
import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.PhoneVerifier;
import ru.cytanex.android.templates.TemplateView;
import ru.cytanex.android.templates.models.SbpPullConfirmModel;
import ru.cytanex.android.ui.fragments.ExtrasHelper;
import ru.cytanex.android.ui.fragments.TSbpPullConfirmFragment;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.Tuple;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.IsFrontApiException;
import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Document;
import ru.cytanex.api.model.Fee;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.api.model.Payment;
import ru.cytanex.api.model.TemplateControl;
import ru.cytanex.api.model.TemplateField;
import ru.cytanex.apijson.JsonApi;
import ru.cytanex.apijson.sbp.dto.SbpBankInfo;
import ru.cytanex.apijson.sbp.dto.SbpRole;
import ru.cytanex.apijson.sbp.dto.SbpScenario;
import ru.cytanex.apijson.sbp.http.responses.SbpStatusResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import spike.i.I;

public class TSbpPullConfirmPresenter extends TAbstractTemplatePresenter<TSbpPullConfirmFragment, Document>
        implements ExtrasHelper, PhoneVerifier<Document, TSbpPullConfirmFragment, TSbpPullConfirmFragment, TSbpPullConfirmPresenter, SbpPullConfirmModel> {

    /**
     * Null until the getTemplate subscription builds a model. createDocument, isPhoneChanged and
     * getExtras all read it, so they may only run after that.
     */
    private SbpPullConfirmModel model;


    private final JsonApi jsonApi;

    @Inject
    public TSbpPullConfirmPresenter(IsFrontApi client, JsonApi jsonApi, DataManager dataManager) {
        super(client, dataManager);
        this.jsonApi = jsonApi;
    }

    @Override
    public void getTemplate(Document document, Bundle defaultValues) {
        showProgress();

        Observable<List<String>> me2meSendersObs = jsonApi.sbpAccountsListV2(null, SbpScenario.Me2MePush, SbpRole.Sender).toObservable();
        Observable<List<String>> sendersObs = jsonApi.sbpAccountsListV2(null, null, SbpRole.Sender).toObservable();
        Observable<List<String>> receiversObs = jsonApi.sbpAccountsListV2(null, null, SbpRole.Receiver).toObservable();
        Observable<List<Account>> accountsObs = mDataManager.getOrLoadAccounts();
        Observable<SbpStatusResponse> respObs = jsonApi.sbpStatus(false).toObservable();

        Observable<List<SbpBankInfo>> banks = jsonApi.sbpBankList(SbpScenario.Me2MePush, SbpRole.Receiver).toObservable();
        // If this setting fails to load, the error becomes null, so combineLatest still fires and
        // the fee flag falls back to false. An error in any other source goes to getErrorHandler
        // instead.
        Observable<VtkPaymentSbpFeeFromAbs> feeObs = App.getBaseComponent().getIsFrontParams().getOrLoad(VtkPaymentSbpFeeFromAbs.class).onErrorReturn(throwable -> {
            return null;
        });

        // combineLatest emits only after each of the seven sources has emitted at least once, and
        // then combines the latest value from each.
        addSubscription(Observable.combineLatest(me2meSendersObs, sendersObs, receiversObs, accountsObs,
                        respObs, banks, feeObs, (me2meSenders, senders, receivers, accounts, response, bankList, feeFromAbs) -> {
                    ArrayList<PaymentSource> pullPaymentSources = new ArrayList<>();
                    ArrayList<PaymentSource> sbpInSources = new ArrayList<>();
                    ArrayList<PaymentSource> sbpOutSources = new ArrayList<>();

                    // One account can go into several lists. For example, an account number found
                    // in both senders and me2meSenders becomes both an out source and a pull
                    // source.
                    for (Account account : accounts) {
                        if (receivers.contains(account.number)) sbpInSources.add(new PaymentSource(account));
                        if (senders.contains(account.number))   sbpOutSources.add(new PaymentSource(account));
                        if (me2meSenders.contains(account.number)) pullPaymentSources.add(new PaymentSource(account));
                    }

                    // Finds the bank whose bankId equals the bankId default and stores its name as
                    // bankName. If no bank matches, bankName is left as it was.
                    SbpBankInfo bankInfo = I.of(bankList).first(info -> Objects.equals(info.bankId, defaultValues.get("bankId")));
                    if (bankInfo != null){
                        defaultValues.putString("bankName",bankInfo.bankName);
                    }

                    boolean agreement = response.agreement;
                    // fieldAgreement is written only when the agreement is absent. Otherwise any
                    // value already in the Bundle stays.
                    if (!agreement){
                        defaultValues.putString("fieldAgreement","false");
                    }

                    if (!TextUtils.isEmpty(App.getConfig().PARAMS_SBP_AGREEMENT_TEXT_LINK)) {
                        defaultValues.putString("formPrivacyLink", App.getConfig().PARAMS_SBP_AGREEMENT_TEXT_LINK);
                    }

                    // The server's default pull account takes priority. If it is empty, the first
                    // pull source is used, and if there are no pull sources payerAccountNumber is
                    // not set.
                    if(!TextUtils.isEmpty(response.defaultPullAccountNumber)){
                        defaultValues.putString("payerAccountNumber", response.defaultPullAccountNumber);
                        defaultValues.putString("defaultPullAccountNumber", response.defaultPullAccountNumber);
                    }else if (pullPaymentSources.size()>0){
                        defaultValues.putString("payerAccountNumber", pullPaymentSources.get(0).getAccountNumber());
                    }

                    defaultValues.putString("allowed", String.valueOf(response.allowed));
                    defaultValues.putString("defaultAccountNumber", response.defaultAccountNumber);

                    // Only MTEL identifiers become a phone. Example: "00 7 (900) 123-45-67" loses
                    // its non-digits to give "0079001234567", then the leading 00 to give
                    // "79001234567", and is stored as "+79001234567".
                    if (!TextUtils.isEmpty(response.identifierType) && "MTEL".equals(response.identifierType) && !TextUtils.isEmpty(response.identifierValue)){
                        String phone = String.format( "+%1$s", response.identifierValue.replaceAll( "[^0-9]", "" ).replaceAll( "^00","" ));
                        defaultValues.putString("settingsPhone", phone);
                    }

                    if (!TextUtils.isEmpty(App.getConfig().PARAMS_SBP_ME2ME_TARIFF_URL)) {
                        defaultValues.putString("tariff_link", App.getConfig().PARAMS_SBP_ME2ME_TARIFF_URL);
                    }

                    // The combiner returns the builder, not a finished model, and build() runs
                    // later on the main thread. The fee flag is true only when the setting loaded
                    // and its value() is true.
                    return new SbpPullConfirmModel.Builder(getView().getContext())
                            .setClient(mClient)
                            .setDefaultValues(defaultValues)
                            .setSbpEnabled(response.allowed)
                            .setIsFeeFromAbs(feeFromAbs != null && feeFromAbs.value())
                            .setPullSources(pullPaymentSources)
                            .setInSources(sbpInSources)
                            .setOutSources(sbpOutSources);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(builder -> {
                    TSbpPullConfirmFragment fragment = getView();
                    // If the view is gone, the builder is dropped and model keeps its previous
                    // value.
                    if (fragment != null) {
                        model = builder.build();
                        fragment.hideProgress();
                        fragment.onReceiveTemplateLayout(this.model.getLayout());
                    }
                }, getErrorHandler()));
    }

    @Override
    public void createDocument() {
        showProgress();

        // Amount and currency are read before the request, so the view receives the values the
        // form held when it was submitted.
        final String amount = model.getAmount();
        final String currency = model.getDefaultValues().getString("currency");
        addSubscription(jsonApi.savePetition(model.getPaymentObject())
                .flatMapObservable(petitionSave -> {
                    // The petition id is stored before the fee request. The Payment built below
                    // takes its id from getModel().getDocumentId() after this call.
                    model.setPaymentId(petitionSave.petitionId, "editable");
                    return mClient.feeInfo(petitionSave.petitionId, "payment");
                })
                .flatMap(v -> {
                    Fee fee = new Fee();
                    fee.amount = 0.0d;

                    String error = null;
                    // Each response element is reduced to its item list. dps is iterated once to
                    // look for errors and then collected to sum amounts.
                    I dps = I.of(v).map(dp -> dp.items);
                    Iterator iterator = dps.iterator();
                    while (iterator.hasNext()) {
                        for (TemplateControl.Item item : (List<TemplateControl.Item>) iterator.next()) {
                            // break leaves only the current list, so when several lists contain an
                            // "error" item, the description from the last one is the error raised.
                            if ("error".equals(item.value)) {
                                error = item.description;
                                break;
                            }
                        }
                    }
                    // An error item with an empty description does not stop the flow.
                    if (!TextUtils.isEmpty(error))
                        return Observable.error(new IsFrontApiException(new IsFrontApiError(error)));

                    // sum up all "amount" items of every control
                    dps.collect(fee, (I.Collector<Fee, List<TemplateControl.Item>>) (fee1, dp) -> {
                        // Adds up the description of every item whose value is "amount". Example:
                        // ("amount","10.5") in one control and ("amount","2") in another give
                        // 12.5. A description that fails to parse is skipped and adds nothing.
                        I.of(dp).filter(item -> "amount".equals(item.value)).withEach((item) -> {
                            try {
                                fee1.amount += Double.parseDouble(item.description);
                            } catch (Exception e) {
                            }
                        });
                    });
                    // Currency is set to RUB here, independently of the form currency read above.
                    // The fee is also stored on the model.
                    fee.currency = "RUB";
                    getModel().setFee(fee);

                    Payment payment = new Payment();
                    payment.fee = fee;
                    payment.id = getModel().getDocumentId();
                    return Observable.just(payment);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(payment -> {

                    Document document = new Document();
                    document.id = payment.id;

                    TSbpPullConfirmFragment view = getView();
                    if (view != null) {
                        view.hideProgress();
                        view.onReceivePaymentResult(document, amount, currency);
                        // Phone confirmation starts only after the payment result has been shown,
                        // with this presenter as the verifier and sbp_me2me as the type.
                        if (isPhoneChanged()) {
                            view.confirmPhone(document.id, "sbp_me2me", this);
                        }
                    }

                }, throwable -> getErrorHandler().call(throwable)));
    }


    @Override
    public boolean isPhoneChanged() {
        return model.isNeedConfirmPhone();
    }

    @Override
    public SbpPullConfirmModel getModel() {
        return model;
    }

    /**
     * Sends a pull request rejection. Both the response and any error are consumed without
     * reaching the view.
     */
    public void rejectRequest(){

        addSubscription(jsonApi.rejectPullRequest()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                bankResponse -> {
                                },
                                throwable -> {
                                }
                        )
        );
    }

    @Override
    public ArrayList<Tuple<String, String>> getExtras() {


        ArrayList<Tuple<String, String>> values = new ArrayList<>();

        SbpPullConfirmModel model = getModel();
        // These flags are read as strings, so only the exact text "true" counts.
        boolean isAddAllowed = "true".equals(model.getFieldValue("addAllowed"));

        boolean isAllowed = "true".equals(model.getFieldValue("allowed"));

        for (TemplateField field : model.getFields()) {

            String name = field.name;
            TemplateView view = model.getViewByFieldName(name);

            String value = view == null ? model.getFieldValue(name) : view.getPrettyValue();

            // The addAllowed and allowed rows appear only when their value is "true", shown as
            // "Да". Any other value drops the row.
            if ("addAllowed".equals(name) || "allowed".equals(name)){
                if("true".equals(value)){
                    value = "Да";
                }else{
                    continue;
                }
            }

            // When addAllowed is not "true", the next pull account row, both default account rows
            // and the settings phone row are hidden.
            if (!isAddAllowed && "nextPullAccountNumber".equals(name)) continue;

            if (!isAddAllowed) {
                switch (name) {
                    case "defaultPullAccountNumber":
                    case "defaultAccountNumber":
                    case "settingsPhone":
                        continue;
                }

            }

            // Fields the model can no longer find by name are skipped. Rows without a label or
            // with type void are also skipped.
            if (model.getFieldByName(name) == null) continue;

            if (!TextUtils.isEmpty(field.label) && !"void".equals(field.type)) {
                values.add(new Tuple<>(field.label, value));
            }
        }
        return values;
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
    public TSbpPullConfirmPresenter getPresenter() {
        return this;
    }


}
