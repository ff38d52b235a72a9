/*
 * Prepares a transfer between the user's own accounts. It loads accounts, keeps those that
 * filterRouble passes, and splits them into outgoing and incoming source lists. It then builds a
 * SelfTransferModel, either for an existing payment or from preset values only. createDocument
 * submits the model's account-transfer request through the client, and getEditPaymentTemplate
 * converts such a request into a template-edit object. The source lists are filled before
 * createModel runs, and createDocument needs the model that createModel built.
 */
package ru.cytanex.android.ui.presenters;

import android.os.Bundle;

import java.util.List;

import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.models.SelfTransferModel;
import ru.cytanex.android.ui.fragments.TSelfTransferFragment;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.http.CreateAccountTransferRequest;
import ru.cytanex.api.http.EditPaymentTemplateRequest;
import ru.cytanex.api.model.Payment;

import rx.android.schedulers.AndroidSchedulers;

public class TSelfTransferPresenter
        extends TAbstractTemplatePresenter<TSelfTransferFragment, Payment> {

    private SelfTransferModel mModel;

    // Payment sources
    private List<PaymentSource> mPaymentSourcesOut;
    /**
     * Both lists are assigned in the loading chain before createModel reads them.
     */
    private List<PaymentSource> mPaymentSourcesIn;

    public TSelfTransferPresenter(IsFrontApi client, DataManager dataManager) {
        super(client, dataManager);
    }

    @Override
    public void getTemplate(Payment payment, Bundle presetValues) {
        showProgress();
        // No subscribeOn is applied, so the loading work runs on whatever thread getOrLoadAccounts
        // emits on.
        addSubscription(mDataManager
                .getOrLoadAccounts()
                .map(accounts -> PaymentSource.from(accounts, null))
                .map(paymentSources -> PaymentSource.filterRouble(paymentSources))
                .map(paymentSourcesRub -> {
                    mPaymentSourcesOut = PaymentSource.filterSelfOut(paymentSourcesRub);
                    mPaymentSourcesIn = PaymentSource.filterIn(paymentSourcesRub);
                    // The chain exists only for its side effects on the two list fields. The value
                    // it emits is unused.
                    return null;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> {
                    TSelfTransferFragment view = getView();
                    if (view != null) {
                        view.hideProgress();
                        // The model is built only while a view is attached. Otherwise mModel keeps
                        // its previous value or stays null.
                        createModel(payment, presetValues);
                    }
                }, getErrorHandler())
        );
    }

    private void createModel(final Payment payment, final Bundle presetValues) {
        // Relies on the caller having checked for an attached view.
        TSelfTransferFragment view = getView();

        if (payment != null) {
            mModel = SelfTransferModel.create(
                    view.getContext(), mClient,
                    mPaymentSourcesOut, mPaymentSourcesIn,
                    payment, presetValues);
        } else {
            // No existing payment, use default values
            mModel = SelfTransferModel.create(
                    view.getContext(), mClient,
                    mPaymentSourcesOut, mPaymentSourcesIn,
                    presetValues);
        }

        if (payment != null) {
            // An existing payment keeps its own id and state in the model.
            mModel.setPaymentId(payment.id, payment.state);
        }
        view.onReceiveTemplateLayout(mModel.getLayout());
    }

    @Override
    public void createDocument() {
        showProgress();

        // Currency and amount are captured before the request, so the result screen shows what was
        // submitted even if the form changes meanwhile.
        final String paymentCurrency = mModel.getSelectedPaymentSource().getCurrency();
        final String paymentSum = mModel.getAmount();

        final CreateAccountTransferRequest paymentRequest = mModel.getPaymentObject();
        addSubscription(mClient
                .createAccountTransfer(paymentRequest)
                .compose(getTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    TSelfTransferFragment view = getView();
                    if (view != null) {
                        view.hideProgress();
                        view.onReceivePaymentResult(
                                response.payment,
                                paymentSum,
                                paymentCurrency);
                    }
                }, getErrorHandler())
        );
    }

    @Override
    public TemplateModel getModel() {
        return mModel;
    }

    @Override
    protected EditPaymentTemplateRequest.Template getEditPaymentTemplate(Object payment) {
        EditPaymentTemplateRequest.Template template = new EditPaymentTemplateRequest.Template();

        // The argument is cast directly, so any other request type throws ClassCastException.
        CreateAccountTransferRequest req = (CreateAccountTransferRequest) payment;
        String name = getModel().getFieldValue("name");
        String group = getModel().getFieldValue("category_field");

        // Without transfer data, the returned template is blank, with even the name and group
        // unset.
        if (req.accountTransfer == null) {
            return template;
        }

        CreateAccountTransferRequest.AccountTransfer data = req.accountTransfer;
        template.groupId = group;
        template.name = name;
        template.amount = data.amount;
        template.payee = new EditPaymentTemplateRequest.Template.Payee();
        if (data.payee != null) {
            template.payee.inn = data.payee.inn;
            template.payee.kpp = data.payee.kpp;
            template.payee.account = data.payee.account;
            template.payee.card = data.payee.card;
            template.payee.name = data.payee.name;
            // The bank object is always created when a payee exists, but it is filled only when
            // the payee account and its bank are both present.
            template.payee.bank = new EditPaymentTemplateRequest.Template.Payee.Bank();
            template.payee.type = data.payee.type;
            if (data.payee.account != null && data.payee.account.bank != null) {
                template.payee.bank.bic = data.payee.account.bank.bic;
                template.payee.bank.name = data.payee.account.bank.name;
                template.payee.bank.corrAcc = data.payee.account.bank.getCorrAccount();
            }
        }
        // A payer object is always attached, left empty when the request has no payer.
        template.payer = new EditPaymentTemplateRequest.Template.Payer();
        if (data.payer != null) {
            template.payer.kpp = data.payer.kpp;
            template.payer.card = data.payer.card;
            template.payer.account = data.payer.account;
        }

        return template;
    }
}
