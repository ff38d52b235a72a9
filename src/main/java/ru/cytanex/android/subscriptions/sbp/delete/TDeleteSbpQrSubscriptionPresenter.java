/*
 * Presenter for the delete screen. getTemplate adds the configured agreement link to the defaults,
 * builds the read-only model with no accounts and sends its layout to the view. createDocument
 * saves the model's petition, records the returned id on the model and reports it with the maximum
 * amount. getExtras turns the filled fields into label and value pairs, which the fragment shows
 * while signing.
 */
package ru.cytanex.android.subscriptions.sbp.delete;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.templates.TemplateView;
import ru.cytanex.android.ui.presenters.TAbstractTemplatePresenter;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.Tuple;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.Document;
import ru.cytanex.api.model.TemplateField;
import ru.cytanex.apijson.JsonApi;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TDeleteSbpQrSubscriptionPresenter extends TAbstractTemplatePresenter<TDeleteSbpQrSubscriptionFragment, DeleteSbpQrSubscriptionModel> {

    public static final String EXTRA_AGREEMENT = "agreement";
    /**
     * This presenter keeps its own model field, set only in getTemplate when a view is attached;
     * getModel and createDocument both read it.
     */
    private DeleteSbpQrSubscriptionModel model;
    private final JsonApi jsonApi;

    @Inject
    public TDeleteSbpQrSubscriptionPresenter(IsFrontApi client, DataManager dataManager, JsonApi jsonApi) {
        super(client, dataManager);
        this.jsonApi = jsonApi;
    }

    @Override
    public void getTemplate(DeleteSbpQrSubscriptionModel model, Bundle defaults) {
        TDeleteSbpQrSubscriptionFragment view = getView();
        // The link is added only when the config value is non-empty, and this happens before the
        // view check, so the bundle changes even without a view.
        if (!TextUtils.isEmpty(App.getConfig().PARAMS_SBP_AGREEMENT_TEXT_LINK))
            defaults.putString(DeleteSbpQrSubscriptionModel.FORM_AGREEMENT_TEXT_LINK, App.getConfig().PARAMS_SBP_AGREEMENT_TEXT_LINK);
        if (view != null) {
            this.model = DeleteSbpQrSubscriptionModel.create(view.getContext(), mClient, new ArrayList<>(), defaults);
            view.hideProgress();
            view.onReceiveTemplateLayout(this.model.getLayout());
        }
    }

    @Override
    public void createDocument() {
        showProgress();
        addSubscription(
                jsonApi.savePetition(model.getPaymentObject()).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(petitionSaveResponse -> {
                            Document document = new Document();
                            document.id = petitionSaveResponse.petitionId;
                            // Records the new petition id on the model with the state editable
                            // before the view is told.
                            model.setPaymentId(document.id, "editable");
                            TDeleteSbpQrSubscriptionFragment view = getView();
                            if (view != null) {
                                view.hideProgress();
                                view.onReceivePaymentResult(document, model.getAmount(), null);
                            }
                        }, getErrorHandler())
        );
    }

    /**
     * Package-private; called by the fragment in signDocument. The filter is the same as in the
     * create presenter: named, non-void, non-empty fields only.
     */
    ArrayList<Tuple<String, String>> getExtras() {
        ArrayList<Tuple<String, String>> extras = new ArrayList<>();
        for (TemplateField f : model.getFields()) {
            if (!TextUtils.isEmpty(f.name) && !"void".equals(f.type) && !TextUtils.isEmpty(model.getFieldValue(f.name)))
                extras.add(mapField(f));
        }
        return extras;
    }

    private Tuple<String, String> mapField(TemplateField field) {
        String value = model.getFieldValue(field.name);
        // For switch controls, Boolean.parseBoolean turns "true" in any case into "Да" and any
        // other value, null included, into "Нет".
        if (field.control != null && "switch".equals(field.control.type)) {
            value = Boolean.parseBoolean(value) ? "Да" : "Нет";
        } else {
            TemplateView view = model.getViewByFieldName(field.name);
            // For other fields, the view's formatted value is used when a view exists; otherwise
            // the raw field value is kept.
            value = view == null ? model.getFieldValue(field.name) : view.getPrettyValue();
        }
        // The pair is the field label and the display value.
        return new Tuple<>(field.label, value);
    }

    @Override
    public DeleteSbpQrSubscriptionModel getModel() {
        return model;
    }

}
