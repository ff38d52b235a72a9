/*
 * Builds and drives the payment form for paying a merchant by SBP QR code, and turns it into a
 * petition save request. One of the static create methods assembles the template blocks, choosing
 * among them by the sbpEnabled flag and by which keys the defaults bundle carries. The private
 * constructor then looks up the built views, sets their data, currencies and masks, and keeps
 * references to them. setUserInteractionEnabled and onFieldValueChanged keep the editable state
 * and visibility of those views in step with the switches. getPaymentObject reads the same views
 * to fill the request, adding subscription and SBP settings maps only when those parts of the form
 * exist.
 */
package ru.cytanex.android.templates.models;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import java.util.HashMap;
import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.TemplateBuilder;
import ru.cytanex.android.templates.TemplateView;
import ru.cytanex.android.templates.views.TAccountComboBox;
import ru.cytanex.android.templates.views.TAmountEditText;
import ru.cytanex.android.templates.views.TCountryPhoneField;
import ru.cytanex.android.templates.views.TDiv;
import ru.cytanex.android.templates.views.TSwitch;
import ru.cytanex.android.utils.ResourceUtils;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.Fee;
import ru.cytanex.api.model.Payment;
import ru.cytanex.api.model.TemplateBlock;
import ru.cytanex.api.model.TemplateField;
import ru.cytanex.apijson.petitions.http.requests.PetitionsSaveRequest;

/**
 * The fields holding subscription and settings views stay null when their blocks were not built.
 * The settings views are set only when sbpEnabled is false, and the subscription views only when
 * the defaults carried subscriptionPurpose. Every method that touches them first checks the
 * matching flag or reference.
 */
public class SbpQrTransferModel extends AbstractSbpModel {

    /**
     * Keys read from the defaults bundle; qrcId is copied straight into the request in
     * getPaymentObject.
     */
    private static final String QRC_TYPE_FIELD = "qrcType";
    private static final String QRCID_FIELD = "qrcId";
    public static final String QRC_TYPE_STAT = "QRStat";

    private static final String FIELD_SETTINGS_PHONE = "settingsPhone";
    public static final String FIELD_SETTINGS_PHONE_LOCKED = "settingsPhoneLocked";
    private static final String FIELD_SUBSCRIPTION_INFO = "subscriptionInfo";
    private static final String FIELD_SUBSCRIPTION_PURPOSE = "subscriptionPurpose";

    public static final String PETITION_CODE = "c2b_sbp";
    public static final String PAYER_FIELD = "payerAccountNumber";
    public static final String FORM_PAYEE_BANK_NAME = "bank_name";
    private static final String PAYEE_FIELD = "payeeName";
    private static final String TSP_FIELD = "tspName";

    private static final String PURPOSE_FIELD = "purpose";
    public static final String FORM_FEE = "fee";
    private static final String FIELD_SUBSCRIPTION_SWITCH = "qrSubscription";
    private static final String FIELD_SUBSCRIPTION_MAX_AMOUNT = "maxAmount";

    private static final String SBP_SETTINGS = "sbpSettings";

    private static final String RUB = "RUB";

    /**
     * Kept so that setUserInteractionEnabled can force it read-only again after the superclass
     * re-enables views. Its visibility also serves as the subscription state in checkSubscription.
     */
    private final TemplateView fieldSubscriptionPurpose;
    private final TAccountComboBox payerAccountCombo;
    private final boolean sbpEnabled;

    private TAmountEditText fieldMaxAmount;
    private TSwitch fieldSubscriptionSwitch;

    private TSwitch fieldSettingsSwitch;
    private TAccountComboBox fieldDefaultAccount;
    private TAccountComboBox fieldDefaultPullAccount;
    private TCountryPhoneField fieldSettingsPhone;

    /**
     * Builds the field layout from defaultParams. Both branches share blocks 0 and 1, and both add
     * block 2 only when defaultParams contains subscriptionPurpose. With sbpEnabled true, block 3
     * holds the agreement texts, if any, plus the icon. Otherwise block 3 holds the SBP settings
     * (allowed switch, two account combos, phone). Block 4 holds the agreement texts, if any, and
     * block 5 holds the tariff link and the icon.
     */
    public static SbpQrTransferModel create(
            Context context,
            IsFrontApi api,
            List<PaymentSource> paymentSources,
            Bundle defaultParams,
            boolean sbpEnabled) {

        TemplateBuilder builder;
        if (sbpEnabled) {
            builder = new TemplateBuilder().addBlock(0)
                    .addAccountComboBox(PAYER_FIELD, context.getString(R.string.pay_from))
                    .addEditText(FORM_PAYEE_BANK_NAME, context.getString(R.string.sbp_transfer_payee_bank), "string", defaultParams.getString(FORM_PAYEE_BANK_NAME))
                    .addEditText(TSP_FIELD, context.getString(R.string.title_payee_tsp), "string", null)
                    .addEditText(PAYEE_FIELD, context.getString(R.string.title_payee_legal), "string", null)
                    .addAmountEdit("amount", context.getString(R.string.amount), context.getString(R.string.amount_hint), null)
                    .buildBlock()
                    .addBlock(1)
                    .addAmountEdit(FORM_FEE, context.getString(R.string.me2me_fee), null, null)
                    .addEditText(PURPOSE_FIELD, "Назначение платежа", "string", null)
                    .buildBlock();

            // Only the presence of the key matters here; its value is not read while building.
            if (defaultParams.containsKey(FIELD_SUBSCRIPTION_PURPOSE)) {
                builder = builder.addBlock(2)
                        .addDiv(FIELD_SUBSCRIPTION_INFO, context.getString(R.string.sbp_subscription_info), "")
                        .addSwitch(FIELD_SUBSCRIPTION_SWITCH, context.getString(R.string.sbp_subscription_qr), null)
                        .addEditText(FIELD_SUBSCRIPTION_PURPOSE, context.getString(R.string.sbp_subscription_purpose), "string", null)
                        .addAmountEdit(FIELD_SUBSCRIPTION_MAX_AMOUNT, context.getString(R.string.sbp_subscription_max_amount), context.getString(R.string.sbp_subscription_max_amount_hint), context.getString(R.string.sbp_subscription_max_amount_example), null)
                        .buildBlock();
            }

            // formPrivacyLink is only looked at when fieldAgreement is present; a link without the
            // agreement key adds nothing.
            if (defaultParams.containsKey("fieldAgreement")) {
                if (defaultParams.containsKey("formPrivacyLink")) {
                    builder = builder.addBlock(3)
                            .addDiv("fieldAgreement", "", context.getString(R.string.sbp_privacy_inprogress))
                            .addDiv("formPrivacyLink", "", context.getString(R.string.sbp_privacy_info, defaultParams.getString("formPrivacyLink", "")))
                            .addImage("icon", R.drawable.ic_sbp_big)
                            .buildBlock();
                } else {
                    builder = builder.addBlock(3)
                            .addDiv("fieldAgreement", "", context.getString(R.string.sbp_privacy_inprogress))
                            .addImage("icon", R.drawable.ic_sbp_big)
                            .buildBlock();
                }
            } else {
                builder = builder.addBlock(3)
                        .addImage("icon", R.drawable.ic_sbp_big)
                        .buildBlock();
            }
        } else {
            rulesMerge(ruleNotEmpty(context.getString(R.string.error_empty)),
                    ruleLength(10, 11, context.getString(R.string.sbp_phone_incorrect)),
                    ruleOnlyNumbers(context.getString(R.string.sbp_phone_incorrect))
            );
            // Same blocks 0 and 1 as the enabled branch, so PAYER_FIELD, amount, fee, purpose,
            // payee, TSP and bank name views exist in both layouts; the constructor and
            // setUserInteractionEnabled depend on that.
            builder = new TemplateBuilder().addBlock(0)
                    .addAccountComboBox(PAYER_FIELD, context.getString(R.string.pay_from))
                    .addEditText(FORM_PAYEE_BANK_NAME, context.getString(R.string.sbp_transfer_payee_bank), "string", defaultParams.getString(FORM_PAYEE_BANK_NAME))
                    .addEditText(TSP_FIELD, context.getString(R.string.title_payee_tsp), "string", null)
                    .addEditText(PAYEE_FIELD, context.getString(R.string.title_payee_legal), "string", null)
                    .addAmountEdit("amount", context.getString(R.string.amount), context.getString(R.string.amount_hint), null)
                    .buildBlock()
                    .addBlock(1)
                    .addAmountEdit(FORM_FEE, context.getString(R.string.me2me_fee), null, null)
                    .addEditText(PURPOSE_FIELD, "Назначение платежа", "string", null)
                    .buildBlock();
            if (defaultParams.containsKey(FIELD_SUBSCRIPTION_PURPOSE)) {
                builder = builder.addBlock(2)
                        .addDiv(FIELD_SUBSCRIPTION_INFO, context.getString(R.string.sbp_subscription_info), "")
                        .addSwitch(FIELD_SUBSCRIPTION_SWITCH, context.getString(R.string.sbp_subscription_qr), null)
                        .addEditText(FIELD_SUBSCRIPTION_PURPOSE, context.getString(R.string.sbp_subscription_purpose), "string", null)
                        .addAmountEdit(FIELD_SUBSCRIPTION_MAX_AMOUNT, context.getString(R.string.sbp_subscription_max_amount), context.getString(R.string.sbp_subscription_max_amount_hint), context.getString(R.string.sbp_subscription_max_amount_example), null).buildBlock();
            }
            // The view names in this block (settingsInfo, allowed, defaultAccountNumber,
            // defaultPullAccountNumber, settingsPhone) must match the lookups in the constructor,
            // which cast them to concrete view types.
            builder = builder.addBlock(3)
                    .addDiv("settingsInfo", "",context.getString(R.string.me2me_confirm_settings_block), context.getString(R.string.me2me_confirm_settings_turn_on))
                    .addSwitch("allowed", context.getString(R.string.sbp_transfer_allow_title), null)
                    .addAccountComboBox("defaultAccountNumber", context.getString(R.string.sbp_settings_account_title))
                    .addAccountComboBox("defaultPullAccountNumber", context.getString(R.string.me2me_confirm_settings_default_pull_account_number))
                    .addCodablePhone(FIELD_SETTINGS_PHONE, context.getString(R.string.sbp_settings_phone), null, null)

                    .buildBlock();
            if (defaultParams.containsKey("fieldAgreement")) {
                if (defaultParams.containsKey("formPrivacyLink")) {
                    builder = builder.addBlock(4)
                            .addDiv("fieldAgreement", "", context.getString(R.string.sbp_privacy))
                            .addDiv("formPrivacyLink", "", context.getString(R.string.sbp_privacy_info, defaultParams.getString("formPrivacyLink", "")))
                            .buildBlock();
                } else {
                    builder = builder.addBlock(4)
                            .addDiv("fieldAgreement", "", context.getString(R.string.sbp_privacy))
                            .buildBlock();
                }
            }
            // tariff_link is filled from the bundle, or an empty string when the key is missing;
            // the constructor later right-aligns this div.
            builder = builder.addBlock(5)
                    .addDiv("tariff_link", "",context.getString(R.string.me2me_tarrifs_info, defaultParams.getString("tariff_link", "")))
                    .addImage("icon", R.drawable.ic_sbp_big)
                    .buildBlock();
        }

        // Must run before getFields() and getBlocks() are read for the constructor.
        builder.build();

        return new SbpQrTransferModel(
                context,
                api,
                paymentSources,
                builder.getFields(),
                builder.getBlocks(),
                sbpEnabled,
                defaultParams
        );
    }

    /**
     * Turns a Payment into a defaults bundle and delegates to the bundle-based create.
     * finishParams is copied first, so any non-null payment value overwrites a finishParams entry
     * with the same key. For example, a purpose in both keeps the payment's purpose. Null payment
     * values leave the finishParams entries untouched.
     */
    public static SbpQrTransferModel create(
            Context context,
            IsFrontApi api,
            List<PaymentSource> paymentSources,
            Payment payment,
            Bundle finishParams,
            boolean sbpEnabled) {

        Bundle defaults = new Bundle();
        defaults.putAll(finishParams);
        // The amount is stored as formatted text. The constructor later treats any non-null amount
        // string with a non-zero numeric value as locked.
        if (payment.amount != null) {
            defaults.putString("amount",
                    ResourceUtils.amountFormat(payment.amount.doubleValue()));
        }
        if (payment.purpose != null) {
            defaults.putString(PURPOSE_FIELD, payment.purpose);
        }
        // The counterparty name fills the TSP field and the merchant name fills the payee field.
        // typeId and typeValue become qrcType and qrcId, and qrcId is what getPaymentObject sends.
        if (payment.sbpData != null) {
            if (payment.sbpData.counterpartyName != null) {
                defaults.putString(TSP_FIELD, payment.sbpData.counterpartyName);
            }
            if (payment.sbpData.merchantName != null) {
                defaults.putString(PAYEE_FIELD, payment.sbpData.merchantName);
            }
            if (payment.sbpData.typeId != null) {
                defaults.putString(QRC_TYPE_FIELD, payment.sbpData.typeId);
            }
            if (payment.sbpData.typeValue != null) {
                defaults.putString(QRCID_FIELD, payment.sbpData.typeValue);
            }
        }

        return create(context, api, paymentSources, defaults, sbpEnabled);
    }

    /**
     * Always passes true to the superclass for its sixth argument. The order matters: views are
     * looked up and configured first, and setUserInteractionEnabled(true) comes last. The override
     * dereferences the settings views when sbpEnabled is false, so they must already be assigned.
     */
    private SbpQrTransferModel(Context context, IsFrontApi api, List<PaymentSource> paymentSources, List<TemplateField> fields,
                               List<TemplateBlock> viewDefs, boolean sbpEnabled, Bundle defaultParams) {
        super(context, api, paymentSources, fields, viewDefs, true, defaultParams);
        this.sbpEnabled = sbpEnabled;
        payerAccountCombo = (TAccountComboBox) getViewByFieldName(PAYER_FIELD);
        payerAccountCombo.setData(paymentSources);
        payerAccountCombo.setupInitialValues();
        // The fee starts at 0.0 RUB. setUserInteractionEnabled writes it into the fee view, which
        // is hidden while the form is editable.
        fee  = new Fee();
        fee.amount = 0.0;
        fee.currency  = RUB;

        ((TAmountEditText) getViewByFieldName("amount")).setCurrency(RUB);
        fieldSubscriptionPurpose = getViewByFieldName(FIELD_SUBSCRIPTION_PURPOSE);

        // A non-null purpose view means the subscription block was built, so the switch and
        // max-amount casts below are valid. Purpose and max amount start hidden until the switch
        // is turned on.
        if (fieldSubscriptionPurpose != null) {

            fieldSubscriptionPurpose.setUserInteractionEnabled(false);
            fieldSubscriptionPurpose.getView().setVisibility(View.GONE);
            fieldSubscriptionSwitch = (TSwitch) getViewByFieldName(FIELD_SUBSCRIPTION_SWITCH);
            fieldMaxAmount = (TAmountEditText) getViewByFieldName(FIELD_SUBSCRIPTION_MAX_AMOUNT);
            fieldMaxAmount.setVisibility(View.GONE);
            fieldMaxAmount.setCurrency(RUB);
        }

        // The settings views exist only in the disabled-SBP layout. Both account combos accept any
        // account, and the settings switch starts on, so the combos and phone start editable
        // unless the phone is locked.
        if (sbpEnabled == false){
            fieldDefaultAccount = (TAccountComboBox) getViewByFieldName("defaultAccountNumber");
            fieldDefaultAccount.setData(paymentSources);
            fieldDefaultAccount.setSelectAnyAccount(true);
            fieldDefaultAccount.setupInitialValues();

            fieldDefaultPullAccount = (TAccountComboBox) getViewByFieldName("defaultPullAccountNumber");
            fieldDefaultPullAccount.setData(paymentSources);
            fieldDefaultPullAccount.setSelectAnyAccount(true);
            fieldDefaultPullAccount.setupInitialValues();

            fieldSettingsSwitch = (TSwitch) getViewByFieldName("allowed");
            fieldSettingsSwitch.setValue(true);
            fieldSettingsPhone = (TCountryPhoneField) getViewByFieldName(FIELD_SETTINGS_PHONE);
            // The mask has ten digit slots, matching the max length of 10 and the 10–10 length
            // rule for RU. The two added rules also reject empty values and lengths over 15, all
            // with the same message.
            fieldSettingsPhone.setMask("(XXX) XXX-XX-XX", "RU");
            fieldSettingsPhone.setMaxLength(10, "RU");
            String country = "RU";
            fieldSettingsPhone.setRule(ruleLength(10, 10, getContext().getString(R.string.sbp_phone_incorrect)),
                    country);
            fieldSettingsPhone.addRule(ruleNotEmpty(getContext().getString(R.string.sbp_phone_incorrect)));
            fieldSettingsPhone.addRule(ruleLength(1, 15, getContext().getString(R.string.sbp_phone_incorrect)));
            TDiv divSettingsInfo = (TDiv) getViewByFieldName("settingsInfo");
            divSettingsInfo.getText().setTypeface(null, Typeface.BOLD);
        }
        // A prefilled non-zero amount cannot be edited
        mAmountEdit.setUserInteractionEnabled(defaultParams == null || defaultParams.getString("amount", null) == null || getAmountNumeric() == 0.0);
        TDiv linkTarrif = (TDiv) getViewByFieldName("tariff_link");
        if (linkTarrif != null) {
            linkTarrif.setGravity(Gravity.END);
        }
        setUserInteractionEnabled(true);

    }

    /**
     * Runs the superclass change, then re-applies this form's own limits on top of it. The
     * subscription purpose, purpose, payee, TSP, bank name and fee views are forced read-only
     * whatever the argument. The settings views follow the switch ANDed with the argument. The
     * amount stays locked for a prefilled non-zero value.
     */
    @Override
    public void setUserInteractionEnabled(boolean interactionEnabled) {
        super.setUserInteractionEnabled(interactionEnabled);
        if (fieldSubscriptionPurpose != null) {
            fieldSubscriptionPurpose.setUserInteractionEnabled(false);
        }

        if (sbpEnabled == false){
            fieldDefaultAccount.setUserInteractionEnabled(fieldSettingsSwitch.isChecked() && interactionEnabled);
            fieldDefaultPullAccount.setUserInteractionEnabled(fieldSettingsSwitch.isChecked() && interactionEnabled);
            // When settingsPhoneLocked is true in the defaults, the phone stays read-only even
            // with the switch on and interaction enabled.
            boolean blockPhone = defaultValues.getBoolean(FIELD_SETTINGS_PHONE_LOCKED, false);
            if (blockPhone == true) {
                fieldSettingsPhone.setUserInteractionEnabled(false);
            } else {
                fieldSettingsPhone.setUserInteractionEnabled(fieldSettingsSwitch.isChecked() && interactionEnabled);
            }
        }

        mAmountEdit.setUserInteractionEnabled(interactionEnabled && (defaultValues == null || defaultValues.getString("amount", null) == null || getAmountNumeric() == 0.0));

        getViewByFieldName(PURPOSE_FIELD).setUserInteractionEnabled(false);
        TemplateView payeeView = getViewByFieldName(PAYEE_FIELD);
        payeeView.setUserInteractionEnabled(false);

        TemplateView tspView = getViewByFieldName(TSP_FIELD);
        tspView.setUserInteractionEnabled(false);

        TemplateView bankNameView = getViewByFieldName(FORM_PAYEE_BANK_NAME);
        bankNameView.setUserInteractionEnabled(false);
        TAmountEditText feeView = (TAmountEditText) getViewByFieldName(SbpQrTransferModel.FORM_FEE);
        feeView.setUserInteractionEnabled(false);
        // Refreshes the fee view from the fee field on every call. The view shows only while
        // interaction is disabled, for example 0.0 RUB from the constructor until the fee is
        // replaced.
        feeView.setValue(String.valueOf(fee.amount));
        feeView.setCurrency(fee.currency);
        feeView.getView().setVisibility(interactionEnabled ? View.GONE : View.VISIBLE);
        // Turned off so the read-only fee view does not run its own validation.
        feeView.selfValidationEnabled = false;
    }

    /**
     * Handles the two switches and then always passes the change to the superclass. The
     * subscription switch shows or hides the purpose and max-amount views; checkSubscription and
     * the visible inputs follow from that. The allowed switch enables the settings views from its
     * value alone, with the phone additionally kept off when settingsPhoneLocked is set.
     */
    @Override
    protected void onFieldValueChanged(TemplateField field, String newValue) {
        if (FIELD_SUBSCRIPTION_SWITCH.equals(field.name)) {
            // Boolean.parseBoolean is true only for "true" ignoring case; any other value, null
            // included, hides the subscription fields.
            boolean isSubscription = Boolean.parseBoolean(newValue);
            if (isSubscription) {
                fieldSubscriptionPurpose.getView().setVisibility(View.VISIBLE);
                fieldMaxAmount.getView().setVisibility(View.VISIBLE);
            } else {
                fieldSubscriptionPurpose.getView().setVisibility(View.GONE);
                fieldMaxAmount.getView().setVisibility(View.GONE);
            }
        } else if ("allowed".equals(field.name)){
            boolean isEnable = Boolean.parseBoolean(newValue);
            fieldDefaultAccount.setUserInteractionEnabled(isEnable);
            fieldDefaultPullAccount.setUserInteractionEnabled(isEnable);
            boolean blockPhone = defaultValues.getBoolean(FIELD_SETTINGS_PHONE_LOCKED, false);
            fieldSettingsPhone.setUserInteractionEnabled(isEnable && blockPhone == false);
        }
        super.onFieldValueChanged(field, newValue);
    }

    /**
     * Looks the switch up again instead of using the field, so it works for both layouts. The
     * enabled-SBP form has no allowed field, and the null check covers that case.
     */
    public boolean isNeedConfirmPhone() {
        TSwitch fieldSettingsSwitch = (TSwitch) getViewByFieldName("allowed");
       return fieldSettingsSwitch != null && fieldSettingsSwitch.isChecked();
    }

    @Override
    public PaymentSource getSelectedPaymentSource() {
        return payerAccountCombo.getSelected();
    }

    /**
     * The request always has autoSave on, the c2b_sbp item code, and a fields map with qrcId, the
     * numeric amount and the payer account number. A qrSubscription map is added when the
     * subscription switch is on, and an sbpSettings map when sbpEnabled is false.
     */
    @Override
    public PetitionsSaveRequest getPaymentObject() {
        PetitionsSaveRequest paramsObj = new PetitionsSaveRequest();
        paramsObj.autoSave = true;
        paramsObj.itemCode = PETITION_CODE;
        // The anonymous HashMap subclass with an initializer block runs its puts against this
        // model's state at creation time.
        paramsObj.fields = new HashMap<String, Object>() {{
            put(QRCID_FIELD, defaultValues.getString(QRCID_FIELD));
            put("amount", getAmountNumeric());
            put(PAYER_FIELD, getSelectedPaymentSource().getAccountNumber());
        }};
        if (fieldSubscriptionSwitch != null && fieldSubscriptionSwitch.isChecked()) {
            HashMap<String, Object> subscriptionParams = new HashMap<>();
            subscriptionParams.put(FIELD_SUBSCRIPTION_PURPOSE, fieldSubscriptionPurpose.getValue());
            subscriptionParams.put("merchantName", defaultValues.getString("merchantName"));
            // An empty max amount is left out of the subscription map rather than sent as an empty
            // string.
            if (!TextUtils.isEmpty(fieldMaxAmount.getValue())) {
                subscriptionParams.put(FIELD_SUBSCRIPTION_MAX_AMOUNT, fieldMaxAmount.getValue());
            }

            paramsObj.fields.put(FIELD_SUBSCRIPTION_SWITCH, subscriptionParams);
        }
        if (sbpEnabled == false) {
            HashMap<String, Object> sbpSetting = new HashMap<>();
            sbpSetting.put("account", fieldDefaultAccount.getValue());
            sbpSetting.put("pullAccount", fieldDefaultPullAccount.getValue());
            sbpSetting.put("enable", fieldSettingsSwitch.isChecked());
            // A null phone value is sent as an empty string, so the phone key is always present in
            // sbpSettings.
            sbpSetting.put("phone", getFieldValue(FIELD_SETTINGS_PHONE)==null ? "" : getFieldValue(FIELD_SETTINGS_PHONE));
            paramsObj.fields.put(SBP_SETTINGS, sbpSetting);
        }

        return paramsObj;
    }

    /**
     * True only when the subscription block exists and its purpose view is visible, which happens
     * after the subscription switch was turned on.
     */
    public boolean checkSubscription(){
        return fieldSubscriptionPurpose != null && fieldSubscriptionPurpose.getView().getVisibility() == View.VISIBLE;
    }
}
