/*
 * Loads what the edit form needs and saves the edited subscription. getTemplate pairs the SBP
 * sender account numbers for two scenarios with the locally loaded accounts. It keeps the payment
 * sources whose number is in that list, builds the model on the main thread and hands its layout
 * to the view. createDocument then sends the model's save request and reports the returned
 * petition id. model stays null until getTemplate delivers a result, so createDocument, getExtras
 * and getModel depend on it having run.
 */
package ru.cytanex.android.subscriptions.sbp.edit;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.TemplateView;
import ru.cytanex.android.ui.presenters.TAbstractTemplatePresenter;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.Tuple;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.Document;
import ru.cytanex.api.model.TemplateField;
import ru.cytanex.apijson.JsonApi;
import ru.cytanex.apijson.sbp.dto.SbpRole;
import ru.cytanex.apijson.sbp.dto.SbpScenario;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import spike.i.I;

public class TEditSbpQrSubscriptionPresenter extends TAbstractTemplatePresenter<TEditSbpQrSubscriptionFragment, EditSbpQrSubscriptionModel> {

    public static final String EXTRA_AGREEMENT = "agreement";

    private EditSbpQrSubscriptionModel model;
    private final JsonApi jsonApi;

    @Inject
    public TEditSbpQrSubscriptionPresenter(IsFrontApi client, DataManager dataManager, JsonApi jsonApi) {
        super(client, dataManager);
        this.jsonApi = jsonApi;
    }

    @Override
    public void getTemplate(EditSbpQrSubscriptionModel model, Bundle defaultValues) {
        showProgress();

        // Anonymous ArrayList subclass filled in its initializer with the two scenarios passed to
        // the accounts request.
        ArrayList<SbpScenario> scenarios = new ArrayList<SbpScenario>(){{
            add(SbpScenario.C2BQRD);
            add(SbpScenario.C2BQRS);
        }};

        // combineLatest waits for both sources and recombines whenever either emits again; every
        // emission rebuilds the model and sends the view a new layout.
        addSubscription(
                Observable
                        .combineLatest(
                                jsonApi.sbpAccountsListV2(scenarios, null, SbpRole.Sender).toObservable(),
                                mDataManager.getOrLoadAccounts(),
                                (nums, sources) -> {
                                    // Runs before create, so the link is already in defaultValues
                                    // when the model decides on its agreement block.
                                    if(!TextUtils.isEmpty(App.getConfig().PARAMS_SBP_AGREEMENT_TEXT_LINK)) {
                                        defaultValues.putString(EditSbpQrSubscriptionModel.FORM_AGREEMENT_TEXT_LINK,
                                                App.getConfig().PARAMS_SBP_AGREEMENT_TEXT_LINK);
                                    }
                                    // An empty number list yields no sources at all, rather than
                                    // every loaded account.
                                    if(nums.isEmpty())
                                        return new ArrayList<PaymentSource>();
                                    // For loaded accounts A, B and C with numbers [B] from the
                                    // server, only B reaches the account picker.
                                    return I.of(PaymentSource.from(sources, null))
                                            .filter(s -> nums.contains(s.getAccountNumber()))
                                            .toList();
                                }
                        )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(paymentSources -> {
                            TEditSbpQrSubscriptionFragment view = getView();
                            // When the view has gone, the result is dropped and model keeps its
                            // previous value.
                            if (view != null) {
                                this.model = EditSbpQrSubscriptionModel.create(view.getContext(), mClient,
                                        paymentSources, defaultValues);
                                view.hideProgress();
                                view.onReceiveTemplateLayout(this.model.getLayout());
                            }
                        }, getErrorHandler())
        );
    }

    @Override
    public void createDocument() {
        showProgress();

        addSubscription(
                jsonApi.savePetition(model.getPaymentObject())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(savePetitionResponse -> {
                            Document document = new Document();
                            // Only the id is taken from the response; the document carries no
                            // other data.
                            document.id = savePetitionResponse.petitionId;
                            model.setPaymentId(document.id, "editable");

                            TEditSbpQrSubscriptionFragment view = getView();
                            if (view != null) {
                                view.hideProgress();
                                view.onReceivePaymentResult(document, model.getAmount(), null);
                            }
                        }, getErrorHandler())
        );
    }

    ArrayList<Tuple<String, String>> getExtras() {
        ArrayList<Tuple<String, String>> extras = new ArrayList<>();

        // Skips fields with no name, fields of type "void" and fields whose value is empty.
        for (TemplateField field : model.getFields())
            if (!TextUtils.isEmpty(field.name) && !"void".equals(field.type) && !TextUtils.isEmpty(model.getFieldValue(field.name)))
                extras.add(mapField(field));

        return extras;
    }

    private Tuple<String, String> mapField(TemplateField field) {
        String key = field.label;
        String value;

        String fieldValue = model.getFieldValue(field.name);
        // Switch values are parsed as booleans and shown as Russian yes/no words; any text other
        // than "true" counts as no.
        if (field.control != null && "switch".equals(field.control.type)) {
            boolean objValue = Boolean.parseBoolean(fieldValue);
            value = objValue ? "Да" : "Нет";
        } else {
            TemplateView tView = model.getViewByFieldName(field.name);
            // Uses the view's formatted value when a view exists, otherwise the raw field value.
            value = tView == null ? model.getFieldValue(field.name) : tView.getPrettyValue();
        }

        return new Tuple<>(key, value);
    }

    @Override
    public EditSbpQrSubscriptionModel getModel() {
        return model;
    }

    String getSubType() {
        // Same code as the fragment's getType, passed beside it when signing.
        return EditSbpQrSubscriptionModel.PETITION_CODE;
    }
}
