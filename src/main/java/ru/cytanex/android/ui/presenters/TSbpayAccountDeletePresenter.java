/*
 * Builds an editable form for an SBP account-delete petition from preset values, shows its layout,
 * and saves the form as a petition through the JSON API. getTemplate must run first, because
 * createDocument, getExtras and getModel all read the model it stores. After a save, the new
 * petition id is written into the model and passed to the fragment inside a Document that carries
 * only that id.
 */
package ru.cytanex.android.ui.presenters;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;

import javax.inject.Inject;

import ru.cytanex.android.templates.TemplateView;
import ru.cytanex.android.templates.models.SbpayAccountDeleteModel;
import ru.cytanex.android.ui.fragments.TSbpayAccountDeleteFragment;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.Tuple;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.Document;
import ru.cytanex.api.model.TemplateField;
import ru.cytanex.apijson.JsonApi;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TSbpayAccountDeletePresenter extends TAbstractTemplatePresenter<TSbpayAccountDeleteFragment, SbpayAccountDeleteModel> {

    /**
     * Set only by getTemplate. It stays null before that call, and also when no view is attached
     * at that time.
     */
    private SbpayAccountDeleteModel model;
    private final JsonApi jsonApi;

    @Inject
    public TSbpayAccountDeletePresenter(IsFrontApi client, DataManager dataManager, JsonApi jsonApi) {
        super(client, dataManager);
        this.jsonApi = jsonApi;
    }

    @Override
    public void getTemplate(SbpayAccountDeleteModel template, Bundle presetValues) {
        TSbpayAccountDeleteFragment view = getView();
        if (view == null) {
            return;
        }

        // The template argument is ignored. Each call builds a fresh model from mClient and
        // presetValues, replacing the previous one.
        model = new SbpayAccountDeleteModel.Builder(view.getContext())
                .setClient(mClient)
                .setDefaultValues(presetValues)
                .build();

        view.onReceiveTemplateLayout(model.getLayout());
    }

    @Override
    public void createDocument() {
        showProgress();

        // The request runs on the io scheduler and the result arrives on the main thread. Failures
        // go to getErrorHandler.
        addSubscription(jsonApi.savePetition(model.getPaymentObject())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The model gets the id and the "editable" state even if the fragment has
                    // already detached.
                    model.setPaymentId(response.petitionId, "editable");
                    Document payment = new Document();
                    payment.id = response.petitionId;
                    TSbpayAccountDeleteFragment fragment = getView();
                    if (fragment != null) {
                        fragment.hideProgress();
                        // Sum and currency are passed as null because only the petition id is
                        // known here.
                        fragment.onReceivePaymentResult(payment, null, null);
                    }
                }, getErrorHandler()));
    }

    /**
     * Returns label/value pairs for the summary. A field whose pretty value is null or "" is
     * dropped, so a form with two fields where one is blank yields a one-element list.
     */
    public ArrayList<Tuple<String, String>> getExtras() {
        ArrayList<Tuple<String, String>> extras = new ArrayList<>();
        for (TemplateField field : model.getFields()) {
            TemplateView view = model.getViewByField(field);
            String value = view.getPrettyValue();
            if (!TextUtils.isEmpty(value)) {
                extras.add(new Tuple<>(field.label, value));
            }
        }

        return extras;
    }

    @Override
    public SbpayAccountDeleteModel getModel() {
        return model;
    }
}
