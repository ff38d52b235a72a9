/*
 * Loads everything the cash-request parameters form needs and builds its model. getTemplate shows
 * progress, then combines four sources: petition info for the given petition, reference data of
 * type CASH_REQUEST_DATA, a config parameter and the customer's accounts. The combiner, on an io
 * thread, turns the reference data into item lists, keeps the accounts the petition allows, groups
 * the offices of those accounts' branches by zone and packs it all into a new values bundle. The
 * allowed sources then reach createModel on the main thread.
 */
package ru.cytanex.android.ui.presenters.getCash;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.models.getCash.GetCashDirectionsModel;
import ru.cytanex.android.templates.models.getCash.GetCashParamsModel;
import ru.cytanex.android.ui.fragments.getCash.TGetCashParamsFragment;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.TemplateControl;
import ru.cytanex.apijson.JsonApi;
import ru.cytanex.apijson.absData.responses.dto.CashRecipient;
import ru.cytanex.apijson.absData.responses.dto.Fo;
import ru.cytanex.apijson.absData.responses.dto.GetCashDate;
import ru.cytanex.apijson.absData.responses.dto.Purp;
import ru.cytanex.apijson.absData.responses.dto.Zone;
import ru.cytanex.apijson.petitions.http.dto.CustomDocumentField;
import ru.cytanex.apijson.petitions.http.requests.PetitionInfoRequest;
import ru.cytanex.apijson.petitions.http.requests.PetitionsSaveRequest;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import spike.i.I;

public class TGetCashParamsPresenter extends AbstractGetCashPresenter<TGetCashParamsFragment, GetCashParamsModel> {

    /**
     * Reference-data type passed to getAbsData; CONFIRMING_EXTRA is the key in extra for the
     * confirming text, and PARAM_NAME names the config parameter that text comes from.
     */
    public static final String TYPE = "CASH_REQUEST_DATA";
    public static final String CONFIRMING_EXTRA = "soglasen_text";
    private static final String PARAM_NAME = "ibank.create.cashrequest.petition.confirming";
    /**
     * Item lists filled by the getTemplate combiner and stored in values under the keys set near
     * its end.
     */
    final ArrayList<TemplateControl.Item> issuanceDirections = new ArrayList<>();
    final ArrayList<TemplateControl.Item> recipients = new ArrayList<>();
    final ArrayList<TemplateControl.Item> possibleDates = new ArrayList<>();
    /**
     * Offices of the branches that own an allowed account; formattedBankAddresses is the
     * zone-grouped item list built from them.
     */
    final ArrayList<Fo> banksAddresses = new ArrayList<>();
    final ArrayList<TemplateControl.Item> formattedBankAddresses = new ArrayList<>();
    /**
     * Branch numbers whose offices have already been gathered, so a branch shared by several
     * accounts adds its offices once.
     */
    final ArrayList<String> checkedBranches = new ArrayList();
    final ArrayList<TemplateControl.Item> zones = new ArrayList<>();
    private final JsonApi jsonApi;

    @Inject
    public TGetCashParamsPresenter(IsFrontApi client, DataManager dataManager, JsonApi jsonApi) {
        super(client, dataManager);
        this.jsonApi = jsonApi;
    }

    @Override
    public void getTemplate(GetCashParamsModel template, Bundle extra) {
        // Progress is hidden in the success callback before the model is built.
        showProgress();
        // The petition id comes from extra under "petitionId"; extra must not be null here, since
        // it is read now and filled with defaults later.
        PetitionInfoRequest pir = new PetitionInfoRequest();
        pir.itemCode = "CASH_REQUEST";
        pir.petitionId = extra.getString("petitionId");
        // combineLatest calls the combiner only after each of the four sources has emitted, and
        // its return value, the allowed payment sources, goes to the subscriber.
        addSubscription(
                Observable.combineLatest(
                        jsonApi.getPetitionInfo(pir).toObservable(),
                        jsonApi.getAbsData(TYPE).toObservable(),
                        mClient.getConfigParameter(PARAM_NAME),
                        mDataManager.getOrLoadAccounts(),
                        (petitionInfoResponse, absDataResponse, config, accounts) -> {
                            // Replaces the bundle taken from the fragment arguments in attach, so
                            // later getValues and getPaymentObject calls read this one.
                            values = new Bundle();
                            for (final CashRecipient r : absDataResponse.recipients) {
                                // extendedDesc is "fullName, passport", and rawPassport is the
                                // passport text before the first comma, e.g. "AB 123, city" gives
                                // "AB 123". A passport with no comma makes indexOf return -1 and
                                // substring throw, which ends the stream in getErrorHandler.
                                TemplateControl.Item item = new TemplateControl.Item(r.rachunek, r.fullName);
                                item.entry = new HashMap<>();
                                item.entry.put("passport", r.passport);
                                item.entry.put("extendedDesc", r.fullName + ", " + r.passport);
                                item.entry.put("rawPassport", r.passport.substring(0, r.passport.indexOf(",")));
                                recipients.add(item);
                            }
                            for (GetCashDate date : absDataResponse.dates) {
                                // Dates, like the directions below, become plain items with no
                                // entry map.
                                TemplateControl.Item item = new TemplateControl.Item(date.dayName, date.rawDate);
                                possibleDates.add(item);
                            }

                            for (final Purp purp : absDataResponse.purps) {
                                TemplateControl.Item item = new TemplateControl.Item("СКП " + purp.skp, purp.value);
                                issuanceDirections.add(item);
                            }

                            // Allowed sources stay empty when the petition has no fields or the
                            // customer has no accounts.
                            List<PaymentSource> allowableSources;
                            if (petitionInfoResponse.fields != null) {
                                Map<String, CustomDocumentField> fieldss = petitionInfoResponse.fields;
                                final List<String> allowSources = new ArrayList<>();

                                // Every field named account_number, in any case, adds the keys of
                                // its from map as allowed account numbers; several such fields add
                                // up.
                                for (String keys : fieldss.keySet()) {
                                    if (fieldss.get(keys).name.equalsIgnoreCase("account_number"))
                                        for (String key : fieldss.get(keys).from.keySet()) allowSources.add(key);
                                }
                                if (accounts.isEmpty()) {
                                    allowableSources = new ArrayList<>();
                                } else {
                                    // Keeps only accounts whose number is one of those keys, e.g.
                                    // accounts 111 and 222 with keys {222, 333} leave only 222.
                                    List<Account> account = I.of(accounts).filter(item -> allowSources.contains(item.number)).toList();
                                    allowableSources = PaymentSource.from(account, null);
                                }
                                // Copies each non-empty field value into extra under its field
                                // key; null or empty values are skipped and leave any existing
                                // entry in extra as it was.
                                for (Map.Entry<String, CustomDocumentField> s : fieldss.entrySet())
                                    if (!TextUtils.isEmpty(s.getValue().value))
                                        extra.putString(s.getKey(), s.getValue().value);
                            } else allowableSources = new ArrayList<>();

                            // Branch numbers match case-insensitively, and the checkedBranches
                            // test means a second source in the same branch adds no offices.
                            for (PaymentSource source : allowableSources) {
                                String branchNumber = source.getAccount().branchNumber;
                                for (final Fo fo : absDataResponse.foList) {
                                    if (fo.nrbranch.equalsIgnoreCase(branchNumber) && !checkedBranches.contains(branchNumber))
                                        banksAddresses.add(fo);
                                }
                                checkedBranches.add(branchNumber);
                            }
                            // Each zone lists every office in banksAddresses with that zone, in
                            // collected order. Example: zones [A, B] and offices [B1, A1, A2] give
                            // header A, A1, A2, header B, B1. An office whose zone is not in zones
                            // is not listed.
                            for (Zone zone : absDataResponse.zones) {
                                // Zone header item flagged infoItem=true in its entry; it goes
                                // into both formattedBankAddresses and zones.
                                TemplateControl.Item item = new TemplateControl.Item(zone.value, zone.name);
                                item.entry = new HashMap<>();
                                item.entry.put("infoItem", "true");
                                formattedBankAddresses.add(item);
                                zones.add(item);
                                // Counts the offices listed under this header.
                                int i = 0;
                                for (int p = 0; p < banksAddresses.size(); p++) {
                                    Fo fo = banksAddresses.get(p);
                                    if (!TextUtils.equals(fo.zone, zone.value)) continue;
                                    // Office item labelled "name, address", with the address, zone
                                    // and branch number kept in its entry.
                                    TemplateControl.Item item1 = new TemplateControl.Item(fo.value, fo.name + ", " + fo.address);
                                    item1.entry = new HashMap<>();
                                    item1.entry.put("extendedDesc", fo.address);
                                    item1.entry.put("zone", fo.zone);
                                    item1.entry.put("extraNrBranch", fo.nrbranch);
                                    formattedBankAddresses.add(item1);
                                    i++;
                                }
                                // A zone with no offices loses its header from
                                // formattedBankAddresses but stays in zones.
                                if (i == 0) formattedBankAddresses.remove(item);
                            }
                            // The confirming text is the "result" string of the config value
                            // parsed as JSON; if the value is not JSON or has no such key, the
                            // exception is swallowed and CONFIRMING_EXTRA stays unset.
                            try {
                                JSONObject jsonObject = new JSONObject(config.value);
                                extra.putString(CONFIRMING_EXTRA, jsonObject.getString("result"));
                            } catch (Exception e) { }

                            // maxOrdersCount is stored under
                            // GetCashDirectionsModel.EXTRA_DEFAULT_PURP_MAX, and the lists under
                            // the keys below; values later goes to GetCashParamsModel.create.
                            values.putInt(GetCashDirectionsModel.EXTRA_DEFAULT_PURP_MAX, absDataResponse.maxOrdersCount);
                            values.putSerializable("skp", issuanceDirections); //Список Направления выдачи
                            values.putSerializable("recipient", recipients); //Список получателей
                            values.putSerializable("issue_date", possibleDates);//Дата выдачи
                            values.putSerializable("fo_name", formattedBankAddresses);//фо адрес
                            values.putSerializable("valuesZones", zones);//Зоны
                            // An empty request with an empty fields map is stored under
                            // REQUEST_EXTRA; createDocument later hands it to model.buildRequest.
                            PetitionsSaveRequest savePetitionReq = new PetitionsSaveRequest();
                            savePetitionReq.fields = new HashMap<>();
                            values.putSerializable(REQUEST_EXTRA, savePetitionReq);
                            // extra, now holding the copied petition values and the confirming
                            // text, travels inside values as extraDefValues and is also passed to
                            // the model directly.
                            values.putBundle("extraDefValues", extra);
                            return allowableSources;
                        }
                )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                (List<PaymentSource> sources) -> {
                                    hideProgress();
                                    createModel(extra, values, sources);
                                },
                                getErrorHandler()

                        ));

    }

    private void createModel(Bundle extra, Bundle values, List<PaymentSource> sources) {
        final TGetCashParamsFragment view = getView();
        // The response may arrive after the fragment is detached or has lost its context; then
        // nothing is built and model keeps its previous value.
        if (view == null || view.getContext() == null) return;
        if (extra == null) extra = new Bundle();
        model = GetCashParamsModel.create(
                view.requireContext(),
                mClient,
                sources,
                values,
                extra);
        // The layout is sent only after model is assigned, so a later createDocument call works on
        // this model.
        view.onReceiveTemplateLayout(model.getLayout());

    }
}
