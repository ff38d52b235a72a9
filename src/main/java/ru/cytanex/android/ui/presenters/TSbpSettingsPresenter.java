/*
 * Loads the SBP settings form and submits the edited settings as a custom petition. getTemplate
 * runs four requests together: receiver accounts, sender accounts, the user's accounts and the SBP
 * status. It merges them into a model builder off the main thread, then builds the model on the
 * main thread and hands its layout to the fragment. Unless the arguments carry is_short, it then
 * loads the sbpay account list. The status flags and the model stay in fields that later calls
 * read, so createDocument, isPhoneChanged and shouldVerifyPhone need getTemplate to have delivered
 * a model first.
 */
package ru.cytanex.android.ui.presenters;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.PhoneVerifier;
import ru.cytanex.android.templates.models.SbpSettingsModel;
import ru.cytanex.android.ui.fragments.TSbpSettingsFragment;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.http.CreateCustomPetitionRequest;
import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Document;
import ru.cytanex.apijson.JsonApi;
import ru.cytanex.apijson.sbp.dto.SbpRole;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TSbpSettingsPresenter extends TAbstractTemplatePresenter<TSbpSettingsFragment, Document>
        implements PhoneVerifier<Document,
        TSbpSettingsFragment,
        TSbpSettingsFragment,
        TSbpSettingsPresenter,
        SbpSettingsModel> {

    /**
     * JSON endpoints for the account lists, status and sbpay accounts; the petition itself is sent
     * through the inherited mClient.
     */
    private final JsonApi jsonApi;
    /**
     * Copied from the SBP status inside the combiner; false until the first status arrives.
     */
    private boolean isDefaultBank;
    private boolean isSbpServerSideEnabled;
    /**
     * Stays null until loadSbpayAccounts succeeds, and stays null on the is_short path or after a
     * load error, so callers of getSbpayAccounts must handle null.
     */
    private List<String> sbpayAccounts = null;
    private boolean agreement = false;
    /**
     * Null until the first successful getTemplate; createDocument, isPhoneChanged,
     * shouldVerifyPhone and getModel all dereference it.
     */
    private SbpSettingsModel model;

    @Inject
    public TSbpSettingsPresenter(IsFrontApi client, JsonApi jsonApi, DataManager mDataManager) {
        super(client, mDataManager);
        this.jsonApi = jsonApi;
    }

    @Override
    public void getTemplate(Document template, Bundle arguments) {
        showProgress();
        // combineLatest calls the combiner only once every source has emitted, and again on any
        // later emission; an error from any source skips the combiner and goes to getErrorHandler.
        addSubscription(
                Observable.combineLatest(
                        jsonApi.sbpAccountsListV2(null, null, SbpRole.Receiver).toObservable(),
                        jsonApi.sbpAccountsListV2(null, null, SbpRole.Sender).toObservable(),
                        mDataManager.getOrLoadAccounts(),
                        jsonApi.sbpStatus(true).toObservable(),
                        (receiverAccounts, senderAccounts, accounts, status) -> {
                            isDefaultBank = status.isDefaultCurrentBank;
                            isSbpServerSideEnabled = status.allowed;
                            agreement = status.agreement;
                            List<PaymentSource> in = new ArrayList<>();
                            List<PaymentSource> out = new ArrayList<>();
                            // Each account goes to in when its number is in the receiver list and
                            // to out when it is in the sender list, possibly both. Accounts A, B,
                            // C with receivers [A] and senders [A, C] give in = [A] and out = [A,
                            // C]; B is dropped.
                            for (Account acc : accounts) {
                                if (receiverAccounts.contains(acc.number)) {
                                    in.add(new PaymentSource(acc));
                                }
                                if (senderAccounts.contains(acc.number)) {
                                    out.add(new PaymentSource(acc));
                                }
                            }
                            // The arguments bundle is changed in place, and these keys become
                            // model defaults through setDefaultValues, so every put must come
                            // before that call.
                            if (!status.agreement) {
                                arguments.putString("fieldAgreement", "false");
                            }
                            if (!TextUtils.isEmpty(status.defaultPullAccountNumber)) {
                                arguments.putString("defaultPullAccountNumber", status.defaultPullAccountNumber);
                            }
                            if (!TextUtils.isEmpty(status.defaultAccountNumber)) {
                                arguments.putString("defaultAccountNumber", status.defaultAccountNumber);
                            }

                            // Only an MTEL identifier becomes a phone. It is reduced to digits and
                            // a leading 00 is removed. For example, "00 12 345-67" becomes
                            // "001234567", then "1234567", then "+1234567". This "phone" key is
                            // the one getConfirmationFieldName and getPhoneFieldName name.
                            if (!TextUtils.isEmpty(status.identifierType) && "MTEL".equals(status.identifierType) && !TextUtils.isEmpty(status.identifierValue)) {
                                arguments.putString("phone", String.format("+%1$s", status.identifierValue.replaceAll("[^0-9]", "").replaceAll("^00", "")));
                            }

                            // Config links are added only when set, so an empty config value
                            // leaves the key absent rather than empty.
                            if (!TextUtils.isEmpty(App.getConfig().PARAMS_SBP_ME2ME_TARIFF_URL)) {
                                arguments.putString("formTariffLink", App.getConfig().PARAMS_SBP_ME2ME_TARIFF_URL);
                            }
                            if (!TextUtils.isEmpty(App.getConfig().PARAMS_SBP_AGREEMENT_TEXT_LINK)) {
                                arguments.putString("formPrivacyLink", App.getConfig().PARAMS_SBP_AGREEMENT_TEXT_LINK);
                            }

                            // Stored as the text "true" or "false", not as a boolean extra.
                            arguments.putString("inpaymentsAllowed", String.valueOf(status.allowed));

                            final SbpSettingsModel.Builder builder = new SbpSettingsModel.Builder(getAppContext());
                            builder.setClient(mClient);
                            builder.setInSources(in);
                            builder.setOutSources(out);
                            builder.setDefaultValues(arguments);
                            // The builder, not the model, leaves the combiner; build runs in the
                            // subscriber on the main thread.
                            return builder;
                        }
                )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                builder -> {
                                    model = builder.build();
                                    final TSbpSettingsFragment view = getView();
                                    if (view != null) {
                                        view.onReceiveTemplateLayout(model.getLayout());
                                        // On the short path the progress is hidden at once and
                                        // sbpay accounts are never loaded; otherwise the progress
                                        // stays up until loadSbpayAccounts ends either way.
                                        if (arguments.getBoolean("is_short", false)) {
                                            view.hideProgress();
                                        } else {
                                            addSubscription(loadSbpayAccounts());
                                        }
                                    }
                                },
                                getErrorHandler()
                        )
        );
    }

    /**
     * Copies the sbpay accounts into the field during map, before the main-thread switch. The
     * subscriber then passes that copy to the fragment; its lambda parameter shadows the field. On
     * error, progress is hidden and errors are shown only when checkForRestartApp returns false.
     */
    private Subscription loadSbpayAccounts() {
        return jsonApi.sbpayGetAccounts()
                .toObservable()
                .map(accounts -> {
                    sbpayAccounts = new ArrayList<>(accounts);
                    return accounts;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        sbpayAccounts -> {
                            final TSbpSettingsFragment view = getView();
                            if (view != null) {
                                view.onUpdateSbpayAccount(this.sbpayAccounts);
                                view.hideProgress();
                            }
                        },
                        throwable -> {
                            if (!checkForRestartApp(throwable)) {
                                final TSbpSettingsFragment view = getView();
                                if (view != null) {
                                    view.hideProgress();
                                    view.onSpayAccountsError(
                                            getErrors(throwable)
                                    );
                                }
                            }
                        }
                );
    }

    @Override
    public void createDocument() {
        showProgress();
        // Requires the model from getTemplate; the payment object is taken once, before the
        // request starts.
        final CreateCustomPetitionRequest doc = model.getPaymentObject();
        addSubscription(mClient.createCustomPetition(doc)
                .compose(getTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    hideProgress();
                    final TSbpSettingsFragment view = getView();
                    if (view != null) {
                        // The result is shown first. Phone confirmation follows only when
                        // shouldVerifyPhone holds; it passes the new document id, the action name
                        // and this presenter as verifier.
                        view.onReceivePaymentResult(
                                response.document,
                                model.getAmount(),
                                model.getSelectedPaymentSource().getCurrency()
                        );
                        if (shouldVerifyPhone()) {
                            view.confirmPhone(response.document.id, "update_sbp_settings", this);
                        }
                    }
                }, getErrorHandler())
        );
    }

    @Override
    public boolean isPhoneChanged() {
        // True only when the phone changed and SBP is switched on in this edit.
        return model.phoneChanged() && model.sbpNowTurnedOn();
    }

    public boolean shouldVerifyPhone() {
        // Turning SBP off never asks for verification. Off to on always does. Staying on asks only
        // if the phone changed. Staying on with the same phone does not.
        return model.sbpNowTurnedOn() && (model.sbpWasTurnedOff() || isPhoneChanged());
    }

    @Override
    public SbpSettingsModel getModel() {
        return model;
    }

    /**
     * After the inherited handling, the fragment is told as well, if it is still attached.
     */
    @Override
    public void setUserInteractionEnabled(boolean userInteractionEnabled) {
        super.setUserInteractionEnabled(userInteractionEnabled);
        final TSbpSettingsFragment view = getView();
        if (view != null) {
            view.interactionChanged(userInteractionEnabled);
        }
    }

    /**
     * This getter and the two after it return the last loaded status values, or false before the
     * status arrives.
     */
    public boolean isDefaultBank() {
        return isDefaultBank;
    }

    public boolean isSbpServerSideEnabled() {
        return isSbpServerSideEnabled;
    }

    public List<String> getSbpayAccounts() {
        return sbpayAccounts;
    }

    public boolean getAgreement() {
        return agreement;
    }

    /**
     * Both field names are "phone", the same key the phone default is stored under.
     */
    @Override
    public String getConfirmationFieldName() {
        return "phone";
    }

    @Override
    public String getPhoneFieldName() {
        return "phone";
    }

    @Override
    public TSbpSettingsPresenter getPresenter() {
        return this;
    }
}
