/*
 * Builds a form for a transfer to a payee entered by details: name, inn, kpp, account, bik,
 * payment code, purpose, income kind and VAT. The create factories assemble a single template
 * block, which can be prefilled from an existing Payment through the Bundle. The constructor looks
 * up each field's view, adds filters to the code field, and may lock the payer choice.
 * validateFields runs checkInnStatus before the inherited checks, and getPaymentObject reads the
 * views back into a CreatePaymentRequest with the purpose encoded as HTML again.
 */
package ru.cytanex.android.templates.models;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.TemplateBuilder;
import ru.cytanex.android.templates.TemplateView;
import ru.cytanex.android.templates.views.TEditText;
import ru.cytanex.android.templates.views.TVat;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.ResourceUtils;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.http.CreatePaymentRequest;
import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Bank;
import ru.cytanex.api.model.Nds;
import ru.cytanex.api.model.Payee;
import ru.cytanex.api.model.Payment;
import ru.cytanex.api.model.TemplateBlock;
import ru.cytanex.api.model.TemplateControl;
import ru.cytanex.api.model.TemplateField;

public class InternalTransferModel extends BaseTemplateModel {

    public static final String FIELD_NAME = "payee.name";
    public static final String FIELD_INN = "inn";
    public static final String FIELD_PAYEE = "payee.account";
    public static final String FIELD_KPP = "kpp";
    public static final String FIELD_BIK = "bik";
    public static final String FIELD_CODE = "fkUid";
    public static final String FIELD_PURPOSE = "purpose";
    public static final String FIELD_INCOME_KIND = "income_kind";
    public static final String FIELD_NDS = "nds";

    private TemplateView mName;
    private TemplateView mInn;
    private TemplateView mKpp;
    private TemplateView mPayee;
    private TemplateView mBik;
    private TemplateView mCode;
    private TemplateView mPurpose;
    private TemplateView mNds;

    /**
     * Views are looked up by the same field names that create registers, after the superclass has
     * built them from the fields.
     */
    private InternalTransferModel(Context context, IsFrontApi api, List<PaymentSource> paymentSources, List<TemplateField> fields, List<TemplateBlock> blocks, Bundle args) {
        super(context, api, paymentSources, fields, blocks, args);

        mName = getViewByFieldName(FIELD_NAME);
        mInn = getViewByFieldName(FIELD_INN);
        mKpp = getViewByFieldName(FIELD_KPP);
        mPayee = getViewByFieldName(FIELD_PAYEE);
        mBik = getViewByFieldName(FIELD_BIK);
        mCode = getViewByFieldName(FIELD_CODE);
        mPurpose = getViewByFieldName(FIELD_PURPOSE);
        mNds = getViewByFieldName(FIELD_NDS);

        setupCodeFilters((TEditText) mCode);

        if(args != null) {
            // The payer combo is locked only when the args ask for it and their payer account
            // matches one of the given sources; with no match the user can still choose.
            if (args.containsKey("payer.account") && args.getBoolean("__block_source_account_choice", false)) {
                String payer = args.getString("payer.account");

                for (PaymentSource paymentSource : paymentSources) {
                    if (paymentSource.getAccountNumber().equals(payer)) {
                        mComboPayer.setUserInteractionEnabled(false);
                        break;
                    }
                }
            }
        }

        // A missing or empty income kind in the args clears the income-kind view with
        // setValue(null), and a null args Bundle is treated the same way.
        if(args == null || TextUtils.isEmpty(args.getString(FIELD_INCOME_KIND))) {
            getViewByFieldName(FIELD_INCOME_KIND).setValue(null);
        }
    }

    /**
     * Lays out a single block 0. The inn field is a lights edit for corporate customers and a
     * plain integer edit otherwise. Name, inn, payee account and purpose are required, while kpp
     * and the payment code are optional. Purpose combines the 210-character limit with the single
     * rule taken from notEmpty. A null args becomes an empty Bundle so that the default bik can be
     * written into it.
     */
    public static InternalTransferModel create(Context context,
                                               IsFrontApi api,
                                               DataManager dm,
                                               List<PaymentSource> paymentSources,
                                               List<TemplateControl.Item> incomeKinds,
                                               List<TemplateControl.Item> bik,
                                               List<TemplateControl.Item> nds,
                                               Bundle args) {
        args = args == null ? new Bundle() : args;

        int bikDefaultIndex = 0;
        // Preselects the first BIK when the list is non-empty and the args carry no BIK. A null or
        // empty list leaves the args untouched.
        if (bik != null && !bik.isEmpty() && TextUtils.isEmpty(args.getString(FIELD_BIK))) {
            args.putString(FIELD_BIK, bik.get(bikDefaultIndex).value);
        }

        List<TemplateField.ValidationRule> notEmpty = rulesMerge(ruleNotEmpty(context.getString(R.string.error_empty)));
        TemplateField.ValidationRule rulePurposeLength = ruleMaxLength(210, context.getString(R.string.error_purpose_max_length));
        TemplateBuilder.BlockBuilder builder = new TemplateBuilder()
                .addBlock(0)
                .addEditText(FIELD_NAME, "Имя получателя", "string", "Введите имя получателя", notEmpty);
        if(dm.getCurrentCustomer().isCorporate) {
            builder.addLightsEdit(FIELD_INN, "ИНН получателя", "Введите ИНН получателя", notEmpty);
        } else {
            builder.addEditText(FIELD_INN, "ИНН получателя", "integer", "Введите ИНН получателя", notEmpty);
        }
        builder.addEditText(FIELD_KPP, "КПП получателя", "integer", "Введите КПП получателя")
                .addEditText(FIELD_PAYEE, "Номер счета получателя", "integer", "Введите расчетный счет получателя", notEmpty)
                .addComboBox(FIELD_BIK, "БИК банка получателя", bik)
                .addEditText(FIELD_CODE, "Код платежа", "string", "Введите код платежа")
                .addPurposeEditText(FIELD_PURPOSE, "Назначение платежа", "string", "Введите назначение платежа",
                        rulesMerge(rulePurposeLength, notEmpty.get(0)))
                .addComboBox(FIELD_INCOME_KIND, context.getString(R.string.income_kind_label), incomeKinds)
                .addNds(FIELD_NDS, "ндс", "nds", nds);

        TemplateBuilder template = builder.buildBlock();
        template.build();
        return  new InternalTransferModel(context, api, paymentSources, template.getFields(), template.getBlocks(), args);
    }

    /**
     * Copies the payment's details into args, delegates to the other create, and then attaches the
     * payment id and state. Existing values in args are overwritten, except payer.account, which
     * is kept if the caller already set it, so the caller's payer wins over the payment's.
     */
    public static InternalTransferModel create(Context context,
                                               IsFrontApi api,
                                               DataManager dm,
                                               List<PaymentSource> paymentSources,
                                               List<TemplateControl.Item> incomeKinds,
                                               List<TemplateControl.Item> bik,
                                               List<TemplateControl.Item> nds,
                                               Bundle args,
                                               Payment payment) {
        args = args == null ? new Bundle() : args;

        args.putString(InternalTransferModel.FIELD_NAME, payment.payee.name);
        args.putString(InternalTransferModel.FIELD_INN, payment.payee.inn);
        args.putString(InternalTransferModel.FIELD_KPP, payment.payee.kpp);
        args.putString(InternalTransferModel.FIELD_PAYEE, payment.payee.account.number);
        args.putString(InternalTransferModel.FIELD_BIK, payment.payee.account.bank.bic);
        args.putString(InternalTransferModel.FIELD_CODE, payment.uip);
        args.putString(InternalTransferModel.FIELD_INCOME_KIND, payment.incomeKind);
        // The stored purpose is HTML and is decoded here to plain text; getPaymentObject encodes
        // it again.
        if(payment.purpose != null) {
            Spanned span = Html.fromHtml(payment.purpose);
            args.putString(InternalTransferModel.FIELD_PURPOSE, span.toString());
        }
        if(payment.nds != null) {
            // VAT is packed as type, ";;" and percent, so type A with percent 20 becomes "A;;20".
            args.putString(InternalTransferModel.FIELD_NDS, payment.nds.type + ";;" + payment.nds.percent);
        }

        args.putString("amount", ResourceUtils.amountFormat(payment.amount.doubleValue()));

        if(!args.containsKey("payer.account")) {
            args.putString("payer.account", payment.payer.account.number);
        }

        InternalTransferModel model = create(context, api, dm, paymentSources, incomeKinds, bik, nds, args);
        model.setPaymentId(payment.id, payment.state);
        return model;
    }

    @Override
    public boolean validateFields() {
        // checkInnStatus on the payee account and inn runs first; if it fails, the inherited field
        // validation is skipped by short-circuit.
        return checkInnStatus(mPayee, mInn) && super.validateFields();
    }

    @Override
    public CreatePaymentRequest getPaymentObject() {
        // A payment source must be selected, because its currency and payer are read directly.
        PaymentSource source = getSelectedPaymentSource();

        CreatePaymentRequest paymentRequest = new CreatePaymentRequest();

        // A boxed Double, so an amount that does not parse is logged and passed on as null rather
        // than 0.
        Double amount = null;
        try {
            amount = Double.parseDouble(getAmount().replace(",", "."));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Payment payment = new Payment(null, null, getCurrentDate(), amount);
        payment.incomeKind = getViewByFieldName(FIELD_INCOME_KIND).getValue();
        payment.id = mDocumentId;
        // The purpose text passes through formatNdsStr and then htmlEncode, mirroring the fromHtml
        // decoding in the Payment-based create.
        payment.purpose = TextUtils.htmlEncode(formatNdsStr(mPurpose.getValue()));
        payment.priority = "5";
        payment.number = "auto";
        payment.currency = source.getCurrency();
        payment.payer = source.getPayer();

        Payee payee = new Payee();
        payee.kpp = mKpp.getValue();
        payee.name = mName.getValue();
        Account account = new Account(mPayee.getValue());
        account.bank = new Bank(mBik.getValue());
        payee.account = account;
        payee.inn = mInn.getValue();
        payment.payee = payee;
        payment.uip = mCode.getValue();

        // VAT is sent only when the VAT view has a value. That value becomes calcKind, and the
        // percent is read through a cast, so the nds view must be a TVat.
        if(mNds.getValue() != null) {
            payment.nds = new Nds();
            payment.nds.calcKind = mNds.getValue();
            payment.nds.body = ((TVat) mNds).getPercent();
        }

        paymentRequest.payment = payment;

        return paymentRequest;
    }
}
