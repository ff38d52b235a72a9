/*
 * Presenter for the SBP pull form. loadSources fetches the sending banks and the user's accounts,
 * createModel turns them into an SbpPullModel and its layout, and createDocument saves that model
 * as a petition. The bankList field carries the banks from loadSources to createModel, which
 * clears it after one use. mapField formats fields as summary rows. getLinkedDocumentId asks for a
 * petition's linked id and, when one exists, passes it with the current form values to the sign
 * screen.
 */
package ru.cytanex.android.ui.presenters;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.TemplateView;
import ru.cytanex.android.templates.models.SbpPullModel;
import ru.cytanex.android.ui.fragments.TSbpPullFragment;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.Tuple;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.Payment;
import ru.cytanex.api.model.TemplateControl;
import ru.cytanex.api.model.TemplateField;
import ru.cytanex.apijson.JsonApi;
import ru.cytanex.apijson.petitions.http.dto.CustomDocumentField;
import ru.cytanex.apijson.petitions.http.requests.PetitionInfoRequest;
import ru.cytanex.apijson.sbp.dto.SbpBankInfo;
import ru.cytanex.apijson.sbp.dto.SbpRole;
import ru.cytanex.apijson.sbp.dto.SbpScenario;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import spike.i.I;

public class TSbpPullPresenter extends AbstractSbpPresenter<TSbpPullFragment, SbpPullModel> {

    /**
     * Template type and system type sent in the petition info request built by
     * getLinkedDocumentId.
     */
    public static final String VIEW_FORM = "view_form";

    public static final String SYSTEM_TYPE = "default";

    /**
     * Filled by loadSources with (bankId, bankName) items and set back to null by createModel.
     * Each createModel call therefore needs a preceding loadSources to see any banks.
     */
    private ArrayList<TemplateControl.Item> bankList;

    @Inject
    public TSbpPullPresenter(IsFrontApi client, JsonApi jsonApi, DataManager dataManager) {
        super(client, dataManager, jsonApi);
    }

   
    @Override
    protected Observable<Pair<List<PaymentSource>, Boolean>> loadSources(Boolean forceUpdate) {
        // A null or empty bank response still goes on to load accounts and leaves bankList empty.
        // The resulting pair carries forceUpdate through unchanged.
        return jsonApi.sbpBankList(SbpScenario.Me2MePull, SbpRole.Sender).flatMapObservable(v -> {
            bankList = new ArrayList<>();
            if (v != null && !v.isEmpty()) {
                for (SbpBankInfo i : v) {
                    bankList.add(new TemplateControl.Item(i.bankId, i.bankName));
                }
            }
            return mDataManager.getOrLoadAccounts();
        }).map(accounts -> new Pair<>(PaymentSource.from(accounts, null), forceUpdate));
    }

    @Override
    protected void createModel(Payment fetchedPayment, List<PaymentSource> sources, boolean forceUpdate, Bundle defaultValues) {
        TSbpPullFragment view = getView();
        if (view == null || view.getContext() == null) return;
        // When a fetched payment is present, the overload that restores it is used. Otherwise the
        // defaults Bundle seeds a new model.
        if (fetchedPayment != null) {
            model = SbpPullModel.create(view.getContext(), mClient, sources, fetchedPayment, bankList, forceUpdate);
        } else {
            model = SbpPullModel.create(view.getContext(), mClient, sources, bankList, defaultValues, forceUpdate);
        }
        bankList = null;
        view.onReceiveTemplateLayout(model.getLayout());
    }

    @Override
    public void createDocument() {
        showProgress();
        // Currency comes from the selected payment source and amount from the model, and both are
        // read before saving.
        final String currency = model.getSelectedPaymentSource().getCurrency();
        final String amount = model.getAmount();
        addSubscription(jsonApi.savePetition(model.getPaymentObject())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(petitionsSaveResponse -> {

                    Payment payment = new Payment();
                    payment.id = petitionsSaveResponse.petitionId;

                    // Unlike the confirm flow, there is no fee step: the saved petition id goes to
                    // the model and the view straight away.
                    model.setPaymentId(payment.id, "editable");

                    TSbpPullFragment view = getView();

                    if (view != null) {
                        view.hideProgress();
                        view.onReceivePaymentResult(payment, amount, currency);
                    }

                }, throwable -> getErrorHandler().call(throwable)));
    }

    @Override
    protected Tuple<String, String> mapField(TemplateField field) {
        String label;
        String value;
        switch (field.name) {
            case "account":
                // The account row keeps its raw value but takes its label from resources.
                value = model.getFieldValue(field.name);
                label = getModel().getContext().getString(R.string.me2me_account);
                break;
            case "selectedBankId":
                // Shows the description of the item whose value equals the chosen bank id, instead
                // of the raw id.
                final String selected = model.getFieldValue(field.name);
                TemplateControl.Item r = I.of(field.control.items).first(item -> item.value.equals(selected));
                value = r.description;
                label = field.label;
                break;
            default:
                TemplateView templateView = model.getViewByFieldName(field.name);
                value = templateView == null ? model.getFieldValue(field.name) : templateView.getPrettyValue();
                label = field.label;
                break;
        }

        return new Tuple<>(label, value);
    }

    public void getLinkedDocumentId(String petitionId) {
        PetitionInfoRequest request = new PetitionInfoRequest();
        request.itemCode = "sbp_pull";
        request.petitionId = petitionId;
        request.systemType = SYSTEM_TYPE;
        request.templateType = VIEW_FORM;

        addSubscription(jsonApi.getPetitionInfo(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        bankResponse -> {
                            Bundle b = new Bundle();
                            LinkedHashMap<String, CustomDocumentField> fields = bankResponse.fields;
                            // A missing fields map, a missing linkedId field or an empty value
                            // ends the handler here without calling the view.
                            if(fields == null) return;

                            CustomDocumentField field = fields.get("linkedId");
                            if(field == null) return;
                            String linkedId = field.value;
                            if(TextUtils.isEmpty(linkedId)) return;
                            b.putString("linkedId", linkedId);

                            // The sign screen receives the linked id plus the current
                            // selectedBankId, purpose, account and amount from the model.
                            b.putString("selectedBankId", model.getFieldValue("selectedBankId"));
                            b.putString("purpose", model.getFieldValue("purpose"));
                            b.putString("account", model.getFieldValue("account"));
                            b.putString("amount", model.getFieldValue("amount"));

                            TSbpPullFragment view = getView();
                            if (view != null) {
                                view.fireSignActivity(b);
                            }
                        },
                        getErrorHandler()
                )
        );

    }
}
