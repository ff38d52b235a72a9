/*
 * Drives the SBP transfer form. It loads sender sources and a receiving-bank list, builds the
 * SbpTransferModel, and on submit validates the transfer, saves it as a petition and fetches its
 * fee. Loading uses AbstractSbpPresenter hooks. loadSbpStatus adds default arguments, loadSources
 * fills bankList and the sources, and createModel consumes bankList and the inherited available
 * account lists, then clears them. createDocument chains validation, petition save, fee lookup and
 * fee summing, and any failure in that chain also resets the operation on the model and the
 * fragment.
 */
package ru.cytanex.android.ui.presenters;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.PhoneVerifier;
import ru.cytanex.android.templates.models.SbpTransferModel;
import ru.cytanex.android.ui.fragments.TSbpTransferFragment;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.IsFrontApiException;
import ru.cytanex.api.model.Fee;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.api.model.Payment;
import ru.cytanex.api.model.TemplateControl;
import ru.cytanex.apijson.JsonApi;
import ru.cytanex.apijson.sbp.dto.SbpBankInfo;
import ru.cytanex.apijson.sbp.dto.SbpRole;
import ru.cytanex.apijson.sbp.dto.SbpScenario;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import spike.i.I;

import timber.log.Timber;

public class TSbpTransferPresenter
        extends AbstractSbpPresenter<TSbpTransferFragment, SbpTransferModel>
        implements PhoneVerifier<Payment,
        TSbpTransferFragment, TSbpTransferFragment,
        TSbpTransferPresenter, SbpTransferModel> {

    /**
     * Set by loadSources, read and then set to null by createModel; null outside that window.
     */
    private ArrayList<TemplateControl.Item> bankList;

    @Inject
    public TSbpTransferPresenter(IsFrontApi client, JsonApi jsonApi, DataManager mDataManager) {
        super(client, mDataManager, jsonApi);
    }

    @Override
    protected Observable<Boolean> loadSbpStatus(Bundle arguments) {
        // Adds the tariff link and copies defaultPullAccountNumber into payer.account only when
        // payer.account is absent, so an account already passed in wins.
        return super.loadSbpStatus(arguments)
                .map(status -> {

                    if (!TextUtils.isEmpty(App.getConfig().PARAMS_SBP_ME2ME_TARIFF_URL)) {
                        arguments.putString("formTariffLink", App.getConfig().PARAMS_SBP_ME2ME_TARIFF_URL);
                    }
                    if (arguments.containsKey("defaultPullAccountNumber")) {
                        if (!arguments.containsKey("payer.account")) {
                            arguments.putString("payer.account", arguments.getString("defaultPullAccountNumber"));
                        }
                    }
                    return status;
                });
    }

    @Override
    protected Observable<Pair<List<PaymentSource>, Boolean>> loadSources(Boolean requestedFromServer) {
        // Combines the sender account numbers for C2CPush, the C2CPush receiver banks and the
        // user's accounts; an error from any of them fails the whole load.
        return Observable.combineLatest(
                jsonApi.sbpAccountsListV2(null, SbpScenario.C2CPush, SbpRole.Sender)
                        .toObservable(),
                jsonApi.sbpBankList(SbpScenario.C2CPush, SbpRole.Receiver).toObservable(),
                mDataManager.getOrLoadAccounts(),
                (accountNumbers, sbpBanks, accounts) -> {
                    bankList = new ArrayList<>();
                    // A null or empty bank list leaves bankList empty, never null.
                    if (sbpBanks != null && !sbpBanks.isEmpty()) {
                        for (SbpBankInfo bank : sbpBanks) {
                            bankList.add(new TemplateControl.Item(bank.bankId, bank.bankName));
                        }
                    }
                    // An empty number list gives no sources. Otherwise only the user's accounts
                    // whose number is in the sender list become payment sources.
                    List<PaymentSource> sources = accountNumbers.isEmpty()
                            ? new ArrayList<>()
                            : PaymentSource.from(
                            I.of(accounts)
                                    .filter(account -> accountNumbers.contains(account.number))
                                    .toList(),
                            null
                    );
                    // requestedFromServer is passed through unchanged for the caller.
                    return new Pair<>(sources, requestedFromServer);
                }
        );
    }

    public boolean isEnabled() {
        return model.isEnabled();
    }

    @Override
    protected void createModel(Payment template, List<PaymentSource> paymentSources, boolean sbpEnabled, Bundle arguments) {
        TSbpTransferFragment view = getView();
        // Returns without touching model, bankList or the account lists when the fragment is gone
        // or has no context.
        if (view == null || view.getContext() == null) return;
        // A saved payment seeds the model from the template; otherwise the model is seeded from
        // the arguments bundle.
        if (template != null) {
            model = SbpTransferModel.create(view,
                    mClient,
                    paymentSources,
                    availableInAccounts, availableOutAccounts,
                    template,
                    bankList,
                    sbpEnabled
            );
        } else {
            model = SbpTransferModel.create(view,
                    mClient,
                    paymentSources,
                    availableInAccounts, availableOutAccounts,
                    bankList,
                    arguments,
                    sbpEnabled
            );
        }
        // Cleared after hand-off, so a later createModel without a fresh loadSources passes null
        // lists.
        bankList = null;
        availableInAccounts = null;
        availableOutAccounts = null;
        view.onReceiveTemplateLayout(model.getLayout());
    }

    @Override
    public void createDocument() {
        showProgress();
        // Currency and amount are read before the chain, so the result shows the values as they
        // were at submission.
        final String currency = model.getSelectedPaymentSource().getCurrency();
        final String amount = model.getAmount();
        addSubscription(jsonApi.sbpValidateTransfer(model.getPaymentObject())
                .subscribeOn(Schedulers.io())
                .flatMap(sbpValidateTransferResponse -> {
                    Timber.d("flatMap: %s", sbpValidateTransferResponse);
                    // A non-empty payee PAM is required; without it the chain fails with the
                    // sbp_no_payee text and ends in resetOperation. The operation id is optional
                    // and is set only when present.
                    if (sbpValidateTransferResponse.payeePam != null && !sbpValidateTransferResponse.payeePam.isEmpty()) {
                        getModel().setPayeePam(sbpValidateTransferResponse.payeePam);
                        if (sbpValidateTransferResponse.operationId != null && !sbpValidateTransferResponse.operationId.isEmpty()) {
                            getModel().setSbpOperationId(sbpValidateTransferResponse.operationId);
                        }
                        return jsonApi.savePetition(getModel().getPetitionsSaveObject());
                    } else {
                        return Single.error(new IsFrontApiException(new IsFrontApiError(model.getContext().getString(R.string.sbp_no_payee))));
                    }
                })
                .map(response -> {
                    // The saved petition id becomes the model's payment id, marked editable.
                    getModel().setPaymentId(response.petitionId, "editable");
                    return response;
                })
                .flatMapObservable(petitionsSaveResponse -> mClient.feeInfo(petitionsSaveResponse.petitionId, "payment"))
                .flatMap(items -> {
                    final Fee fee = new Fee();
                    fee.amount = 0.0d;
                    String errorMessage = null;
                    // Each control contributes its item list. An "error" item stops scanning only
                    // its own list, so when several lists hold errors, the last one's description
                    // wins and fails the chain.
                    final I<List<TemplateControl.Item>> lists = I.of(items).map(control -> control.items);
                    for (List<TemplateControl.Item> list : lists) {
                        for (TemplateControl.Item item : list) {
                            if ("error".equals(item.value)) {
                                errorMessage = item.description;
                                break;
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(errorMessage)) {
                        return Observable.error(new IsFrontApiException(new IsFrontApiError(errorMessage)));
                    }
                    // Sums the descriptions of every "amount" item across all lists into fee,
                    // skipping any that do not parse. Items "10.5", "abc" and "2" give 12.5, and
                    // no amount items leaves 0.0.
                    lists.collect(fee, (fee1, itemList) -> I.of(itemList)
                            .filter(item -> "amount".equals(item.value))
                            .withEach(item -> {
                                try {
                                    fee1.amount += Double.parseDouble(item.description);
                                } catch (Exception e) {
                                    // amounts that are not numbers are skipped
                                }
                            })
                    );
                    // The fee currency is always RUB, whatever the selected source's currency.
                    fee.currency = "RUB";
                    // Returns a fresh Payment carrying only the fee and the model's document id,
                    // not the server response.
                    final Payment payment = new Payment();
                    getModel().setFee(fee);
                    payment.fee = fee;
                    payment.id = getModel().getDocumentId();
                    return Observable.just(payment);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            final TSbpTransferFragment view = getView();
                            if (view != null) {
                                view.hideProgress();
                                view.onReceivePaymentResult(
                                        response,
                                        amount,
                                        currency
                                );
                            }
                        },
                        throwable -> {
                            // Failures are reported first, then the model and form are reset so
                            // the user can submit again.
                            getErrorHandler().call(throwable);
                            resetOperation();
                        }
                )
        );
    }

    public void resetOperation() {
        final TSbpTransferFragment view = getView();
        // The model is reset even when the fragment is gone.
        getModel().resetOperation();
        if (view != null) {
            view.resetOperation();
        }
    }

    public void requestBanks() {
        getModel().getPayeeDefaultBank();
    }

    public boolean checkFilled() {
        return getModel().isFilled();
    }

    /**
     * This form confirms through "phones" but reads the phone from "settingsPhone", unlike the
     * settings form.
     */
    @Override
    public String getConfirmationFieldName() {
        return "phones";
    }

    @Override
    public String getPhoneFieldName() {
        return "settingsPhone";
    }

    @Override
    public TSbpTransferPresenter getPresenter() {
        return this;
    }
}
