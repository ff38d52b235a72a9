/*
 * Presenter for the form that lets a bank pull funds from the user's accounts over SBP.
 * getTemplate combines six requests: three SBP account-number lists, all accounts, the SBP status
 * and the pull-receiver banks. It sorts the accounts into three PaymentSource lists, fills
 * defaultValues from the status and config, and returns a model builder. The builder is built on
 * the main thread only while the view is attached. createDocument saves the petition and marks the
 * model editable with the new id. getExtras renders the summary rows. The phone field names used
 * by the PhoneVerifier side come from the last two methods.
 */
package ru.cytanex.android.ui.presenters;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Objects;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.PhoneVerifier;
import ru.cytanex.android.templates.TemplateView;
import ru.cytanex.android.templates.models.SbpPullAddAllowedBankModel;
import ru.cytanex.android.ui.fragments.ExtrasHelper;
import ru.cytanex.android.ui.fragments.TSbpPullAddAllowedBankFragment;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.Tuple;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Document;
import ru.cytanex.api.model.TemplateField;
import ru.cytanex.apijson.JsonApi;
import ru.cytanex.apijson.sbp.dto.SbpBankInfo;
import ru.cytanex.apijson.sbp.dto.SbpRole;
import ru.cytanex.apijson.sbp.dto.SbpScenario;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import spike.i.I;

public class TSbpPullAddAllowedBankPresenter extends TAbstractTemplatePresenter<TSbpPullAddAllowedBankFragment, Document>
        implements ExtrasHelper,
        PhoneVerifier<Document, TSbpPullAddAllowedBankFragment, TSbpPullAddAllowedBankFragment, TSbpPullAddAllowedBankPresenter, SbpPullAddAllowedBankModel> {

    private final JsonApi jsonApi;
    /**
     * Stays null until a getTemplate result reaches an attached view; createDocument and getExtras
     * depend on it.
     */
    private SbpPullAddAllowedBankModel model;

    @Inject
    public TSbpPullAddAllowedBankPresenter(IsFrontApi client,
                                           JsonApi jsonApi,
                                           DataManager dataManager) {
        super(client, dataManager);
        this.jsonApi = jsonApi;
    }

    @Override
    public void getTemplate(Document templateTitle, Bundle defaultValues) {
        showProgress();


        // The combiner runs only after all six sources have emitted.
        addSubscription(
                Observable.combineLatest(
                        jsonApi.sbpAccountsListV2(null, SbpScenario.Me2MePull, SbpRole.Sender).toObservable(), //pullAccountsList
                        jsonApi.sbpAccountsListV2(null, null, SbpRole.Sender).toObservable(), //sbpAccountsList
                        jsonApi.sbpAccountsListV2(null, null, SbpRole.Receiver).toObservable(), //incomingAccountsList
                        mDataManager.getOrLoadAccounts(),
                        jsonApi.sbpStatus(false).toObservable(),
                        jsonApi.sbpBankList(SbpScenario.Me2MePull, SbpRole.Receiver).toObservable(),
                        (pullNumbers, outNumbers, inNumbers, allAccounts, status, banks) -> {
                            ArrayList<PaymentSource> pullSources = new ArrayList<>();
                            ArrayList<PaymentSource> inSources = new ArrayList<>();
                            ArrayList<PaymentSource> outSources = new ArrayList<>();
                            // An account can land in several lists. For example, an account in
                            // both inNumbers and pullNumbers gets two separate PaymentSource
                            // objects, while an account in none of the lists is dropped.
                            for (Account a : allAccounts) {
                                if (inNumbers.contains(a.number)) {
                                    inSources.add(new PaymentSource(a));
                                }

                                if (outNumbers.contains(a.number)) {
                                    outSources.add(new PaymentSource(a));
                                }

                                if (pullNumbers.contains(a.number)) {
                                    pullSources.add(new PaymentSource(a));
                                }
                            }

                            // The caller's "bankId" is matched with Objects.equals; when a bank
                            // matches, its name is stored under "bankName".
                            SbpBankInfo bank = I.of(banks).first(b -> Objects.equals(b.bankId, defaultValues.get("bankId")));
                            if ( bank != null ) {
                                defaultValues.putString("bankName", bank.bankName);
                            }

                            // "allowed" is stored as the string "true" or "false"; getExtras
                            // parses it back.
                            defaultValues.putString("allowed", String.valueOf(status.allowed));
                            defaultValues.putString("defaultAccountNumber", status.defaultAccountNumber);
                            defaultValues.putString("defaultPullAccountNumber", status.defaultPullAccountNumber);
                            // "fieldAgreement" is forced to "false" only when there is no
                            // agreement; otherwise any caller value is kept.
                            if ( !status.agreement ) {
                                defaultValues.putString("fieldAgreement", "false");
                            }


                            if (!TextUtils.isEmpty(App.getConfig().PARAMS_SBP_AGREEMENT_TEXT_LINK)) {
                                defaultValues.putString("formPrivacyLink", App.getConfig().PARAMS_SBP_AGREEMENT_TEXT_LINK);
                            }

                            // For a phone identifier of type "MTEL", non-digits are removed, a
                            // leading "00" is stripped and "+" is added. For example, "00 7 (900)
                            // 123-45-67" becomes "0079001234567", then "79001234567", then
                            // "+79001234567".
                            if (!TextUtils.isEmpty(status.identifierType) && "MTEL".equals(status.identifierType) &&
                                    !TextUtils.isEmpty(status.identifierValue)) {
                                defaultValues.putString("settingsPhone", String.format("+%1$s", status.identifierValue.replaceAll("[^0-9]", "").replaceAll("^00", "")));
                            }

                            if (!TextUtils.isEmpty(App.getConfig().PARAMS_SBP_ME2ME_TARIFF_URL)) {
                                defaultValues.putString("tariff_link", App.getConfig().PARAMS_SBP_ME2ME_TARIFF_URL);
                            }


                            // Only the builder is returned here; the model itself is built in the
                            // subscriber below.
                            return new SbpPullAddAllowedBankModel.Builder(((TSbpPullAddAllowedBankFragment) getView()).getContext())
                                    .setClient(mClient)
                                    .setDefaultValues(defaultValues)
                                    .setSbpEnabled(status.allowed)
                                    .setPullSources(pullSources)
                                    .setInSources(inSources)
                                    .setOutSources(outSources);
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                builder -> {
                                    TSbpPullAddAllowedBankFragment fragment = getView();
                                    // If the view has detached, the result is dropped and model
                                    // keeps its previous value.
                                    if (fragment != null) {
                                        model = builder.build();
                                        fragment.hideProgress();
                                        fragment.onReceiveTemplateLayout(model.getLayout());
                                    }
                                },
                                getErrorHandler()
                        )
        );
    }

    /**
     * Сохранение документа
     */
    @Override
    public void createDocument() {
        // Requires model from getTemplate, whose payment object is saved.
        showProgress();
        addSubscription(
                jsonApi.savePetition(model.getPaymentObject())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                response -> {
                                    Document doc = new Document();

                                    doc.id = response.petitionId;
                                    // The model is switched to editable with the new id even when
                                    // the view has detached; the fragment is notified only if it
                                    // is attached.
                                    model.setPaymentId(doc.id, "editable");
                                    TSbpPullAddAllowedBankFragment fragment = getView();
                                    if (fragment != null)
                                    {
                                        fragment.hideProgress();
                                        fragment.onReceivePaymentResult(doc, null, null);
                                    }
                                },
                                th -> {
                                    getErrorHandler().call(th);
                                }
                        )
        );
    }


    @Override
    public TSbpPullAddAllowedBankPresenter getPresenter() {
        // Returns this presenter to the PhoneVerifier side.
        return this;
    }

    @Override
    public SbpPullAddAllowedBankModel getModel() {
        return model;
    }


    @Override
    public ArrayList<Tuple<String, String>> getExtras() {
        // Rows follow the model's field order. The value comes from the field's view, or is raw
        // when there is no view. "allowed" appears as "Да" only when its value is "true", and is
        // omitted otherwise. While SBP is not allowed, the phone and both default-account rows are
        // dropped. tariff_link never appears. A row is kept for bankName, or for a field found by
        // name with a non-empty label and a type other than "void".
        final ArrayList<Tuple<String, String>> list = new ArrayList<>();

        SbpPullAddAllowedBankModel model = getModel();
        // Parsed once before the loop; any value other than "true" (ignoring case), including
        // null, means not allowed.
        final boolean allowed = Boolean.parseBoolean(model.getFieldValue("allowed"));

        for (TemplateField field : model.getFields()) {
            String name = field.name;
            TemplateView view = model.getViewByFieldName(name);
            String val;

            if (view == null) {
                // fields without a view: take the raw value
                val = model.getFieldValue(name);
            } else {
                val = view.getPrettyValue();
            }

            if ("allowed".equals(name) ) {
                if ( "true".equals(val)) {
                    val = "Да";
                } else {
                    continue;
                }
            }

            if (!allowed) {
                switch (name) {
                    case "settingsPhone":
                    case "defaultPullAccountNumber":
                    case "defaultAccountNumber":
                        continue;
                    default:
                        break;
                }
            }


            if ("tariff_link".equals(name)) continue;


            // bankName is kept even when its label is empty, unlike every other field.
            if ("bankName".equals(name) || (model.getFieldByName(name) != null && !(TextUtils.isEmpty(field.label) || "void".equals(field.type)))) {
                list.add(new Tuple<>(field.label, val));
            }


        }
        return list;
    }



    //Метод нужен для логики взаимодействия с полем телефона
    @Override
    public String getConfirmationFieldName() {
        // Name of the confirmation field used in phone checks.
        return "phones";
    }

    //Метод нужен для логики взаимодействия с полем телефона
    @Override
    public String getPhoneFieldName() {
        // Matches the key that getTemplate fills with the formatted phone number.
        return "settingsPhone";
    }

}
