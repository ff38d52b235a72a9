/*
 * Presenter for SbpTransferModel that runs JsonApi calls on the io scheduler and delivers results
 * on the Android main thread. Each default-bank lookup shows progress, passes the response's
 * operation id and bank id (null when no bank info came back) to onPayeeDefaultBankLoaded, enables
 * the second stage again and hides progress. Failures are wrapped as a one-item error list for
 * onReceiveError. storageCache sends the phone under the sbp code and forwards the returned guid
 * to confirmPhone.
 */
package ru.cytanex.android.templates.models;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.api.params.VtkPaymentSbpFeeFromAbs;
import ru.cytanex.android.ui.presenters.Presenter;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.apijson.JsonApi;
import ru.cytanex.apijson.otpactions.http.responses.StorageCacheResponse;
import ru.cytanex.apijson.sbp.http.responses.SbpPayeeDefaultBankResponse;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SbpTransferModelPresenter extends Presenter<SbpTransferModel> {

    private final JsonApi api;

    @Inject
    SbpTransferModelPresenter(JsonApi api) {
        this.api = api;
    }

    /**
     * Plain lookup by phone, used by the model when its isEnabled is true.
     */
    void getPayeeDefaultBank(String phone) {
        showProgress();
        addSubscription(api.sbpPayeeDefaultBank(phone).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new PmSub<SbpPayeeDefaultBankResponse>() {
                    @Override
                    protected void callOnError(SbpTransferModel model, Throwable e, String msg) {
                        List<IsFrontApiError> list = new ArrayList<IsFrontApiError>();
                        // The exception message becomes the only error text shown to the user.
                        list.add(new IsFrontApiError(e.getMessage()));
                        model.onReceiveError(list);
                    }

                    @Override
                    protected void callOnNext(SbpTransferModel model, SbpPayeeDefaultBankResponse response) {
                        if (response.sbpBankInfo != null) {
                            model.onPayeeDefaultBankLoaded(response.operationId, response.sbpBankInfo.bankId);
                        } else {
                            model.onPayeeDefaultBankLoaded(response.operationId, null);
                        }
                        model.setSecondPartEnabled(true);
                        SbpTransferModelPresenter.this.hideProgress();
                    }
                }));
    }

    /**
     * Variant that also carries the operation id and the settings map built by addC2CSubscription;
     * its handling matches the plain lookup.
     */
    void getPayeeDefaultBank(String phone, String operationId, HashMap<String, Object> data) {
        showProgress();
        addSubscription(api.sbpPayeeDefaultBank(phone, operationId, data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new PmSub<SbpPayeeDefaultBankResponse>() {
                    @Override
                    protected void callOnError(SbpTransferModel model, Throwable e, String msg) {
                        List<IsFrontApiError> list = new ArrayList<IsFrontApiError>();
                        list.add(new IsFrontApiError(e.getMessage()));
                        model.onReceiveError(list);
                    }

                    @Override
                    protected void callOnNext(SbpTransferModel model, SbpPayeeDefaultBankResponse response) {
                        if (response.sbpBankInfo != null) {
                            model.onPayeeDefaultBankLoaded(response.operationId, response.sbpBankInfo.bankId);
                        } else {
                            model.onPayeeDefaultBankLoaded(response.operationId, null);
                        }
                        model.setSecondPartEnabled(true);
                        SbpTransferModelPresenter.this.hideProgress();
                    }
                }));
    }

    /**
     * Reads the VtkPaymentSbpFeeFromAbs app parameter; when true, the model keeps the fee field
     * hidden.
     */
    public boolean getFeeFromAbsParams(){
        return App.getBaseComponent().getIsFrontParams().get(VtkPaymentSbpFeeFromAbs.class).value();
    }

    /**
     * Unlike the lookups, this shows no progress and overrides no error callback; only a
     * successful reply reaches the model.
     */
    void storageCache(String phone) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        addSubscription(api.storageCache(SbpTransferModel.PETITION_CODE, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PmSub<StorageCacheResponse>() {
                    @Override
                    protected void callOnNext(SbpTransferModel model, StorageCacheResponse response) {
                        model.confirmPhone(response.guid);
                    }
                })
        );
    }
}
