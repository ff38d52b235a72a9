/*
 * Builds the form model for a transfer to a bank payee. A static factory assembles the payee name,
 * INN, KPP, account, BIK, code, purpose, income-kind and VAT fields with TemplateBuilder. A second
 * factory first copies an existing Payment into the default-values Bundle and then calls the
 * first. The constructor limits the code field's length, may lock the payer selector, and handles
 * a missing income kind. validateFields adds the INN rule, and getPaymentObject reads each view
 * back into a CreatePaymentRequest, with the field-name constants acting as keys for both the
 * Bundle and the views.
 */
package ru.cytanex.android.templates.models;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;

import java.util.List;

import javax.inject.Inject;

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

public class BankTransferModel extends BaseTemplateModel {
    /**
     * Each name is both the key a view is looked up by and the Bundle key its default is put
     * under; FIELD_NAME, FIELD_KPP and FIELD_PURPOSE repeat the same strings declared in
     * BaseTemplateModel.
     */
    public static final String FIELD_CODE = "fkUid";
    public static final String FIELD_NDS = "nds";
    public static final String FIELD_NAME = "payee.name";
    public static final String FIELD_INN = "inn";
    public static final String FIELD_KPP = "kpp";
    public static final String FIELD_PAYEE = "payee.account";
    public static final String FIELD_BIK = "bik";
    public static final String FIELD_PURPOSE = "purpose";
    public static final String FIELD_INCOME_KIND = "income_kind";

    /**
     * Set by BankTransferModel_MembersInjector; the create factories take their DataManager as a
     * parameter instead of reading this field.
     */
    @Inject public DataManager dataManager;

    /**
     * Field initializers run after super(...) returns and before the rest of this constructor's
     * body, so mCode is already set when the constructor casts it to TEditText.
     */
    private TemplateView mName = getViewByFieldName(FIELD_NAME);
    private TemplateView mInn = getViewByFieldName(FIELD_INN);
    private TemplateView mKpp = getViewByFieldName(FIELD_KPP);
    private TemplateView mPayee = getViewByFieldName(FIELD_PAYEE);
    private TemplateView mBik = getViewByFieldName(FIELD_BIK);
    private TemplateView mCode = getViewByFieldName(FIELD_CODE);
    private TemplateView mPurpose = getViewByFieldName(FIELD_PURPOSE);
    private TemplateView mNds = getViewByFieldName(FIELD_NDS);

    public static BankTransferModel create(Context context, IsFrontApi api, DataManager dataManager,
                                           List<PaymentSource> paymentSources,
                                           List<TemplateControl.Item> incomeKindItems,
                                           List<TemplateControl.Item> ndsValues,
                                           Bundle defaultValues) {
        // validation rules
        final TemplateField.ValidationRule notEmpty = ruleNotEmpty(context.getString(R.string.error_empty));
        // Both rules are shared by several fields; the purpose field gets both, so it must be
        // non-empty, and ruleMaxLength builds the pattern "(?s).{0,210}" for it.
        final TemplateField.ValidationRule maxLength = ruleMaxLength(210, context.getString(R.string.error_purpose_max_length));

        final List<TemplateField.ValidationRule> commonRules = rulesMerge(notEmpty);

        final TemplateBuilder.BlockBuilder blockBuilder = new TemplateBuilder()
                .addBlock(0)
                .addEditText(FIELD_NAME, "Наименование получателя", "string", "Введите наименование получателя", commonRules);

        // Corporate customers get the addLightsEdit control for INN, everyone else an integer
        // edit; both carry the not-empty rule, and validateFields adds its own INN check on top.
        if (dataManager.getCurrentCustomer().isCorporate) {
            blockBuilder.addLightsEdit(FIELD_INN, "ИНН получателя", "Введите ИНН получателя", commonRules);
        } else {
            blockBuilder.addEditText(FIELD_INN, "ИНН получателя", "integer", "Введите ИНН получателя", commonRules);
        }

        // KPP, BIK and payment code are added here without validation rules.
        blockBuilder.addEditText(FIELD_KPP, "КПП получателя", "integer", "Введите КПП получателя")
                .addEditText(FIELD_PAYEE, "Номер счета получателя", "integer", "Введите расчетный счет получателя", commonRules)
                .addBikEdit(FIELD_BIK, "БИК банка получателя", "Введите БИК банка получателя")
                .addEditText(FIELD_CODE, "Код платежа", "string", "Введите код платежа")
                .addPurposeEditText(FIELD_PURPOSE, "Назначение платежа", "string", "Введите назначение платежа",
                                    rulesMerge(notEmpty, maxLength))
                .addComboBox(FIELD_INCOME_KIND, context.getString(R.string.income_kind_label), incomeKindItems)
                .addNds(FIELD_NDS, "ндс", "nds", ndsValues);

        final TemplateBuilder templateBuilder = blockBuilder.buildBlock();
        templateBuilder.build();
        return new BankTransferModel(context, api, paymentSources, templateBuilder.getFields(), templateBuilder.getBlocks(), defaultValues);
    }

    public static BankTransferModel create(Context context, IsFrontApi api, DataManager dataManager, List<PaymentSource> paymentSources,
                                           List<TemplateControl.Item> incomeKindItems, List<TemplateControl.Item> ndsValues, Bundle defaultValues,
                                           Payment payment) {
        // A given Bundle is filled in place, so the caller sees the keys written below; a null one
        // is replaced by a fresh Bundle.
        if (defaultValues == null) {
            defaultValues = new Bundle();
        }
        // payee, payee.account and its bank are read without null checks, so the payment must
        // carry all three.
        defaultValues.putString(FIELD_NAME, payment.payee.name);
        defaultValues.putString(FIELD_INN, payment.payee.inn);
        defaultValues.putString(FIELD_KPP, payment.payee.kpp);
        defaultValues.putString(FIELD_PAYEE, payment.payee.account.number);
        defaultValues.putString(FIELD_BIK, payment.payee.account.bank.bic);
        defaultValues.putString(FIELD_CODE, payment.uip);
        defaultValues.putString(FIELD_INCOME_KIND, payment.incomeKind);

        if (payment.purpose != null) {
            // purpose is stored as HTML, convert it to plain text
            defaultValues.putString(FIELD_PURPOSE, Html.fromHtml(payment.purpose).toString());
        }

        if (payment.nds != null) {
            // VAT is stored as type and percent joined by two semicolons, e.g. type t and percent
            // 20 give "t;;20".
            defaultValues.putString(FIELD_NDS, payment.nds.type + ";;" + payment.nds.percent);
        }

        defaultValues.putString(TYPE_EDIT_AMOOUNT, ResourceUtils.amountFormat(payment.amount.doubleValue()));
        // A payer account already in the Bundle wins over the one on the payment.
        if (!defaultValues.containsKey("payer.account")) {
            defaultValues.putString("payer.account", payment.payer.account.number);
        }

        final BankTransferModel model = create(context, api, dataManager, paymentSources, incomeKindItems, ndsValues, defaultValues);
        // The id is kept only for the "editable" state; in any other state the model's document id
        // stays null.
        model.setPaymentId(payment.id, payment.state);

        return model;
    }

    private BankTransferModel(Context context, IsFrontApi isFrontApi, List<PaymentSource> paymentSources,
                              List<TemplateField> fields, List<TemplateBlock> blocks, Bundle defaultValues) {
        super(context, isFrontApi, paymentSources, fields, blocks, defaultValues);

        TEditText editText = (TEditText) mCode;
        setupCodeFilters(editText);

        // The payer selector is locked only when the Bundle names a payer account, the block flag
        // is true and that account belongs to one of the payment sources; otherwise it stays
        // selectable.
        if (defaultValues != null && defaultValues.containsKey("payer.account")
                && defaultValues.getBoolean(EXTRA_BLOCK_SOURCE_CHOICE, false)) {

            String sourceNumber = defaultValues.getString("payer.account");
            for (PaymentSource ps : paymentSources) {
                if (ps.getAccountNumber().equals(sourceNumber)) {
                    mComboPayer.setUserInteractionEnabled(false);
                    break;
                }
            }
        }

        if (defaultValues == null
                || TextUtils.isEmpty(defaultValues.getString(FIELD_INCOME_KIND))) {
            getViewByFieldName(FIELD_INCOME_KIND).setValue(null);
        }
    }

    /**
     * checkInnStatus runs first, and because of the short-circuit the other fields are not
     * validated while the INN check fails.
     */
    @Override
    public boolean validateFields() {
        // INN is required unless the payee account belongs to an individual
        return checkInnStatus(mPayee, mInn) && super.validateFields();
    }

    @Override
    public CreatePaymentRequest getPaymentObject() {
        // A payer must be selected: its currency and payer are read below without a null check.
        PaymentSource paymentSource = getSelectedPaymentSource();
        CreatePaymentRequest request = new CreatePaymentRequest();

        double amount = 0d;

        // A comma separator becomes a dot, so "1234,50" parses to 1234.5; text that still fails to
        // parse leaves the amount at 0.
        try {
            amount = Double.parseDouble(getAmount().replace(",", "."));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Payment payment = new Payment(null, null, getCurrentDate(), amount);

        payment.incomeKind = getViewByFieldName(FIELD_INCOME_KIND).getValue();
        // Null unless setPaymentId received the "editable" state.
        payment.id = mDocumentId;
        // Mixed-case spellings of the VAT word are upper-cased, then the text is HTML-escaped, the
        // reverse of the Html.fromHtml decoding in create.
        payment.purpose = TextUtils.htmlEncode(formatNdsStr(mPurpose.getValue()));
        payment.priority = "5";
        payment.number = "auto";
        payment.currency = paymentSource.getCurrency();
        payment.payer = paymentSource.getPayer();
        payment.payee = new Payee();
        payment.payee.kpp = mKpp.getValue();
        payment.payee.name = mName.getValue();

        payment.payee.account = new Account(mPayee.getValue());
        payment.payee.account.bank = new Bank(mBik.getValue());
        payment.payee.inn = mInn.getValue();
        payment.uip = mCode.getValue();

        // VAT is attached only when its view has a value; that value becomes calcKind and the TVat
        // view supplies the percent.
        if (mNds.getValue() != null) {
            payment.nds = new Nds();
            payment.nds.calcKind = mNds.getValue();
            payment.nds.body = ((TVat) mNds).getPercent();
        }

        request.payment = payment;

        return request;
    }
}
