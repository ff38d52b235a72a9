/*
 * Base presenter for template screens. Subclasses supply the TemplateModel and the loading and
 * document-creation logic, which validation and interaction toggling delegate to. saveTemplate
 * turns the model's payment object into an EditPaymentTemplateRequest.Template and sends it
 * through getTransformer, which by default delays the response by one second. loadTemplatesGroups
 * puts the available template groups into a Bundle and hands them back to the view.
 */
package ru.cytanex.android.ui.presenters;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ru.cytanex.android.App;
import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.ui.fragments.TAbstractTemplateFragment;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.http.CreatePaymentRequest;
import ru.cytanex.api.http.EditPaymentTemplateRequest;
import ru.cytanex.api.model.Payment;
import ru.cytanex.api.model.TemplateControl;
import ru.cytanex.apijson.template.http.response.TemplateGroup;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * K is the type of key that getTemplate receives.
 */
public abstract class TAbstractTemplatePresenter<T extends TAbstractTemplateFragment,K> extends Presenter<T> {

    protected final IsFrontApi mClient;
    protected final DataManager mDataManager;

    public TAbstractTemplatePresenter(IsFrontApi clien, DataManager dataManager) {
        this.mClient = clien;
        this.mDataManager = dataManager;
    }

    public abstract void getTemplate(K i, final Bundle args);
    public abstract void createDocument();
    public abstract TemplateModel getModel();

    public void setUserInteractionEnabled(boolean enabled) {
        getModel().setUserInteractionEnabled(enabled);
    }

    public boolean validate() {
        return getModel().validateFields();
    }

    /**
     * Subclasses can override this to change or remove the one-second delay saveTemplate applies.
     */
    protected<A> Observable.Transformer<A,A> getTransformer(){
        return new DelayTransformer<>();
    };

    /**
     * Physical customers never need confirmation. Others need it only when a payment source is
     * selected and the amount exceeds its available balance. For example, 1500.0 against a balance
     * of 1000 gives true, while an equal amount gives false.
     */
    public boolean proceedConfirmationRequired() {
        if ("physical".equals(mDataManager.getCurrentCustomer().type)) {
            return false;
        }

        final TemplateModel model = getModel();

        boolean result = false;

        PaymentSource source = model.getSelectedPaymentSource();
        if (source != null) {
            result = model.getAmountNumeric() > source.getAvailableBalance().doubleValue();
        }

        return result;
    }

    /**
     * Turns the groups into id/name items and stores them under "template_groups" in the caller's
     * Bundle before calling back with the same payment and Bundle. A null group list stores an
     * empty item list.
     */
    public void loadTemplatesGroups(final Object payment, final Bundle data) {
        showProgress();
         addSubscription(App.getBaseComponent().getJsonApi().getTemplatesGroups()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new PmSub<List<TemplateGroup>>() {
            @Override
            protected void callOnNext(final T v, List<TemplateGroup> templateGroups) {
             ArrayList<TemplateControl.Item> items = new ArrayList<>();
             if (templateGroups != null) {
                 for (TemplateGroup templateGroup : templateGroups) {
                     items.add(new TemplateControl.Item(templateGroup.id.toString(), templateGroup.name));
                 }
             }
             data.putSerializable("template_groups", items);
             v.onLoadTemplatesGroups(payment, data);
            }
         @Override
         protected void callOnError(T v, Throwable e, String code) {
             hideProgress();
             v.onReceiveError(getErrors(e));
         }}));
    }

    public void saveTemplate(String uuid) {
        showProgress();

        final Object payment = getModel().getPaymentObject();

        final EditPaymentTemplateRequest request = new EditPaymentTemplateRequest();

        request.template = getEditPaymentTemplate(payment);
        // A non-null uuid overwrites the template id. With null, the id stays as
        // getEditPaymentTemplate left it.
        if (uuid != null) {
            request.template.id = uuid;
        }

        // delay(long, TimeUnit) emits on RxJava's computation scheduler. observeOn after compose
        // is what brings the result back to the main thread before the view is touched.
        addSubscription(
                mClient.editPaymentTemplate(request)
                        .compose(getTransformer())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            final T view = getView();
                            if (view != null) {
                                view.hideProgress();
                                view.onSuccessTemplateSave();
                            }
                        },
                                getErrorHandler()));
    }

    /**
     * The payment object must be a CreatePaymentRequest, or the cast throws ClassCastException.
     * When its payment is null, the returned template has no fields set, not even name or group.
     */
    protected EditPaymentTemplateRequest.Template getEditPaymentTemplate(Object payment){
        final EditPaymentTemplateRequest.Template template = new EditPaymentTemplateRequest.Template();
        final TemplateModel model = getModel();
        final String name = model.getFieldValue("name");
        final String groupId = model.getFieldValue("category_field");

        final CreatePaymentRequest request = (CreatePaymentRequest) payment;
        if (request.payment == null ) {
            return template;
        }
        final Payment payment1 = request.payment;
        template.name = name;
        template.groupId = groupId;
        template.amount = payment1.amount;
        template.uin = payment1.uip;
        template.fields = payment1.paymentFields;
        template.purpose = payment1.purpose;
        template.priority = payment1.priority;
        template.paymentKind = payment1.paymentKind;
        template.paymentTypeId = payment1.paymentTypeId;
        template.incomeKind = payment1.incomeKind;

        // Payee, payer and tax objects are always created, even when the source part is null, so
        // the request never sends them as null.
        template.payee = new EditPaymentTemplateRequest.Template.Payee();

        if (payment1.payee != null) {
            template.payee.inn = payment1.payee.inn;
            template.payee.kpp = payment1.payee.kpp;
            template.payee.account = payment1.payee.account;
            template.payee.name = payment1.payee.name;
            // The bank object exists whenever a payee does. It is filled only when the payee
            // account and its bank are both present.
            template.payee.bank = new EditPaymentTemplateRequest.Template.Payee.Bank();
            template.payee.type = payment1.payee.type;

            if (payment1.payee.account != null && payment1.payee.account.bank != null) {
                template.payee.bank.bic = payment1.payee.account.bank.bic;
                template.payee.bank.name = payment1.payee.account.bank.name;
                template.payee.bank.corrAcc = payment1.payee.account.bank.getCorrAccount();
            }
        }
        template.payer = new EditPaymentTemplateRequest.Template.Payer();
        if (payment1.payer != null) {
            template.payer.kpp = payment1.payer.kpp;
            template.payer.card = payment1.payer.card;
            template.payer.account = payment1.payer.account;
        }

        template.tax = new EditPaymentTemplateRequest.Template.Tax();
        if (payment1.taxInfo != null) {
            template.tax.kbk = payment1.taxInfo.kbk;
            template.tax.oktmo = payment1.taxInfo.okato;
            template.tax.status = payment1.taxInfo.status;
            template.tax.period = payment1.taxInfo.period;
            template.tax.docDate = payment1.taxInfo.documentDate;
            template.tax.docNumber = payment1.taxInfo.documentNumber;
            template.tax.reasonCode = payment1.taxInfo.reasonCode;
            template.tax.paymentType = payment1.taxInfo.paymentType;
        }

        // A non-empty nds.type takes precedence over calcKind. The percent is sent as text, for
        // example 20 becomes "20.0", and "0.0" when it is null.
        if (payment1.nds != null) {
            if (TextUtils.isEmpty(payment1.nds.type)) {
                template.calcNdsKind = payment1.nds.calcKind;
            } else {
                template.calcNdsKind = payment1.nds.type;
            }
            template.ndsValue = Double.toString(payment1.nds.percent != null ? payment1.nds.percent.doubleValue() : 0.0);
        }
        return template;
    }

    // Delays every emission by one second.
    private class DelayTransformer<B> implements Observable.Transformer<B,B>{
        @Override
        public Observable<B> call(Observable<B> observable) {
            return observable.delay(1L, TimeUnit.SECONDS);
        }
    };
}
