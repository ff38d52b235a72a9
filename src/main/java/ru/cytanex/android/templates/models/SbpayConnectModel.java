/*
 * Template model for connecting an account to SBPay, optionally switching on SBP transfer settings
 * in the same petition with code sbp_pay_add_wallet. Builder.build assembles the form: a block
 * with the SBPay account combo, then, only when its enabled flag is false, a settings block with
 * an allowed switch, two account combos and a phone field, an agreement block driven by Bundle
 * keys, and three link divs with an icon. The constructor fills the combos with the given source
 * lists and configures the phone rules, and onFieldValueChanged keeps the settings fields in step
 * with the switch. validateFields and getPaymentObject then read those same views.
 */
package ru.cytanex.android.templates.models;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;

import java.util.HashMap;
import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.TemplateBuilder;
import ru.cytanex.android.templates.TemplateView;
import ru.cytanex.android.templates.views.TAccountComboBox;
import ru.cytanex.android.templates.views.TCountryPhoneField;
import ru.cytanex.android.templates.views.TDiv;
import ru.cytanex.android.templates.views.TSwitch;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.TemplateBlock;
import ru.cytanex.api.model.TemplateField;
import ru.cytanex.apijson.petitions.http.requests.PetitionsSaveRequest;

/**
 * Модель-шаблон подключения счёта к SBPay
 */
public class SbpayConnectModel extends AbstractSbpModel {
    public static final String PETITION_CODE = "sbp_pay_add_wallet";
    private final TAccountComboBox fieldSbpayAccount;
    /**
     * These settings views are assigned only when the model is built with isAllowed false and stay
     * null otherwise, which is why later code checks them for null.
     */
    private TAccountComboBox fieldAccount;
    private TAccountComboBox fieldPullAccount;
    private TCountryPhoneField fieldPhone;
    private TSwitch fieldAllowSbp;

    /**
     * Bundle key whose value is copied unchanged into the request.
     */
    public static final String TOKEN_INTENT_ID = "tokenIntentId";

    /**
     * Names of the three link divs; Builder.build also reads each link text argument from the
     * Bundle under the same name.
     */
    public static final String FIELD_TERM_AND_CONDITIONS_LINK = "term_and_conditions_link";
    public static final String FIELD_AGREEMENT_LINK = "agreement_link";
    public static final String FIELD_TARIFF_LINK = "tariff_link";
    static final String FIELD_SBPAY_ACCOUNT = "accountSbpay";

    public SbpayConnectModel(Context context, IsFrontApi client, List<PaymentSource> sbpayAccounts, List<PaymentSource> outAccounts, List<PaymentSource> inAccounts, List<TemplateField> fields, List<TemplateBlock> blocks, boolean isAllowed, Bundle defaultValues) {
        // Only outAccounts become the base class payment sources; sbpayAccounts and inAccounts
        // feed their own combos.
        super(context, client, outAccounts, fields, blocks, true, defaultValues);
        fieldSbpayAccount = (TAccountComboBox) getViewByFieldName(FIELD_SBPAY_ACCOUNT);
        fieldSbpayAccount.setData(sbpayAccounts);
        fieldSbpayAccount.setupInitialValues();
        // isAllowed is the Builder's enabled flag, and the settings views exist only when it was
        // false, so all their lookups stay inside this branch.
        if (!isAllowed) {
            this.fieldAllowSbp = (TSwitch) this.getViewByFieldName("allowed");
            // The switch starts on, so the settings section is active as soon as the form appears.
            fieldAllowSbp.setValue(true);
            this.fieldPullAccount = (TAccountComboBox) this.getViewByFieldName("defaultPullAccountNumber");
            // The pull combo gets outAccounts, while the default account combo below gets
            // inAccounts.
            this.fieldPullAccount.setData(outAccounts);
            this.fieldPullAccount.setupInitialValues();
            this.fieldAccount = (TAccountComboBox) this.getViewByFieldName("defaultAccountNumber");
            this.fieldAccount.setData(inAccounts);
            this.fieldAccount.setupInitialValues();

            this.fieldPhone = (TCountryPhoneField) this.getViewByFieldName("settingsPhone");
            this.fieldPhone.setMask("(XXX) XXX-XX-XX", "RU");
            this.fieldPhone.setMaxLength(10, "RU");
            // For RU the phone must be exactly 10 characters, e.g. 9 fails; the general rules also
            // require non-empty input of 1 to 15 characters, all reporting the same error text.
            this.fieldPhone.setRule(ruleLength(10, 10, getContext().getString(R.string.sbp_phone_incorrect)), "RU");
            this.fieldPhone.addRule(ruleNotEmpty(getContext().getString(R.string.sbp_phone_incorrect)));
            this.fieldPhone.addRule(ruleLength(1, 15, getContext().getString(R.string.sbp_phone_incorrect)));
            this.fieldPhone.getField().required = true;

            this.fieldPhone.setupInitialValues();
            // Replays the switch's current value, set to true above, so the settings fields'
            // enabled state matches the switch right after construction.
            onFieldValueChanged(fieldAllowSbp.getField(), fieldAllowSbp.getValue());
        }
        // Each link div that exists as a TDiv is aligned to the end; a missing or differently
        // typed view fails the instanceof test and is skipped.
        TemplateView view = getViewByFieldName(FIELD_TERM_AND_CONDITIONS_LINK);
        if (view instanceof TDiv) {
            ((TDiv) view).setGravity(Gravity.END);
        }
        view = getViewByFieldName(FIELD_AGREEMENT_LINK);
        if (view instanceof TDiv) {
            ((TDiv) view).setGravity(Gravity.END);
        }
        view = getViewByFieldName(FIELD_TARIFF_LINK);
        if (view instanceof TDiv) {
            ((TDiv) view).setGravity(Gravity.END);
        }
    }

    @Override
    protected void onFieldValueChanged(TemplateField field, String newValue) {
        // Base handling runs first, then the switch-specific reaction follows.
        super.onFieldValueChanged(field, newValue);
        if ("allowed".equals(field.name)) {
            // Clears any error that validateFields put on the switch once the user toggles it.
            fieldAllowSbp.clearError();
            // parseBoolean is true only for "true" in any letter case; any other value, including
            // null, disables the three settings fields.
            boolean isFieldsEnabled = Boolean.parseBoolean(newValue);
            // Each view is null-checked because the settings section exists only for models built
            // with isAllowed false.
            if (fieldPullAccount != null) {
                fieldPullAccount.setUserInteractionEnabled(isFieldsEnabled);
            }
            if (fieldAccount != null) {
                fieldAccount.setUserInteractionEnabled(isFieldsEnabled);
            }
            if (fieldPhone != null) {
                fieldPhone.setUserInteractionEnabled(isFieldsEnabled);
            }
        }
    }

    @Override
    public PaymentSource getSelectedPaymentSource() {
        // The selected SBPay account, not the base outAccounts list, is reported as this model's
        // payment source.
        return fieldSbpayAccount.getSelected();
    }

    @Override
    public boolean validateFields() {
        // Base validation runs first so its field errors are still shown even when the switch
        // check also fails.
        final boolean superRes = super.validateFields();
        boolean result = superRes;
        // When the settings section exists the switch must be on; if it is off, an error is shown
        // on it and the result is false whatever the base returned.
        if (fieldAllowSbp != null && !fieldAllowSbp.isChecked()) {
            fieldAllowSbp.showError(getContext().getString(R.string.sbp_transfer_allow_title));
            result = false;
        }
        return result;
    }

    @Override
    public PetitionsSaveRequest getPaymentObject() {
        PetitionsSaveRequest request = new PetitionsSaveRequest();
        request.itemCode = PETITION_CODE;
        request.petitionId = this.mDocumentId;
        request.autoSave = true;
        request.fields = new HashMap<>();
        // Bundle.getString returns null when the key is absent, and that null is sent as is.
        request.fields.put(TOKEN_INTENT_ID, defaultValues.getString(TOKEN_INTENT_ID));
        request.fields.put("account", fieldSbpayAccount.getValue());
        // Settings go in a nested map under sbpSettings only when the settings section was built;
        // the other three views are assigned in the same constructor branch as the switch.
        if (fieldAllowSbp != null) {
            final HashMap<String, Object> sbpSettingsFields = new HashMap<>();
            sbpSettingsFields.put("enable", fieldAllowSbp.getValue());
            sbpSettingsFields.put("pullAccount", fieldPullAccount.getValue());
            sbpSettingsFields.put("account", fieldAccount.getValue());
            sbpSettingsFields.put("phone", fieldPhone.getValue());
            request.fields.put("sbpSettings", sbpSettingsFields);
        }

        return request;
    }

    public boolean isNeedConfirmPhone() {
        // Reads the switch by name on each call; when the form has no settings section the null
        // check makes the answer false.
        TSwitch allowSwitch = (TSwitch) getViewByFieldName("allowed");
        return allowSwitch != null && allowSwitch.isChecked();
    }

    @Override
    protected boolean shouldAddMissingFields() {
        return false;
    }

    public static class Builder {
        private final Context context;
        private IsFrontApi isFrontApi;
        private Bundle bundle;
        private List<PaymentSource> sbpaySources;
        private List<PaymentSource> inSources;
        private List<PaymentSource> outSources;
        /**
         * Passed to the model as isAllowed: false adds the settings block, true skips it and uses
         * the in-progress agreement text instead.
         */
        private boolean enabled;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDefaultValues(Bundle bundle) {
            if (bundle == null) {
                // build() dereferences this.bundle directly, so setDefaultValues must be called
                // before build() even with a null argument.
                bundle = new Bundle();
            }
            this.bundle = bundle;
            return this;
        }

        public Builder setIsfrontApi(IsFrontApi isFrontApi) {
            this.isFrontApi = isFrontApi;
            return this;
        }

        public Builder setSbpaySources(List<PaymentSource> sbpaySources) {
            this.sbpaySources = sbpaySources;
            return this;
        }

        public Builder setInSources(List<PaymentSource> inSources) {
            this.inSources = inSources;
            return this;
        }

        public Builder setOutSources(List<PaymentSource> outSources) {
            this.outSources = outSources;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public SbpayConnectModel build() {
            // Block 0 always holds the description div and the SBPay account combo.
            TemplateBuilder.BlockBuilder builder = new TemplateBuilder()
                    .addBlock(0)
                    .addDiv("div", context.getString(R.string.sbpay_connect_description), "", " ")
                    .addAccountComboBox(FIELD_SBPAY_ACCOUNT, context.getString(R.string.sbpay_connect_account_title));
            if (!enabled) {
                //Create confirm me2me settings section
                builder = builder
                        .buildBlock()
                        .addBlock(1)
                        .addDiv("settingsDiv", "", context.getString(R.string.me2me_confirm_settings_block), context.getString(R.string.me2me_confirm_settings_turn_on))
                        .addSwitch("allowed", context.getString(R.string.sbp_transfer_allow_title), null)
                        .addAccountComboBox("defaultAccountNumber", context.getString(R.string.sbp_settings_account_title))
                        .addAccountComboBox("defaultPullAccountNumber", context.getString(R.string.me2me_confirm_settings_default_pull_account_number))
                        .addCodablePhone("settingsPhone", context.getString(R.string.sbp_settings_phone), null, null);
                // Only the presence of the fieldAgreement key matters, not its value; with
                // formPrivacyLink also present a second div formats that link into the privacy
                // text, otherwise block 2 holds just the agreement div.
                if (this.bundle.containsKey("fieldAgreement")) {
                    if (bundle.containsKey("formPrivacyLink")) {
                        builder = builder
                                .buildBlock()
                                .addBlock(2)
                                .addDiv("fieldAgreement", "", context.getString(R.string.sbp_privacy))
                                .addDiv("formPrivacyLink", "", context.getString(R.string.sbp_privacy_info,
                                        bundle.getString("formPrivacyLink", "")));
                    } else {
                        builder = builder
                                .buildBlock()
                                .addBlock(2)
                                .addDiv("fieldAgreement", "", context.getString(R.string.sbp_privacy));

                    }
                }
            } else if (this.bundle.containsKey("fieldAgreement")) {
                // Same block 2 layout as the branch above, but with the in-progress agreement text
                // used when the settings section is skipped.
                if (bundle.containsKey("formPrivacyLink")) {
                    builder = builder
                            .buildBlock()
                            .addBlock(2)
                            .addDiv("fieldAgreement", "", context.getString(R.string.sbp_privacy_inprogress))
                            .addDiv("formPrivacyLink", "", context.getString(R.string.sbp_privacy_info,
                                    bundle.getString("formPrivacyLink", "")));
                } else {
                    builder = builder
                            .buildBlock()
                            .addBlock(2)
                            .addDiv("fieldAgreement", "", context.getString(R.string.sbp_privacy_inprogress));

                }

            }
            // The link divs join whichever block is open at this point, 0, 1 or 2 depending on the
            // branches above; a missing link key formats an empty string into its text.
            builder = builder
                    .addDiv(FIELD_TERM_AND_CONDITIONS_LINK,
                            "", context.getString(R.string.sbpay_connect_terms_and_conditions, bundle.getString(FIELD_TERM_AND_CONDITIONS_LINK,
                                    ""))
                    )
                    .addDiv(FIELD_AGREEMENT_LINK,
                            "", context.getString(R.string.sbpay_connect_agreement, bundle.getString(FIELD_AGREEMENT_LINK,
                                    ""))
                    )
                    .addDiv(FIELD_TARIFF_LINK,
                            "", context.getString(R.string.me2me_tarrifs_info, bundle.getString(FIELD_TARIFF_LINK,
                                    ""))
                    )
                    .addImage("icon", R.drawable.ic_sbp_big);

            // buildBlock closes the last open block, and build() must run before fields and blocks
            // are read.
            TemplateBuilder sbp = builder.buildBlock();
            sbp.build();

            // Arguments follow the constructor order, where outSources precede inSources and
            // enabled is passed as isAllowed.
            return new SbpayConnectModel(
                    this.context,
                    this.isFrontApi,
                    this.sbpaySources,
                    this.outSources,
                    this.inSources,
                    sbp.getFields(),
                    sbp.getBlocks(),
                    this.enabled,
                    this.bundle
            );
        }
    }
}
