/*
 * Loads the organization SBP registration form and submits it as a petition. getTemplate requests
 * the petition info and a config parameter together. It merges a confirming flag and the inn,
 * customerName and ogrn values into the caller's Bundle, then createModel builds the
 * OrgSbpRegisterModel on the main thread and hands its layout to the fragment. createDocument
 * saves the model's payment object and reports the new petition id. getExtras reads three fields
 * back for a summary. The model field stays null until a getTemplate result reaches an attached
 * view, so createDocument, getModel and getExtras depend on that having happened.
 */
package ru.cytanex.android.ui.presenters;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

import ru.cytanex.android.App;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.models.OrgSbpRegisterModel;
import ru.cytanex.android.ui.fragments.TOrgSbpRegisterFragment;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.Triplet;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.Document;
import ru.cytanex.api.model.TemplateField;
import ru.cytanex.apijson.JsonApi;
import ru.cytanex.apijson.petitions.http.requests.PetitionInfoRequest;
import ru.cytanex.apijson.petitions.http.responses.PetitionsSaveResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TOrgSbpRegisterPresenter extends TAbstractTemplatePresenter<TOrgSbpRegisterFragment, OrgSbpRegisterModel> {

    private final JsonApi api;
    /**
     * Assigned only in createModel; it keeps its previous value (null on first load) when the view
     * is detached at that moment.
     */
    private OrgSbpRegisterModel model;

    @Inject
    public TOrgSbpRegisterPresenter(IsFrontApi client, DataManager manager, JsonApi jsonApi) {
        super(client, manager);
        this.api = jsonApi;
    }

    @Override
    public void getTemplate(OrgSbpRegisterModel templateTitle, Bundle defaultValues) {
        // Progress is hidden in the success callback; on failure the result goes to
        // getErrorHandler instead.
        showProgress();
        final PetitionInfoRequest request = new PetitionInfoRequest();
        request.itemCode = "sbp_register_organization";
        // combineLatest calls the combiner only after both the petition info and the config
        // parameter have emitted, and again on any later emission of either.
        Observable<Bundle> o =
                Observable.combineLatest(
                        api.getPetitionInfo(request).toObservable(),
                        mClient.getConfigParameter("ibank.create.merchant.petition.confirming"),
                        (petitionInfoResponse, configParam) -> {
                            // A parse failure or a missing "result" key is swallowed, leaving
                            // "confirming" unset. For example, a value of {"result":"true"} stores
                            // "true" under "confirming".
                            try {
                                JSONObject result = new JSONObject(configParam.value);
                                // Writes into the caller's Bundle, so the same instance with these
                                // additions is what reaches createModel.
                                defaultValues.putString("confirming", result.getString("result"));
                            } catch (Exception e) {
                                // skipping
                            }

                            // An absent key is left out so that no default is set for it.
                            if (petitionInfoResponse != null && petitionInfoResponse.fields != null) {
                                // Values are stringified with String.valueOf, so a numeric 123 is
                                // stored as "123". A key the response lacks is not written.
                                for (String key : new String[]{"inn", "customerName", "ogrn"}) {
                                    Object value = petitionInfoResponse.fields.get(key);
                                    if (value != null)
                                        defaultValues.putString(key, String.valueOf(value));
                                }
                            }

                            return defaultValues;
                        }
                );

        // The requests run on the io scheduler and the result is delivered on the main thread,
        // where createModel touches the fragment.
        addSubscription(
                o
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                defValues -> {
                                    hideProgress();
                                    createModel(defValues);
                                },
                                getErrorHandler()
                        )
        );
    }

    /**
     * Returns without building anything when the view is gone or has no context. A null Bundle is
     * replaced by an empty one before keys are added.
     */
    private void createModel(Bundle defaultValues) {
        final TOrgSbpRegisterFragment fragment = getView();
        if (fragment == null || fragment.getContext() == null)
            return;
        if (defaultValues == null)
            defaultValues = new Bundle();
        // The tariff link is added under "formTariffLink" only when the config value is non-empty.
        if (!TextUtils.isEmpty(App.getConfig().PARAMS_SBP_B2C_TARIFF_URL)) {
            defaultValues.putString("formTariffLink", App.getConfig().PARAMS_SBP_B2C_TARIFF_URL);
        }
        model = OrgSbpRegisterModel.create(fragment.requireContext(), mClient, defaultValues);

        fragment.onReceiveTemplateLayout(model.getLayout());
    }

    @Override
    public void createDocument() {
        // Requires model to be built by getTemplate first, since its payment object is what gets
        // saved.
        showProgress();

        addSubscription(
                api.savePetition(model.getPaymentObject())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new PmSub<PetitionsSaveResponse>() {
                                    @Override
                                    protected void callOnNext(TOrgSbpRegisterFragment fragment, PetitionsSaveResponse response) {
                                        // Only the id is filled: the fragment receives the
                                        // petition id with null amount and currency.
                                        Document doc = new Document();
                                        hideProgress();

                                        doc.id = response.petitionId;
                                        fragment.onReceivePaymentResult(doc, null, null);
                                    }

                                    @Override
                                    protected void callOnError(TOrgSbpRegisterFragment fragment, Throwable th, String msg) {
                                        // Only the first error's code is checked,
                                        // case-insensitively. "confirming.required" is shown
                                        // through the model; any other code passes the whole error
                                        // list to the fragment. Progress is hidden in both cases.
                                        if (getErrors(th).get(0).code.equalsIgnoreCase("confirming.required")) {
                                            model.showNoConfirmedError(msg);
                                        } else {
                                            fragment.onReceiveError(getErrors(th));
                                        }
                                        hideProgress();
                                    }
                                }
                        )
        );
    }

    @Override
    public TemplateModel getModel() {
        return model;
    }

    /**
     * Returns label and pretty-value rows for customerName, inn and ogrn, in that order, with a
     * null third element.
     */
    public ArrayList<Triplet<String, String, String>> getExtras() {
        final ArrayList<Triplet<String, String, String>> list = new ArrayList<>();
        final OrgSbpRegisterModel model = (OrgSbpRegisterModel) getModel();

        final List<String> names = new ArrayList<>();
        names.add("customerName");
        names.add("inn");
        names.add("ogrn");

        for (String name : names) {
            TemplateField field = model.getFieldByName(name);

            list.add(new Triplet<>(
                    field.label,
                    getModel().getFieldPrettyValue(name),
                    null));
        }
        return list;
    }
}
