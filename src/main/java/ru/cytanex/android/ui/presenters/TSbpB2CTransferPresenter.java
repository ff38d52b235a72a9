/*
 * Presenter for the SBP business-to-customer transfer form. loadSources combines four requests:
 * B2C account numbers, all accounts, income kinds and receiver banks. It fills bankList and
 * incomeKinds and yields payment sources limited to the B2C accounts. createModel builds the form
 * from these and then drops bankList. createDocument saves the petition, reloads it as a Payment
 * to show the payee name, and keeps the resulting document so that a later save updates the same
 * petition. receivePaymentResult reports that document with the amount and currency captured at
 * save time, so a save must succeed before it is useful.
 */
package ru.cytanex.android.ui.presenters;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.api.params.IbankPaymentIncomeKinds;
import ru.cytanex.android.data.IncomeKind;
import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.models.SbpB2CTransferModel;
import ru.cytanex.android.ui.fragments.ExtrasHelper;
import ru.cytanex.android.ui.fragments.TSbpB2CTransferFragment;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.Triplet;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.Document;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.api.model.Payment;
import ru.cytanex.api.model.TemplateControl;
import ru.cytanex.api.model.TemplateField;
import ru.cytanex.apijson.JsonApi;
import ru.cytanex.apijson.petitions.http.requests.PetitionsSaveRequest;
import ru.cytanex.apijson.sbp.dto.SbpBankInfo;
import ru.cytanex.apijson.sbp.dto.SbpRole;
import ru.cytanex.apijson.sbp.dto.SbpScenario;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import spike.i.I;

public class TSbpB2CTransferPresenter extends AbstractSbpB2CPresenter<TSbpB2CTransferFragment, SbpB2CTransferModel> implements ExtrasHelper {
    /**
     * Filled by loadSources and read by createModel; items are only appended, and nothing in this
     * class clears it.
     */
    private final List<TemplateControl.Item> incomeKinds = new ArrayList<>();
    /**
     * Filled by loadSources, handed to the model in createModel, then set to null.
     */
    private List<TemplateControl.Item> bankList = new ArrayList<>();
    private Document document; //чтобы между шагами не терять номер сохрана операции и после редактирования обновлять
    /**
     * amount and currency are captured at the start of each createDocument, so
     * receivePaymentResult reports the values from the last save attempt.
     */
    private String amount;
    private String currency;

    @Inject
    public TSbpB2CTransferPresenter(IsFrontApi client,
                                    JsonApi jsonApi,
                                    DataManager dataManager) {
        super(client, dataManager, jsonApi);
    }

    @Override
    protected Observable<List<PaymentSource>> loadSources() {
        // The combiner runs once all four sources have emitted and returns only the accounts that
        // may pay.
        return Observable.combineLatest(
                jsonApi.b2cAccountsList().toObservable(),
                mDataManager.getOrLoadAccounts(),
                App.getBaseComponent().getIsFrontParams().getOrLoad(IbankPaymentIncomeKinds.class),
                jsonApi.sbpBankList(SbpScenario.B2COther, SbpRole.Receiver).toObservable(),
                (b2cNumbers, allAccounts, kinds, banks) -> {
                    // Each bank becomes an item with bankId as its code and bankName as its label.
                    if (banks != null && !banks.isEmpty()) {
                        for (SbpBankInfo bankInfo : banks) {
                            bankList.add(new TemplateControl.Item(bankInfo.bankId, bankInfo.bankName));
                        }
                    }

                    // When at least one income kind exists, a leading item with a null code and
                    // the label "Нет" is added before the kinds. A missing or empty list leaves
                    // incomeKinds empty, without that leading item.
                    if (kinds != null && kinds.value() != null && !kinds.value().isEmpty()) {
                        incomeKinds.add(new TemplateControl.Item(null, "Нет"));
                        for (IncomeKind k : kinds.value()) {
                            incomeKinds.add(new TemplateControl.Item(k.code, k.desc));
                        }
                    }
                    // Only accounts whose number is in the B2C list are kept. For example,
                    // accounts A, B and C with a B2C list of [B] give one source. With no accounts
                    // at all, an empty list is returned without calling PaymentSource.from.
                    return allAccounts.isEmpty() ? new ArrayList<>() :
                            PaymentSource.from(I.of(allAccounts).filter(a -> b2cNumbers.contains(a.number)).toList(), null);
                });
    }

    @Override
    protected void createModel(List<PaymentSource> sources, Bundle defaultValue) {
        TSbpB2CTransferFragment fragment = getView();
        if (fragment == null || fragment.getContext() == null)
            return;

        if (defaultValue == null) {
            defaultValue = new Bundle();
        }

        // The tariff link goes under "tariff_link" and only when the config value is non-empty.
        if (!TextUtils.isEmpty(App.getConfig().PARAMS_SBP_B2C_TARIFF_URL)) {
            defaultValue.putString("tariff_link", App.getConfig().PARAMS_SBP_B2C_TARIFF_URL);
        }

        model = SbpB2CTransferModel.create(fragment.requireContext(), mClient, sources, bankList, incomeKinds, defaultValue);
        // createModel needs bankList filled before it runs; after this line, loadSources no longer
        // has a list to add to.
        bankList = null;
        fragment.onReceiveTemplateLayout(model.getLayout());
    }


    @Override
    public void createDocument() {
        showProgress();

        // The source currency and the amount are read before the request so they match what is
        // being saved.
        currency = model.getSelectedPaymentSource().getCurrency();
        amount = model.getAmount();

        // преобразуем модель в запрос
        PetitionsSaveRequest petitionsSaveRequest = model.getPaymentObject();
        // Reusing the saved petition id makes a repeated save, for example after editing, update
        // that petition instead of creating a new one.
        if (document != null && document.id != null) {
            petitionsSaveRequest.petitionId = document.id;
        }

        addSubscription(
                jsonApi.savePetition(petitionsSaveRequest)
                        .subscribeOn(Schedulers.io())
                        .flatMap(response -> mClient.viewPayment(response.petitionId).toSingle())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new PmSub<Payment>() {
                            @Override
                            protected void callOnNext(TSbpB2CTransferFragment fragment, Payment payment) {
                                // The document is replaced on each successful save. The model is
                                // then marked editable with the same id, given the saved amount,
                                // and shown the counterparty name.
                                document = new Document();
                                document.id = payment.id;
                                model.setPaymentId(document.id, "editable");
                                model.setLastValue(amount);

                                model.setPayeePam(payment.sbpData.counterpartyName);
                                fragment.hideProgress();
                            }

                            @Override
                            protected void callOnError(TSbpB2CTransferFragment fragment, Throwable th, String msg) {
                                hideProgress();
                                List<IsFrontApiError> errors = getErrors(th);
                                // The error list reaches the fragment only when model.showErrors
                                // returns true.
                                if (model.showErrors(errors)) {
                                    fragment.onReceiveError(errors);
                                }
                            }
                        }
                )
        );
    }

    /**
     * Does nothing before the model exists.
     */
    public void resetOperation() {
        if ( getModel() != null ) {
            getModel().resetOperation();
        }
    }

    /**
     * Passes the document from the last successful save, or null if none has succeeded yet.
     */
    public void receivePaymentResult() {
        getView().onReceivePaymentResult(document, amount, currency);
    }

    public boolean checkFilled(boolean showErrors) {
        return getModel().isFilled(showErrors);
    }


    /**
     * Loading the payee name is a full save: the name comes from the payment that createDocument
     * reloads.
     */
    public void loadPayeePam() {
        createDocument();
    }

    @Override
    public ArrayList<Triplet<CharSequence, CharSequence, CharSequence>> getExtras() {
        final ArrayList<Triplet<CharSequence, CharSequence, CharSequence>> list = new ArrayList<>();
        final SbpB2CTransferModel model = getModel();

        final List<String> names = new ArrayList<>();
        names.add("payerAccountNumber");
        names.add("phone");
        names.add("payeePam");
        names.add("sbpPayeeBankId");
        names.add("amountField");
        names.add("purpose");
        names.add("incomeKind");

        for (String name : names) {
            TemplateField f = model.getFieldByName(name);
            if (f == null) {
                continue;
            }

            Triplet<CharSequence, CharSequence, CharSequence> val;

            if (name.equalsIgnoreCase("purpose")) {
                String v = getModel().getFieldValue(f);
                if (!TextUtils.isEmpty(v)) {
                    val = new Triplet<>(f.label, v);
                    list.add(val);
                }
            } else if (name.equalsIgnoreCase("incomeKind")) {
                if (TextUtils.isEmpty(model.getRawIncomeKind().value)) {
                    list.add(new Triplet<>(f.label,
                            model.getRawIncomeKind().description,
                            null));

                }
                else {
                    list.add(new Triplet<>(f.label,
                            model.getRawIncomeKind().value, model.getRawIncomeKind().value + ": " + model.getRawIncomeKind().description));

                }
            } else if (name.equalsIgnoreCase("amountField")) {
                val = new Triplet<>(f.label, model.getFieldPrettyValue(name), null);
                val.name = "amountField";
                list.add(val);
            } else if (name.equalsIgnoreCase("payeePam")) {
                list.add(new Triplet<>(f.label, model.getFieldPrettyValue(f)));
            } else {
                val = new Triplet<>(f.label, model.getFieldPrettyValue(name), null);
                list.add(val);
            }
        }

        return list;
    }

    public void secondStep() {
        // Enables the second part of the form.
        getModel().setSecondPartEnabled(true);
    }

    public boolean isNotChanged() {
        return model.isNotChanged();
    }
}
