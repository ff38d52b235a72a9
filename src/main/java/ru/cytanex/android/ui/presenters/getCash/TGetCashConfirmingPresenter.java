/*
 * Drives the confirmation step: getTemplate builds the model from the values bundle and the given
 * extra, and createDocument submits the filled save request. The request goes out through
 * savePetition on an io thread and the answer is handled on the main thread. Success gives the
 * view a Document holding only the new petition id; failure passes the converted errors.
 */
package ru.cytanex.android.ui.presenters.getCash;

import android.os.Bundle;

import java.io.Serializable;

import javax.inject.Inject;

import ru.cytanex.android.templates.models.getCash.GetCashConfirmingModel;
import ru.cytanex.android.ui.fragments.ExtrasHelper;
import ru.cytanex.android.ui.fragments.getCash.TGetCashConfirmFragment;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.Document;
import ru.cytanex.apijson.JsonApi;
import ru.cytanex.apijson.petitions.http.requests.PetitionsSaveRequest;
import ru.cytanex.apijson.petitions.http.responses.PetitionsSaveResponse;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TGetCashConfirmingPresenter extends AbstractGetCashPresenter<TGetCashConfirmFragment, GetCashConfirmingModel> implements ExtrasHelper {
    JsonApi jsonApi;

    @Inject
    public TGetCashConfirmingPresenter(IsFrontApi client, DataManager dataManager, JsonApi jsonApi) {
        super(client, dataManager);
        this.jsonApi = jsonApi;
    }

    @Override
    public void getTemplate(GetCashConfirmingModel template, Bundle extra) {
        this.model = GetCashConfirmingModel.create(getAppContext(), mClient, this.values, extra);
        getView().onReceiveTemplateLayout(model.getLayout());
    }

    @Override
    public void createDocument() {
        showProgress();
        // The request is filled first so that getPaymentObject reads a complete request from
        // values for sending.
        model.buildRequest((PetitionsSaveRequest) this.values.getSerializable(REQUEST_EXTRA));
        addSubscription(jsonApi.savePetition(getPaymentObject()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PmSub<PetitionsSaveResponse>() {
                    @Override
                    protected void callOnNext(TGetCashConfirmFragment view, PetitionsSaveResponse response) {
                        Document doc = new Document();
                        doc.id = response.petitionId;
                        view.hideProgress();
                        view.onReceivePaymentResult(doc, null, null);
                    }

                    @Override
                    protected void callOnError(TGetCashConfirmFragment view, Throwable e, String errorMessage) {
                        TGetCashConfirmingPresenter.this.hideProgress();
                        view.onReceiveError(TGetCashConfirmingPresenter.this.getErrors(e));
                    }
                }));
    }

    /**
     * True when the current customer's relationType is "none", compared ignoring case.
     */
    public boolean notSignableUser() {
        return this.mDataManager.getCurrentCustomer().relationType.equalsIgnoreCase("none");
    }

    @Override
    public boolean validate() {
        // A failed field check reports an error with no message, but the returned result still
        // comes from super.validate().
        if (!model.validateFields())
            getView().onReceiveError(null);
        return super.validate();
    }

    @Override
    public Bundle getValues() {
        return this.values;
    }

    @Override
    public Serializable getExtras() {
        return values.getSerializable(EXTRAS_HELPER_EXTRA);
    }
}
