/*
 * Loads the Me2MePull receiver banks and the pull-allowed bank ids, marks which listed banks are
 * allowed, builds the model and saves the edited list as a petition. Both requests run together;
 * the combiner builds the model and stores it in the model field, which createDocument and
 * getModel later read.
 */
package ru.cytanex.android.ui.presenters;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.templates.models.SbpUpdatePullBankListModel;
import ru.cytanex.android.ui.fragments.TSbpUpdatePullBankListFragment;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.Document;
import ru.cytanex.api.model.TemplateControl;
import ru.cytanex.apijson.JsonApi;
import ru.cytanex.apijson.sbp.dto.SbpBankInfo;
import ru.cytanex.apijson.sbp.dto.SbpRole;
import ru.cytanex.apijson.sbp.dto.SbpScenario;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TSbpUpdatePullBankListPresenter extends TAbstractTemplatePresenter<TSbpUpdatePullBankListFragment, Document> {

    private final JsonApi jsonApi;
    private SbpUpdatePullBankListModel model;

    @Inject
    public TSbpUpdatePullBankListPresenter(IsFrontApi client, JsonApi jsonApi, DataManager mDataManager) {
        super(client, mDataManager);
        this.jsonApi = jsonApi;
    }

    @Override
    public void getTemplate(Document template, Bundle arguments) {
        showProgress();
        addSubscription(Observable.combineLatest(
                jsonApi.getPullAllowedBankList()
                        .toObservable()
                        .observeOn(AndroidSchedulers.mainThread()),
                jsonApi.sbpBankList(SbpScenario.Me2MePull, SbpRole.Receiver)
                        .toObservable()
                        .observeOn(AndroidSchedulers.mainThread()),
                (ints, sbpBanks) -> {
                    final ArrayList<TemplateControl.Item> bankList = new ArrayList<>();
                    final List<String> bankIds = new ArrayList<>();
                    if (sbpBanks != null && !sbpBanks.isEmpty()) {
                        for (SbpBankInfo bank : sbpBanks) {
                            bankList.add(new TemplateControl.Item(bank.bankId, bank.bankName));
                            if (ints != null && ints.contains(bank.bankId)) {
                                bankIds.add(bank.bankId);
                            }
                        }
                    }
                    arguments.putString("bankIds", TextUtils.join(";", bankIds));
                    // The model is built inside the combiner and kept in the field; the emitted
                    // value is ignored by the subscriber, which reads the field.
                    model = new SbpUpdatePullBankListModel.Builder(getView().getContext())
                            .setClient(mClient)
                            .setBankList(bankList)
                            .setDefaultValues(arguments)
                            .build();
                    return Observable.just(model);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        observable -> {
                            final TSbpUpdatePullBankListFragment view = getView();
                            if (view != null) {
                                view.hideProgress();
                                view.onReceiveTemplateLayout(model.getLayout());
                            }
                        },
                        getErrorHandler()
                )
        );
    }

    @Override
    public void createDocument() {
        showProgress();
        addSubscription(jsonApi.savePetition(model.getPaymentObject())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            // Only the petition id is known after saving, so a bare Document
                            // carries it to the fragment with no currency.
                            final Document doc = new Document();
                            doc.id = response.petitionId;
                            model.setPaymentId(doc.id, "editable");
                            final TSbpUpdatePullBankListFragment view = getView();
                            if (view != null) {
                                view.hideProgress();
                                view.onReceivePaymentResult(doc, model.getAmount(), null);
                            }
                        }, throwable -> getErrorHandler().call(throwable))
        );
    }

    @Override
    public SbpUpdatePullBankListModel getModel() {
        return model;
    }
}
