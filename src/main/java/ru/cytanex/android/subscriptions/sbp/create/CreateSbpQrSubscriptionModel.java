/*
 * Builds and runs the form for creating a subscription from an SBP QR code. The static create
 * assembles the field blocks with TemplateBuilder in one of two layouts, chosen by isDetails. The
 * private constructor then looks up the resulting views by field name and fills and configures
 * them. The editable layout adds a settings block with a switch, two account combo boxes and a
 * phone field; in the details layout those four view fields stay null. getPaymentObject reads the
 * field values into a PetitionsSaveRequest, and validateFields requires the switch to be on.
 */
package ru.cytanex.android.subscriptions.sbp.create;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.DataBinder;
import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.TemplateBuilder;
import ru.cytanex.android.templates.TemplateView;
import ru.cytanex.android.templates.models.AbstractSbpModel;
import ru.cytanex.android.templates.views.TAccountComboBox;
import ru.cytanex.android.templates.views.TAmountEditText;
import ru.cytanex.android.templates.views.TCountryPhoneField;
import ru.cytanex.android.templates.views.TDiv;
import ru.cytanex.android.templates.views.TSwitch;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.TemplateBlock;
import ru.cytanex.api.model.TemplateField;
import ru.cytanex.apijson.petitions.http.requests.PetitionsSaveRequest;

public class CreateSbpQrSubscriptionModel extends AbstractSbpModel {

    /**
     * Item code sent with the save request; the fragment also returns it as its document type.
     */
    public static final String PETITION_CODE = "sbp_create_subscription";
    private static final String FIELD_INFO = "info";
    /**
     * Key in the default values bundle; when it is true, the settings phone stays read-only even
     * with the switch on.
     */
    public static final String FIELD_SETTINGS_PHONE_LOCKED = "settingsPhoneLocked";

    /**
     * This initializer runs after the superclass constructor returns and before the constructor
     * body. It therefore relies on the superclass having already created the views for the fields
     * passed to it.
     */
    private final TAccountComboBox fieldAccount = (TAccountComboBox) getViewByFieldName("account");
    private final TemplateView fieldSubscriptionPurpose;
    private final TAmountEditText fieldMaxAmount;
    /**
     * This field and the two combo boxes and phone field that follow are assigned only in the
     * editable layout and are null in details mode.
     */
    private final TSwitch fieldSettingsSwitch;
    private final TAccountComboBox fieldSettingsDefaultAccount;
    private final TAccountComboBox fieldSettingsDefaultPullAccount;
    private final TCountryPhoneField fieldSettingsPhone;


    public static CreateSbpQrSubscriptionModel create(Context context,
                                                      IsFrontApi client,
                                                      List<PaymentSource> sources,
                                                      List<PaymentSource> settingsDefaultAccountSources,
                                                      List<PaymentSource> settingsDefaultPullAccountSources,
                                                      Bundle bundle, boolean isDetails) {
        TemplateBuilder builder = new TemplateBuilder();

        // Only merchantName gets this rule; the other fields in block 0 have no not-empty check.
        TemplateField.ValidationRule ruleNotEmpty = ruleNotEmpty(context.getString(R.string.error_empty));

        TemplateBuilder.BlockBuilder block = builder.addBlock(0);
        //Организация
        block = block.addEditText("merchantName",
                context.getString(R.string.sbp_subscription_merchant_name),
                "string",
                null,
                rulesMerge(ruleNotEmpty));

        //Информационный блок
        block = block.addDiv(FIELD_INFO,
                context.getString(R.string.sbp_subscription_info),
                "",
                " ");

        //Откуда списывать
        block = block.addAccountComboBox("account", context.getString(R.string.sbp_subscription_account));

        //Назначение платежа
        block = block.addEditText("subscriptionPurpose",
                context.getString(R.string.sbp_subscription_purpose),
                "string", null);

        //Максимальная сумма списания
        block = block.addAmountEdit("maxAmount",
                context.getString(R.string.sbp_subscription_max_amount),
                context.getString(R.string.sbp_subscription_max_amount_hint),
                context.getString(R.string.sbp_subscription_max_amount_example),
                null);
        // Block 0 holds the same five fields in both layouts.
        builder = block.buildBlock();

        // Details layout: block 0, then block 1 only if the bundle has a fieldAgreement key, then
        // block 2 with the icon. Index 2 is used even when block 1 is absent. Only the presence of
        // fieldAgreement is checked, never its value, and formPrivacyLink is consulted only inside
        // that branch.
        if (isDetails) {
            if (bundle.containsKey("fieldAgreement")) {
                if (bundle.containsKey("formPrivacyLink")) {
                    builder = builder.addBlock(1)
                            .addDiv("fieldAgreement", "",
                                    context.getString(R.string.sbp_privacy_inprogress))
                            .addDiv("formPrivacyLink",
                                    "",
                                    context.getString(R.string.sbp_privacy_info, bundle.getString("formPrivacyLink", "")))
                            .buildBlock();
                } else {
                    builder = builder.addBlock(1)
                            .addDiv("fieldAgreement", "",
                                    context.getString(R.string.sbp_privacy_inprogress))
                            .buildBlock();
                }
            }
            builder = builder.addBlock(2)
                    .addImage("icon", R.drawable.ic_sbp_big)
                    .buildBlock();
        } else {
            // Editable layout: block 1 holds the settings controls, block 2 the optional agreement
            // notices under the same key rules as the details branch, and block 3 the tariff link
            // and icon.
            builder = builder.addBlock(1)
                    .addDiv("settingsInfo",
                            "",
                            context.getString(R.string.me2me_confirm_settings_block),
                            context.getString(R.string.me2me_confirm_settings_turn_on))
                    .addSwitch("allowed",
                            context.getString(R.string.me2me_confirm_settings_inpayments_allowed_title),
                            null)
                    .addAccountComboBox("defaultAccountNumber", context.getString(R.string.me2me_confirm_settings_sbp_account_number))
                    .addAccountComboBox("defaultPullAccountNumber", context.getString(R.string.me2me_confirm_settings_default_pull_account_number))
                    .addCodablePhone("settingsPhone",
                            context.getString(R.string.sbp_settings_phone),
                            null,
                            null)
                    .buildBlock();
            if (bundle.containsKey("fieldAgreement")) {
                if (bundle.containsKey("formPrivacyLink")) {
                    builder = builder.addBlock(2)
                            .addDiv("fieldAgreement", "",
                                    context.getString(R.string.sbp_privacy_inprogress))
                            .addDiv("formPrivacyLink",
                                    "",
                                    context.getString(R.string.sbp_privacy_info, bundle.getString("formPrivacyLink", "")))
                            .buildBlock();
                } else {
                    builder = builder.addBlock(2)
                            .addDiv("fieldAgreement", "",
                                    context.getString(R.string.sbp_privacy_inprogress))
                            .buildBlock();
                }
            }
            // tariff_link is read with an empty-string fallback, so the div is added even when the
            // key is missing; the constructor looks this view up in the editable layout.
            builder = builder.addBlock(3)
                    .addDiv("tariff_link", "",
                            context.getString(R.string.me2me_tarrifs_info, bundle.getString("tariff_link", "")))
                    .addImage("icon", R.drawable.ic_sbp_big)
                    .buildBlock();
        }
        // build() is called for its effect on the builder; its result is ignored, and the fields
        // and blocks are read from the builder instead.
        builder.build();
        return new CreateSbpQrSubscriptionModel(context, client,
                sources,
                settingsDefaultAccountSources,
                settingsDefaultPullAccountSources,
                builder.getFields(),
                builder.getBlocks(),
                isDetails,
                bundle);
    }


    private CreateSbpQrSubscriptionModel(Context c, IsFrontApi client,
                                         List<PaymentSource> sources,
                                         List<PaymentSource> settingsDefaultAccountSources,
                                         List<PaymentSource> settingsDefaultPullAccountSources,
                                         List<TemplateField> fields, List<TemplateBlock> blocks,
                                         boolean isDetails, Bundle defaultValues) {
        // The bundle handed to the superclass is what getPaymentObject and
        // setupSettingsFieldInteraction later read through defaultValues.
        super(c, client, sources, fields, blocks, true, defaultValues);

        fieldAccount.setData(sources);
        fieldAccount.setupInitialValues();

        fieldSubscriptionPurpose = getViewByFieldName("subscriptionPurpose");
        // Purpose is shown but not editable; the setUserInteractionEnabled override reapplies this
        // on every call.
        fieldSubscriptionPurpose.setUserInteractionEnabled(false);

        fieldMaxAmount = (TAmountEditText) getViewByFieldName("maxAmount");

        // These lookups mirror the editable layout built in create; only that layout contains the
        // settings fields and tariff_link.
        if (!isDetails) {
            fieldSettingsSwitch = (TSwitch) getViewByFieldName("allowed");
            // The switch starts on, so the settings controls begin editable and a fresh form
            // passes the switch check in validateFields.
            fieldSettingsSwitch.setValue(true);

            fieldSettingsDefaultAccount = (TAccountComboBox) getViewByFieldName("defaultAccountNumber");
            fieldSettingsDefaultAccount.setData(settingsDefaultAccountSources);
            fieldSettingsDefaultAccount.setupInitialValues();

            fieldSettingsDefaultPullAccount = (TAccountComboBox) getViewByFieldName("defaultPullAccountNumber");
            fieldSettingsDefaultPullAccount.setData(settingsDefaultPullAccountSources);
            fieldSettingsDefaultPullAccount.setupInitialValues();

            fieldSettingsPhone = (TCountryPhoneField) getViewByFieldName("settingsPhone");
            // For RU the mask shows ten digit slots as (XXX) XXX-XX-XX, and the exact 10..10
            // length rule makes a 9-digit or 11-digit entry fail.
            fieldSettingsPhone.setMask("(XXX) XXX-XX-XX", "RU");
            fieldSettingsPhone.setMaxLength(10, "RU");
            //value length = 10 (just numbers)
            fieldSettingsPhone.setRule(ruleLength(10, 10, getContext().getString(R.string.sbp_phone_incorrect)), "RU");

            // These two rules are added without a country code and bound the value to 1..15
            // characters, alongside the RU-specific rule.
            fieldSettingsPhone.addRule(ruleNotEmpty(getContext().getString(R.string.sbp_phone_incorrect)));
            fieldSettingsPhone.addRule(ruleLength(1, 15, getContext().getString(R.string.sbp_phone_incorrect)));
            TDiv tarrifLink = (TDiv) getViewByFieldName("tariff_link");
            tarrifLink.setGravity(Gravity.END);
        } else {
            fieldSettingsSwitch = null;
            fieldSettingsDefaultAccount = null;
            fieldSettingsDefaultPullAccount = null;
            fieldSettingsPhone = null;
        }
        // Runs last, after every view field is assigned, so the override can apply the switch
        // state and keep purpose disabled.
        setUserInteractionEnabled(true);
    }

    @Override
    public PetitionsSaveRequest getPaymentObject() {
        PetitionsSaveRequest payment = new PetitionsSaveRequest();
        payment.itemCode = PETITION_CODE;
        payment.autoSave = true;
        payment.fields = new HashMap<>();
        payment.fields.put("merchantName", getFieldValue("merchantName"));
        payment.fields.put("account", getFieldValue("account"));
        payment.fields.put("subscriptionPurpose", getFieldValue("subscriptionPurpose"));
        payment.fields.put("qrcId", defaultValues.getString("qrcId"));
        String maxAmount = getFieldValue("maxAmount");
        if (!TextUtils.isEmpty(maxAmount)) {
            payment.fields.put("maxAmount", maxAmount);
        }

        // sbpSettings is added only in the editable layout with the switch on, so its enable entry
        // is always true. validateFields rejects an unchecked switch, so a validated editable form
        // always carries it.
        if (fieldSettingsSwitch != null && fieldSettingsSwitch.isChecked()) {
            Map<String, Object> settings = new HashMap<>();
            settings.put("enable", fieldSettingsSwitch.isChecked());
            settings.put("pullAccount", fieldSettingsDefaultPullAccount.getValue());
            settings.put("account", fieldSettingsDefaultAccount.getValue());
            settings.put("phone", fieldSettingsPhone.getValue());
            payment.fields.put("sbpSettings", settings);
        }

        return payment;
    }

    @Override
    protected void onFieldValueChanged(TemplateField field, String newValue) {
        super.onFieldValueChanged(field, newValue);
        if ("account".equals(field.name)) {
            // fieldMaxAmount is assigned after fieldAccount.setupInitialValues() in the
            // constructor, so a change event that arrives before then finds it null and is
            // skipped. Otherwise, picking an account sets the amount field's currency to that
            // account's currency.
            if (fieldMaxAmount != null) {
                PaymentSource paymentSource = fieldAccount.getSelected();
                if (paymentSource != null) {
                    fieldMaxAmount.setCurrency(paymentSource.getCurrency());
                }
            }
        } else if ("allowed".equals(field.name)) {
            setupSettingsFieldInteraction();
        }
    }

    @Override
    public void setUserInteractionEnabled(boolean enabled) {
        super.setUserInteractionEnabled(enabled);
        // Forced off after the superclass call, whatever enabled is.
        fieldSubscriptionPurpose.setUserInteractionEnabled(false);
        // The settings rules are applied only when enabling; disabling leaves whatever state the
        // superclass set.
        if (enabled && fieldSettingsSwitch != null) {
            setupSettingsFieldInteraction();
        }
    }

    private void setupSettingsFieldInteraction() {
        // The combo boxes follow the switch; the phone also needs settingsPhoneLocked to be false.
        // Example: with the switch on and settingsPhoneLocked true, both account boxes are
        // editable and the phone is read-only.
        fieldSettingsDefaultAccount.setUserInteractionEnabled(fieldSettingsSwitch.isChecked());
        fieldSettingsDefaultPullAccount.setUserInteractionEnabled(fieldSettingsSwitch.isChecked());
        fieldSettingsPhone.setUserInteractionEnabled(fieldSettingsSwitch.isChecked() && !defaultValues.getBoolean(FIELD_SETTINGS_PHONE_LOCKED, false));
    }

    @Override
    public boolean validateFields() {
        // Superclass validation runs first, so its field errors are shown even when the switch
        // check fails as well.
        boolean isValid = super.validateFields();
        if (fieldSettingsSwitch != null) {
            if (!fieldSettingsSwitch.isChecked()) {
                fieldSettingsSwitch.showError(getContext().getString(R.string.sbp_subscription_settings_enable_error));
                isValid = false;
            }
        }
        return isValid;
    }

    @Override
    protected Map<String, DataBinder> getDataBinders() {
        return Collections.emptyMap();
    }

    @Override
    public PaymentSource getSelectedPaymentSource() {
        return fieldAccount.getSelected();
    }

    @Override
    public String getAmount() {
        return fieldMaxAmount.getValue();
    }

    /**
     * True only in the editable layout with the switch on, which is the same condition under which
     * sbpSettings, including the phone, is sent.
     */
    boolean isNeedConfirmPhone() {
        return fieldSettingsSwitch != null && fieldSettingsSwitch.isChecked();
    }
}
