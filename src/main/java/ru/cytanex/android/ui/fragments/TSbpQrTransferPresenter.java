/*
 * Drives the screen for an SBP transfer started from a QR code. getTemplate runs the SBP status
 * check and then loads the payer's eligible accounts, the user's accounts and the receiving bank
 * list, combining their results. Along the way it writes the bank name, the default account and
 * the tariff link into the argument Bundle, then builds a SbpQrTransferModel and hands its layout
 * to the fragment. The same Bundle is changed by loadSbpStatus and by the combiner, and
 * createModel reads it only after both have run. createDocument saves the petition and fetches its
 * fee. An "error" control item turns into a failure; otherwise the "amount" items are summed into
 * a RUB fee, the view shows the result and, if the phone changed, asks the user to confirm it.
 */
package ru.cytanex.android.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.PhoneVerifier;
import ru.cytanex.android.templates.TemplateView;
import ru.cytanex.android.templates.models.SbpQrTransferModel;
import ru.cytanex.android.ui.presenters.AbstractSbpPresenter;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.Tuple;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.IsFrontApiException;
import ru.cytanex.api.model.Fee;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.api.model.Payment;
import ru.cytanex.api.model.TemplateControl;
import ru.cytanex.api.model.TemplateField;
import ru.cytanex.apijson.JsonApi;
import ru.cytanex.apijson.sbp.dto.SbpBankInfo;
import ru.cytanex.apijson.sbp.dto.SbpRole;
import ru.cytanex.apijson.sbp.dto.SbpScenario;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import spike.i.I;

public class TSbpQrTransferPresenter extends AbstractSbpPresenter<TSbpQrTransferFragment, SbpQrTransferModel>
        implements PhoneVerifier<Payment, TSbpQrTransferFragment, TSbpQrTransferFragment, TSbpQrTransferPresenter, SbpQrTransferModel> {

    /**
     * Bundle key for the payer identifier read from the QR. When SBP is not set up, loadSbpStatus
     * moves this value to "settingsPhone".
     */
    private static final String QR_PAYER_ID_VALUE = "QR_PAYER_ID_VALUE";

    @Inject
    public TSbpQrTransferPresenter(IsFrontApi client, DataManager dataManager, JsonApi jsonApi) {
        super(client, dataManager, jsonApi);
    }

    @Override
    public void getTemplate(Payment mPayment, final Bundle args) {
        // mPayment must not be null, because the scenario choice below reads mPayment.sbpData
        // without a null check.
        showProgress();

        // The bank list scenario depends on the payment type. For example, typeId "qrstat"
        // (compared ignoring case) selects C2BQRS, while any other type, or no sbpData at all,
        // selects C2BQRD. The accounts result is fetched here but the combiner does not read it.
        addSubscription(
                Observable.combineLatest(
                        loadSbpStatus(args)
                                .flatMap(this::loadSources),
                        mDataManager.getOrLoadAccounts(),
                        jsonApi.sbpBankList(
                                mPayment.sbpData != null && "QRStat".equalsIgnoreCase(mPayment.sbpData.typeId) ? SbpScenario.C2BQRS : SbpScenario.C2BQRD,
                                SbpRole.Receiver
                        ).toObservable(),
                        (sources, accounts, banks) -> {
                            List<PaymentSource> result = sources.first;
                            if (mPayment.sbpData != null) {
                                // Looks for the first bank whose bankId equals the counterparty's
                                // SBP id. When no bank matches, "bank_name" is left as it was.
                                SbpBankInfo bankInfo = I.of(banks).first(b -> Objects.equals(b.bankId, mPayment.sbpData.counterpartyBankSbpId));
                                if (bankInfo != null) {
                                    args.putString("bank_name", bankInfo.bankName);
                                }
                            }

                            // Copies the default pull account into "payerAccountNumber" only when
                            // that key is present, so any earlier value under "payerAccountNumber"
                            // is otherwise kept.
                            if (args.containsKey("defaultPullAccountNumber")) {
                                args.putString("payerAccountNumber", args.getString("defaultPullAccountNumber"));
                            }

                            // The tariff link goes into args only when the configured URL is
                            // non-empty.
                            if (!TextUtils.isEmpty(App.getConfig().PARAMS_SBP_ME2ME_TARIFF_URL)) {
                                args.putString("tariff_link", App.getConfig().PARAMS_SBP_ME2ME_TARIFF_URL);
                            }

                            // sources.second is the SBP status flag from loadSbpStatus. It is
                            // passed on unchanged and becomes createModel's needBind.
                            return new Pair<>(result, sources.second);
                        }
                )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                result -> {
                                    hideProgress();
                                    createModel(mPayment, result.first, result.second, args);
                                },
                                getErrorHandler()
                        )
        );
    }

    @Override
    protected Observable<Boolean> loadSbpStatus(Bundle args) {
        // When the base check reports true, the value is passed through untouched. The Bundle is
        // only changed when SBP is not set up.
        return super.loadSbpStatus(args)
                .map(result -> {
                    if (!result) {
                        // Переносим идентификатор плательщика из QR в поле телефона настроек
                        if (args.containsKey(QR_PAYER_ID_VALUE)) {
                            args.putString("settingsPhone", args.getString(QR_PAYER_ID_VALUE));
                            // Removing the key moves the QR value at most once, so a later status
                            // check does not overwrite a phone the user has since edited.
                            args.remove(QR_PAYER_ID_VALUE);
                        }

                        // Если СБП не настроено - сразу поле телефона недоступно
                        args.putBoolean("settingsPhoneLocked", true);
                    }

                    return result;
                });
    }

    @Override
    protected Observable<Pair<List<PaymentSource>, Boolean>> loadSources(Boolean result) {
        // Intersects the account numbers registered for C2BQRS as Sender with the user's loaded
        // accounts. For example, numbers [A] and accounts [A, B] give one source, for A. An empty
        // number list gives an empty list without filtering. The scenario is fixed to C2BQRS here
        // whatever the payment type.
        return Observable.combineLatest(
                jsonApi.sbpAccountsListV2(null, SbpScenario.C2BQRS, SbpRole.Sender).toObservable(),
                mDataManager.getOrLoadAccounts(),
                (numbers, accounts) -> {
                    List<PaymentSource> list = numbers.isEmpty() ? new ArrayList<>() : PaymentSource.from(
                            I.of(accounts).filter(a -> numbers.contains(a.number)).toList(),
                            null
                    );

                    // The status flag from loadSbpStatus rides along as the pair's second value.
                    return new Pair<>(list, result);
                }
        );
    }

    @Override
    protected void createModel(Payment payment, List<PaymentSource> sources, boolean needBind, Bundle args) {
        TSbpQrTransferFragment view = getView();
        // Does nothing if the fragment is detached or has no context, so a late result cannot
        // build a model without a view.
        if (view != null && view.getContext() != null) {
            // A null payment selects the create overload without a payment. Each call replaces the
            // previous model.
            if (payment == null) {
                model = SbpQrTransferModel.create(view.getContext(), mClient, sources, args, needBind);
            } else {
                model = SbpQrTransferModel.create(view.getContext(), mClient, sources, payment, args, needBind);
            }

            view.onReceiveTemplateLayout(model.getLayout());
        }
    }

    // Сохраняет заявление и запрашивает комиссию при нажатии на проведение
    @Override
    public void createDocument() {
        showProgress();
        // Currency and amount are captured before the async chain, so the values shown with the
        // result are those at submission. A payment source must already be selected, or this line
        // throws.
        final String currency = model.getSelectedPaymentSource().getCurrency();
        final String amount = model.getAmount();
        addSubscription(
                jsonApi.savePetition(model.getPaymentObject())
                        .flatMapObservable(response -> {
                            // сохраняет id платежа внутри модели
                            model.setPaymentId(response.petitionId, "editable");

                            // запрашивает комиссию, при ошибке - пустой список
                            return mClient.feeInfo(response.petitionId, "payment")
                                    .onErrorResumeNext(throwable -> Observable.just(Collections.emptyList()));
                        }).flatMap(items -> {
                            // The fee starts at 0, so an empty control list, including one from a
                            // failed fee request, gives a zero fee.
                            Fee fee = new Fee();
                            fee.amount = 0d;

                            // Turns each control into its list of items. The scan and the summing
                            // below both walk these lists.
                            I controlItems = I.of(items).map(c -> c.items);

                            String error = null;
                            // The break only leaves the inner loop, so every list is scanned and
                            // the last list holding an "error" item wins. For example, [[error
                            // "X"], [error "Y"]] gives error "Y".
                            Iterator iterator = controlItems.iterator();
                            while (iterator.hasNext()) {
                                for (TemplateControl.Item item : (List<TemplateControl.Item>) iterator.next()) {
                                    if ("error".equals(item.value)) {
                                        error = item.description;
                                        break;
                                    }
                                }
                            }

                            // An "error" item with an empty or null description does not count as
                            // an error, and the chain goes on to sum the fee.
                            if (!TextUtils.isEmpty(error)) {
                                return Observable.error(new IsFrontApiException(new IsFrontApiError(error)));
                            } else {
                                // Adds the description of every "amount" item across all lists,
                                // skipping values that do not parse. For example, "10.5", "abc"
                                // and "2" give 12.5.
                                controlItems.collect(fee, (I.Collector<Fee, List<TemplateControl.Item>>) (f, list) -> I.of(list).filter(i -> "amount".equals(i.value)).withEach(i -> {
                                    try {
                                        f.amount += Double.parseDouble(i.description);
                                    } catch (Exception ex) {
                                        // игнорируем
                                    }
                                }));

                                // The currency is set to "RUB" whatever the currency of the
                                // selected source.
                                fee.currency = "RUB";

                                getModel().setFee(fee);

                                // The returned Payment carries only the fee and the model's
                                // document id. The view reads these through payment.id and the
                                // fee.
                                Payment p = new Payment();
                                p.fee = fee;
                                p.id = getModel().getDocumentId();
                                return Observable.just(p);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                payment -> {
                                    // The view may have been detached before the save finished, in
                                    // which case the result is dropped.
                                    TSbpQrTransferFragment view = getView();
                                    if (view != null) {
                                        view.hideProgress();
                                        view.onReceivePaymentResult(payment, amount, currency);

                                        // Перед проведением необходимо подтвердить смену телефона
                                        if (isPhoneChanged()) {
                                            // The confirmation runs after onReceivePaymentResult,
                                            // with "c2b_sbp" as the type and this presenter as the
                                            // verifier.
                                            view.confirmPhone(payment.id, "c2b_sbp", this);
                                        }
                                    }
                                },
                                getErrorHandler()
                        )
        );
    }

    @Override
    public SbpQrTransferModel getModel() {
        return model;
    }

    @Override
    public boolean isPhoneChanged() {
        return model.isNeedConfirmPhone();
    }

    @Override
    public ArrayList<Tuple<String, String>> getExtras() {
        ArrayList<Tuple<String, String>> result = new ArrayList<>();

        // A field is included only if it has a name, its type is not "void" and it has a non-empty
        // value. It is also skipped when its widget exists but is GONE; a field with no widget is
        // still included.
        for (TemplateField field : model.getFields()) {
            if (!TextUtils.isEmpty(field.name) &&
                    !"void".equals(field.type) &&
                    !TextUtils.isEmpty(model.getFieldValue(field.name))) {
                TemplateView widget = model.getViewByFieldName(field.name);
                if (widget != null && widget.getView().getVisibility() == View.GONE)
                    continue;
                result.add(mapField(field));
            }
        }

        return result;
    }

    public boolean checkSubscription() {
        // model is set only by createModel, so this must not be called before the template has
        // loaded.
        return model.checkSubscription();
    }

    // Возвращает имя поля формы, смена значения которого требует подтверждения
    @Override
    public String getConfirmationFieldName() {
        return "phones";
    }

    @Override
    public String getPhoneFieldName() {
        // This is the same key that loadSbpStatus fills from the QR payer identifier.
        return "settingsPhone";
    }

    @Override
    public TSbpQrTransferPresenter getPresenter() {
        return this;
    }
}
