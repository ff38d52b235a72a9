/*
 * Builds and drives the confirmation form for an SBP "sbp_me2me" pull and turns it into a petition
 * save request. The nested Builder lays out the blocks through TemplateBuilder: the payer section
 * is always present, and when SBP is not yet enabled a settings section (the "allowed" switch, two
 * account pickers and a phone field) is added. The constructor binds each account picker to its
 * source list and sets up currencies and the phone rules. At runtime the "addAllowed" and
 * "allowed" switches decide which dependent controls can be edited, through
 * setSwitchSlaveControlsEnabled. getPaymentObject reads the same switches to choose which fields
 * are sent.
 */
package ru.cytanex.android.templates.models;

import android.content.Context;
import android.os.Bundle;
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
import ru.cytanex.android.ui.widgets.SumEditText;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.TemplateBlock;
import ru.cytanex.api.model.TemplateField;
import ru.cytanex.apijson.petitions.http.requests.PetitionsSaveRequest;

public class SbpPullConfirmModel extends AbstractSbpModel {

    public static final String PETITION_CODE = "sbp_me2me";

    /**
     * When true, setUserInteractionEnabled always keeps the fee row hidden. Otherwise the fee is
     * shown only while the form is locked.
     */
    private final boolean isFeeFromAbs;

    public static final String DEFAULT_BANK_ID = "bankId";
    /**
     * Bundle key for the currency code given to both the amount and fee fields.
     */
    public static final String DEFAULT_CURRENCY = "currency";

    //Константы для формы
    public static final String FIELD_PAYER_ACCOUNT_NUMBER = "payerAccountNumber";
    public static final String FORM_PAM = "counterpartyName";
    public static final String FORM_BANK_NAME = "bankName";
    public static final String FIELD_ADD_ALLOWED = "addAllowed";
    public static final String FIELD_NEXT_PULL_ACCOUNT_NUMBER = "nextPullAccountNumber";
    public static final String FORM_FEE = "fee";                                        // Комиссия
    public static final String FORM_MESSAGE = "message";
    public static final String FORM_SETTINGS_TEXT = "settings_text";

    /**
     * Set only when the layout contains a "settingsPhone" field, which only the not-enabled layout
     * adds; otherwise it stays null.
     */
    private TCountryPhoneField settingsPhone;

    private SbpPullConfirmModel(Context context,
                                IsFrontApi client,
                                List<PaymentSource> pullSources,
                                List<PaymentSource> inpaymentSources,
                                List<PaymentSource> sbpSources,
                                List<TemplateBlock> blocks,
                                List<TemplateField> fields,
                                Bundle defaultValues,
                                boolean isFeeFromAbs) {
        // No source list goes to the superclass and "enabled" is always true; each account picker
        // below is fed its own list instead.
        super(context, client, null, fields, blocks, true, defaultValues);
        this.isFeeFromAbs = isFeeFromAbs;

        // The fee field starts hidden with the bundle currency. setUserInteractionEnabled later
        // decides whether to show it.
        TemplateView fee = this.getViewByFieldName(FORM_FEE);
        if (fee instanceof TAmountEditText) {
            TAmountEditText amountField = ((TAmountEditText) fee);
            amountField.setCurrency(defaultValues.getString(DEFAULT_CURRENCY));
            amountField.setVisibility(View.GONE);
        }

        // Phone rules: the RU region gets the "(XXX) XXX-XX-XX" mask with exactly 10 digits. Every
        // region must also be non-empty and 1 to 15 characters, and all rules share one error
        // message.
        if (this.getViewByFieldName("settingsPhone") != null) {
            settingsPhone = ((TCountryPhoneField) this.getViewByFieldName("settingsPhone"));
            settingsPhone.setMask("(XXX) XXX-XX-XX", "RU");
            settingsPhone.setMaxLength(10, "RU");
            settingsPhone.setRule(ruleLength(10, 10,
                    getContext().getString(R.string.sbp_phone_incorrect)), "RU");
            settingsPhone.addRule(ruleNotEmpty(
                    getContext().getString(R.string.sbp_phone_incorrect)));
            settingsPhone.addRule(ruleLength(1, 15,
                    getContext().getString(R.string.sbp_phone_incorrect)));
        }

        TemplateView amount = this.getViewByFieldName("amount");
        if (amount instanceof TAmountEditText) {
            ((TAmountEditText) amount).setCurrency(defaultValues.getString(DEFAULT_CURRENCY));
        }

        // For each picker, setData runs before setupInitialValues so the initial value is chosen
        // against the list just set. A field missing from the layout fails instanceof and is
        // skipped.
        TemplateView paymentSource = this.getViewByFieldName(FIELD_PAYER_ACCOUNT_NUMBER);
        if (paymentSource instanceof TAccountComboBox) {
            ((TAccountComboBox) paymentSource).setData(pullSources);
            paymentSource.setupInitialValues();
        }

        TemplateView nextPullAccount = this.getViewByFieldName(FIELD_NEXT_PULL_ACCOUNT_NUMBER);
        if (nextPullAccount instanceof TAccountComboBox) {
            ((TAccountComboBox) nextPullAccount).setData(pullSources);
            nextPullAccount.setupInitialValues();
        }

        TemplateView defaultPullAccountNumber = this.getViewByFieldName("defaultPullAccountNumber");
        if (defaultPullAccountNumber instanceof TAccountComboBox) {
            ((TAccountComboBox) defaultPullAccountNumber).setData(sbpSources);
            defaultPullAccountNumber.setupInitialValues();
        }

        TemplateView defaultAccountNumber = this.getViewByFieldName("defaultAccountNumber");
        if (defaultAccountNumber instanceof TAccountComboBox) {
            ((TAccountComboBox) defaultAccountNumber).setData(inpaymentSources);
            defaultAccountNumber.setupInitialValues();
        }

        // The "allowed" switch starts checked, so the call below makes the settings pickers and
        // phone editable from the first display.
        TemplateView inPaymentsAllowed = this.getViewByFieldName("allowed");
        if (inPaymentsAllowed instanceof TSwitch) {
            ((TSwitch) inPaymentsAllowed).setValue(true);
        }
        setSwitchSlaveControlsEnabled(true);

        TemplateView ttt = this.getViewByFieldName("settings_text");
        if (ttt instanceof TDiv) {
            TDiv noBlockBG = (TDiv) ttt;
            noBlockBG.setDividerTextColor(getContext().getResources().getColor(R.color.black87));
        }

        TemplateView centeredControl = this.getViewByFieldName("tariff_link");
        // Puts the tariff link text at the end edge of its row.
        if (centeredControl instanceof TDiv) {
            ((TDiv) centeredControl).setGravity(Gravity.END);
        }
    }

    @Override
    protected void onFieldValueChanged(TemplateField field, String value) {
        // Local reactions run first and the superclass is told about the change afterwards.
        switch (field.name) {
            case "allowed":
            case FIELD_ADD_ALLOWED:
                // The settings fields follow only their own "allowed" switch.
                setSwitchSlaveControlsEnabled(Boolean.parseBoolean(value)
                        || getViewByFieldName("allowed") != null);
                break;
            // A new payer account clears any error left on the amount field.
            case FIELD_PAYER_ACCOUNT_NUMBER:
                getViewByFieldName("amount").clearError();
                break;
        }
        super.onFieldValueChanged(field, value);
    }

    /**
     * Walks every view and sets its editability. The payer picker and both switches are skipped,
     * so they keep their state. "nextPullAccountNumber" follows the "addAllowed" switch, and the
     * three settings fields follow "allowed". Every other field (counterparty name, bank name,
     * amount, fee, message, dividers) is made read-only.
     */
    private void setSwitchSlaveControlsEnabled(boolean enabled) {
        for (TemplateView view : getViews().values()) {
            switch (view.getField().name) {
                case FIELD_PAYER_ACCOUNT_NUMBER:
                case "allowed":
                case FIELD_ADD_ALLOWED:
                    break;
                case FIELD_NEXT_PULL_ACCOUNT_NUMBER:
                    // Example: with enabled=true and "addAllowed" unchecked, the picker becomes
                    // non-interactive but stays visible. With enabled=false it is both disabled
                    // and hidden.
                    switchStateChanged(enabled, view, FIELD_ADD_ALLOWED);
                    TemplateView nextPullAccountNumberView = this.getViewByFieldName(FIELD_NEXT_PULL_ACCOUNT_NUMBER);
                    if ((nextPullAccountNumberView == null) || (nextPullAccountNumberView.getView() == null)) break;
                    nextPullAccountNumberView.getView().setVisibility(enabled ? View.VISIBLE : View.GONE);
                    break;
                case "defaultPullAccountNumber":
                case "defaultAccountNumber":
                case "settingsPhone":
                    switchStateChanged(enabled, view, "allowed");
                    break;
                default:
                    view.setUserInteractionEnabled(false);
                    break;
            }
        }
    }

    /**
     * A view is editable only when enabled is true and the named switch exists and is checked.
     * With a missing or unchecked switch it is always disabled. The named field is cast to
     * TSwitch.
     */
    private void switchStateChanged(boolean enabled, TemplateView view, String fieldName) {
        boolean addAllowedViewEnabled = (this.getViewByFieldName(fieldName) != null)
                && ((TSwitch) this.getViewByFieldName(fieldName)).isChecked();
        if (addAllowedViewEnabled) {
            view.setUserInteractionEnabled(enabled);
        } else {
            view.setUserInteractionEnabled(false);
        }
    }

    @Override
    public void setUserInteractionEnabled(boolean enable) {
        super.setUserInteractionEnabled(enable);

        getViewByFieldName(FIELD_ADD_ALLOWED).setUserInteractionEnabled(enable);
        getViewByFieldName(FIELD_PAYER_ACCOUNT_NUMBER).setUserInteractionEnabled(enable);
        TemplateView switchView = this.getViewByFieldName("allowed");
        if (switchView != null) {
            switchView.setUserInteractionEnabled(enable);
        }
        setSwitchSlaveControlsEnabled(enable);

        // The fee is always read-only and is refilled with the amount and currency of the
        // inherited fee value each time this runs.
        TAmountEditText amount = (TAmountEditText) getViewByFieldName(FORM_FEE);
        amount.setUserInteractionEnabled(false);
        SumEditText numberField = (SumEditText) amount.getEditText();
        numberField.setText(String.valueOf(fee.amount));
        numberField.changeCurrency(fee.currency);

        // Example: isFeeFromAbs=false with enable=false shows the fee row, while enable=true hides
        // it. With isFeeFromAbs=true it is hidden in both cases.
        if (isFeeFromAbs) {
            amount.getView().setVisibility(View.GONE);
        } else {
            if (enable) {
                amount.getView().setVisibility(View.GONE);
            } else {
                amount.getView().setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected boolean shouldAddMissingFields() {
        // Only the fields declared by the Builder make up the form.
        return false;
    }

    @Override
    public boolean validateFields() {
        // Reports the form as valid without running any field rules.
        return true;
    }

    @Override
    public PetitionsSaveRequest getPaymentObject() {
        PetitionsSaveRequest petitionRequest = new PetitionsSaveRequest();
        petitionRequest.autoSave = true;
        petitionRequest.petitionId = mDocumentId;
        petitionRequest.itemCode = "sbp_me2me";
        petitionRequest.fields = new HashMap<String, Object>() {
            {
                put(FIELD_PAYER_ACCOUNT_NUMBER, getFieldValue(FIELD_PAYER_ACCOUNT_NUMBER));
                // The next-pull account is sent only with the "addAllowed" flag, and only when
                // that switch is checked.
                if (((TSwitch) getViewByFieldName(FIELD_ADD_ALLOWED)).isChecked()) {
                    put("addAllowed", String.valueOf(true));
                    put(FIELD_NEXT_PULL_ACCOUNT_NUMBER, getFieldValue(FIELD_NEXT_PULL_ACCOUNT_NUMBER));
                }
                // Settings fields go only when the "allowed" switch exists (not-enabled layout)
                // and is checked. "defaultAccountNumber" is sent as "sbpAccountNumber" and
                // "settingsPhone" as "phone".
                TemplateView inPaymentsAllowed = getViewByFieldName("allowed");
                if (inPaymentsAllowed != null) {
                    if (((TSwitch) inPaymentsAllowed).isChecked()) {
                        put("inpaymentsAllowed", String.valueOf(true));
                        put("allowed", String.valueOf(true));
                        put("defaultPullAccountNumber", getFieldValue("defaultPullAccountNumber"));
                        put("sbpAccountNumber", getFieldValue("defaultAccountNumber"));
                        put("phone", getFieldValue("settingsPhone"));
                    }
                }
            }
        };
        return petitionRequest;
    }

    /**
     * True only when the "allowed" switch is present and checked, which is the same case in which
     * getPaymentObject sends a phone number.
     */
    public boolean isNeedConfirmPhone() {
        TSwitch inPaymentsAllowed = ((TSwitch) this.getViewByFieldName("allowed"));
        return (inPaymentsAllowed != null) && inPaymentsAllowed.isChecked();
    }

    /**
     * Collects context, client, source lists and flags for build(). setDefaultValues must be
     * called before build(), which reads the bundle.
     */
    public static class Builder {

        private final Context context;
        private IsFrontApi client;
        private Bundle defaultValues;
        private List<PaymentSource> pullSources;
        private List<PaymentSource> inSources;
        private List<PaymentSource> outSources;
        private boolean enabled;
        private boolean isFeeFromAbs;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setClient(IsFrontApi apiClient) {
            this.client = apiClient;
            return this;
        }

        public Builder setDefaultValues(Bundle bundle) {
            // A null bundle becomes an empty Bundle, so later lookups find no keys instead of
            // failing.
            if (bundle == null) this.defaultValues = new Bundle();
            else this.defaultValues = bundle;
            return this;
        }

        public Builder setPullSources(List<PaymentSource> sources) {
            this.pullSources = sources;
            return this;
        }

        public Builder setInSources(List<PaymentSource> sources) {
            this.inSources = sources;
            return this;
        }

        public Builder setOutSources(List<PaymentSource> sources) {
            this.outSources = sources;
            return this;
        }

        public Builder setSbpEnabled(boolean SBPEnabled) {
            this.enabled = SBPEnabled;
            return this;
        }

        public Builder setIsFeeFromAbs(Boolean feeFromAbs) {
            // A null Boolean counts as false.
            this.isFeeFromAbs = (feeFromAbs != null) && feeFromAbs;
            return this;
        }

        public SbpPullConfirmModel build() {
            TemplateBuilder formation;
            TemplateBuilder mainBlock;

            // With SBP already enabled, the form has the next-pull picker but no settings block.
            // Otherwise the settings block replaces the picker.
            if (enabled) {
                mainBlock = new TemplateBuilder().addBlock(0)
                        .addAccountComboBox(FIELD_PAYER_ACCOUNT_NUMBER, context.getString(R.string.me2me_confirm_default_account_number))
                        .addEditText(FORM_PAM, context.getString(R.string.me2me_pam), "string", null)
                        .addEditText(FORM_BANK_NAME, context.getString(R.string.me2me_source_bank), "string", null)
                        .addSwitch(FIELD_ADD_ALLOWED, context.getString(R.string.me2me_confirm_add_allowed), null)
                        .addAccountComboBox(FIELD_NEXT_PULL_ACCOUNT_NUMBER, context.getString(R.string.me2me_confirm_next_pull_account_number))
                        .addAmountEdit("amount", context.getString(R.string.amount), null, null)
                        .buildBlock()
                        .addBlock(1)
                        .addAmountEdit(FORM_FEE, context.getString(R.string.me2me_fee), null, null)
                        .addEditText(FORM_MESSAGE, context.getString(R.string.me2me_purpose), "string", null).buildBlock();
                formation = mainBlock;
                // The agreement block is added only when "fieldAgreement" is in the bundle. The
                // privacy link row is added only when "formPrivacyLink" is also present, and its
                // value is put into the text.
                if (defaultValues.containsKey("fieldAgreement")) {
                    if (defaultValues.containsKey("formPrivacyLink")) {
                        formation = mainBlock.addBlock(2)
                                .addDiv("fieldAgreement", "", context.getString(R.string.sbp_privacy_inprogress))
                                .addDiv("formPrivacyLink", "", context.getString(R.string.sbp_privacy_info, defaultValues.getString("formPrivacyLink", "")))
                                .buildBlock();
                    } else {
                        formation = mainBlock.addBlock(2)
                                .addDiv("fieldAgreement", "", context.getString(R.string.sbp_privacy_inprogress))
                                .buildBlock();
                    }
                }
            } else {
                formation = new TemplateBuilder().addBlock(0)
                        .addAccountComboBox(FIELD_PAYER_ACCOUNT_NUMBER, context.getString(R.string.me2me_confirm_default_account_number))
                        .addEditText(FORM_PAM, context.getString(R.string.me2me_pam), "string", null)
                        .addEditText(FORM_BANK_NAME, context.getString(R.string.me2me_source_bank), "string", null)
                        .addSwitch(FIELD_ADD_ALLOWED, context.getString(R.string.me2me_confirm_add_allowed), null)
                        .addAmountEdit("amount", context.getString(R.string.amount), null, null)
                        .buildBlock()
                        .addBlock(1)
                        .addAmountEdit(FORM_FEE, context.getString(R.string.me2me_fee), null, null)
                        .addEditText(FORM_MESSAGE, context.getString(R.string.me2me_purpose), "string", null)
                        .addDiv(FORM_SETTINGS_TEXT, "", context.getString(R.string.me2me_confirm_settings_block), context.getString(R.string.me2me_confirm_settings_turn_on))
                        .addSwitch("allowed", context.getString(R.string.me2me_confirm_settings_inpayments_allowed_title), null)
                        .addAccountComboBox("defaultAccountNumber", context.getString(R.string.me2me_confirm_settings_sbp_account_number))
                        .addAccountComboBox("defaultPullAccountNumber", context.getString(R.string.me2me_confirm_settings_default_pull_account_number))
                        .addCodablePhone("settingsPhone", context.getString(R.string.sbp_settings_phone), null, null).buildBlock();
                // Same agreement rule as above, but with the sbp_privacy text in place of
                // sbp_privacy_inprogress.
                if (defaultValues.containsKey("fieldAgreement")) {
                    if (defaultValues.containsKey("formPrivacyLink")) {
                        formation = formation.addBlock(2)
                                .addDiv("fieldAgreement", "", context.getString(R.string.sbp_privacy))
                                .addDiv("formPrivacyLink", "", context.getString(R.string.sbp_privacy_info, defaultValues.getString("formPrivacyLink", "")))
                                .buildBlock();
                    } else {
                        formation = formation.addBlock(2).addDiv("fieldAgreement", "", context.getString(R.string.sbp_privacy)).buildBlock();
                    }
                }
            }
            // The tariff link and SBP icon block is added in both layouts, filled from the
            // bundle's "tariff_link" value (empty if it is missing).
            formation = formation.addBlock(3)
                    .addDiv("tariff_link", "", context.getString(R.string.me2me_tarrifs_info, defaultValues.getString("tariff_link", "")))
                    .addImage("icon", R.drawable.ic_sbp_big)
                    .buildBlock();
            // build() runs before getBlocks/getFields are read for the model.
            formation.build();

            // outSources becomes the constructor's sbpSources, which feeds the
            // "defaultPullAccountNumber" picker. inSources feeds "defaultAccountNumber".
            return new SbpPullConfirmModel(
                    context,
                    client,
                    pullSources,
                    inSources,
                    outSources,
                    formation.getBlocks(),
                    formation.getFields(),
                    defaultValues,
                    isFeeFromAbs
            );
        }
    }
}
