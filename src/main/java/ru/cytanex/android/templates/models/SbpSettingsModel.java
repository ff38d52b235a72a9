/*
 * Builds and runs the form for changing SBP settings: a switch that allows incoming payments, two
 * account pickers, a phone field and, depending on the defaults bundle, up to three text blocks.
 * The nested Builder lays the form out with TemplateBuilder and passes the blocks, fields and
 * defaults to the private constructor. The constructor finds each view by field name and sets its
 * mask, rules and data. Flipping the switch turns user interaction on the two account pickers on
 * or off. getPetitionFields then reads the views back into the ordered map sent under
 * PETITION_CODE.
 */
package ru.cytanex.android.templates.models;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import java.util.LinkedHashMap;
import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.TemplateBuilder;
import ru.cytanex.android.templates.views.TAccountComboBox;
import ru.cytanex.android.templates.views.TCountryPhoneField;
import ru.cytanex.android.templates.views.TDiv;
import ru.cytanex.android.templates.views.TSwitch;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.TemplateBlock;
import ru.cytanex.api.model.TemplateField;

public class SbpSettingsModel extends AbstractCustomPetitionModel {

    public static final String PETITION_CODE = "update_sbp_settings";
    public static final String FIELD_DEFAULT_ACCOUNT = "defaultAccountNumber";
    public static final String FIELD_DEFAULT_PULL_ACCOUNT = "defaultPullAccountNumber";
    public static final String FIELD_AGREEMENT = "fieldAgreement";
    public static final String FIELD_INPAYMENTS_ALLOWED = "inpaymentsAllowed";
    public static final String FIELD_PHONE = "phone";
    public static final String ALLOWED = "allowed";
    public static final String FORM_AGREEMENT_TEXT_LINK = "formPrivacyLink";
    public static final String FORM_TARIFF_LINK = "formTariffLink";

    private final TSwitch fieldInpaymentsAllowed;
    private final TAccountComboBox fieldDefaultAccount;
    private final TAccountComboBox fieldDefaultPullAccount;
    private final TCountryPhoneField fieldPhone;


    /**
     * The Builder passes its outSources as sources, which fill the pull-account picker, and its
     * inSources as sourcesPullAccount, which fill the default-account picker.
     */
    private SbpSettingsModel(Context context, IsFrontApi client,
                            List<PaymentSource> sources,
                            List<PaymentSource> sourcesPullAccount,
                            List<TemplateBlock> templateBlocks,
                            List<TemplateField> fields,
                            Bundle defaults) {
        super(context, client, sources, fields, templateBlocks, defaults);

        fieldInpaymentsAllowed = getViewByFieldName(FIELD_INPAYMENTS_ALLOWED);
        fieldPhone = getViewByFieldName(FIELD_PHONE);
        // The mask, the length limit and the exact-length rule apply only to the RU country; the
        // non-empty and 1–15 length rules added after them apply regardless of country.
        fieldPhone.setMask("(XXX) XXX-XX-XX", "RU");
        fieldPhone.setMaxLength(10, "RU");
        fieldPhone.setRule(ruleLength(10, 10, getContext().getString(R.string.sbp_phone_incorrect)), "RU");
        fieldPhone.addRule(ruleNotEmpty(getContext().getString(R.string.sbp_phone_incorrect)));
        fieldPhone.addRule(ruleLength(1, 15, getContext().getString(R.string.sbp_phone_incorrect)));

        fieldDefaultAccount = getViewByFieldName(FIELD_DEFAULT_ACCOUNT);
        fieldDefaultAccount.setSelectAnyAccount(true);
        fieldDefaultAccount.setData(sourcesPullAccount);
        fieldDefaultAccount.setupInitialValues();
        // A defaults entry replaces the value chosen by setupInitialValues; the pull-account
        // picker has no such override.
        if (defaults != null && defaults.containsKey(FIELD_DEFAULT_ACCOUNT)) {
            fieldDefaultAccount.setValue(defaults.getString(FIELD_DEFAULT_ACCOUNT));
        }

        fieldDefaultPullAccount = getViewByFieldName(FIELD_DEFAULT_PULL_ACCOUNT);
        fieldDefaultPullAccount.setSelectAnyAccount(true);
        fieldDefaultPullAccount.setData(sources);
        fieldDefaultPullAccount.setupInitialValues();

        // Each text block exists only when the Builder saw the same key in the defaults, so these
        // checks keep getViewByFieldName from looking up a view that was never built. Unlike the
        // check above, these lines read defaults without a null test.
        if (defaults.containsKey(FORM_TARIFF_LINK)) {
            TDiv tDiv = getViewByFieldName(FORM_TARIFF_LINK);
            tDiv.getText().setGravity(Gravity.END);
            tDiv.removeMargin();
        }

        if (defaults.containsKey(FORM_AGREEMENT_TEXT_LINK)) {
            TDiv tDiv = getViewByFieldName(FORM_AGREEMENT_TEXT_LINK);
            tDiv.getText().setGravity(Gravity.END);
            tDiv.removeMargin();
        }

        if (defaults.containsKey(FIELD_AGREEMENT)) {
            TDiv tDiv = getViewByFieldName(FIELD_AGREEMENT);
            tDiv.getText().setGravity(Gravity.END);
            tDiv.removeMargin();
            tDiv.getText().setTextColor(getContext().getResources().getColor(R.color.grey_light));
        }
    }

    @Override
    protected void onFieldValueChanged(TemplateField field, String value) {
        // parseBoolean gives true only for "true" in any letter case, so null or any other text
        // disables both pickers. The base handler is still called afterwards for every field.
        if (FIELD_INPAYMENTS_ALLOWED.equals(field.name)) {
            boolean isEnabled = Boolean.parseBoolean(value);
            fieldDefaultAccount.setUserInteractionEnabled(isEnabled);
            fieldDefaultPullAccount.setUserInteractionEnabled(isEnabled);
        }
        super.onFieldValueChanged(field, value);
    }

    @Override
    protected String getPetitionCode() {
        return PETITION_CODE;
    }

    @Override
    public LinkedHashMap<String, String> getPetitionFields() {
        LinkedHashMap<String, String> fields = new LinkedHashMap<>();
        // The switch value is sent twice, under its own name and under ALLOWED, so the map carries
        // both keys with the same value.
        fields.put(FIELD_INPAYMENTS_ALLOWED, fieldInpaymentsAllowed.getValue());
        fields.put(ALLOWED, fieldInpaymentsAllowed.getValue());
        fields.put(FIELD_DEFAULT_ACCOUNT, fieldDefaultAccount.getValue());
        fields.put(FIELD_DEFAULT_PULL_ACCOUNT, fieldDefaultPullAccount.getValue());

        // при включённом СБП всегда передаем введённый телефон
        // в противном случае, если телефон есть, то передаем его, а если его нет
        // (например, очистили поле телефона) -> отсылаем значение телефона по умолчанию
        if (sbpNowTurnedOn()) {
            fields.put(FIELD_PHONE, fieldPhone.getValue());
        } else if (!TextUtils.isEmpty(fieldPhone.getValue())) {
            fields.put(FIELD_PHONE, fieldPhone.getValue());
        } else {
            fields.put(FIELD_PHONE, getFieldByName(FIELD_PHONE).defaultValue);
        }

        return fields;
    }

    @Override
    protected boolean shouldAddMissingFields() {
        return false;
    }

    public boolean phoneChanged() {
        // Compares against the template default, so it is true whenever the entered phone differs
        // from the value the form was built with.
        return !fieldPhone.getValue().equals(fieldPhone.getField().defaultValue);
    }

    public boolean sbpWasTurnedOff() {
        // Reads the switch's template default rather than its current state: true when SBP was off
        // when the form was built, including when that default is null.
        return !Boolean.parseBoolean(fieldInpaymentsAllowed.getField().defaultValue);
    }

    public boolean sbpNowTurnedOn() {
        return fieldInpaymentsAllowed.isChecked();
    }

    @Override
    public PaymentSource getSelectedPaymentSource() {
        // The default-account picker is reported as the selected source; the pull-account choice
        // is not.
        return fieldDefaultAccount.getSelected();
    }


    /**
     * Collects the context, client, defaults and two source lists, then lays out the form and
     * creates the model. setDefaultValues has to be called before build, because build calls
     * containsKey on the stored bundle.
     */
    public static class Builder {
        private final Context context;
        private IsFrontApi client;
        private Bundle defaultValues;
        private List<PaymentSource> inSources;
        private List<PaymentSource> outSources;

        public Builder(Context context) {
            this.context = context;
        }

        public void setClient(IsFrontApi client) {
            this.client = client;
        }

        public void setDefaultValues(Bundle defaultValues) {
            // A null argument becomes an empty Bundle, so later containsKey calls never see null
            // once this setter has run.
            if (defaultValues == null) {
                this.defaultValues = new Bundle();
            } else {
                this.defaultValues = defaultValues;
            }
        }

        public void setInSources(List<PaymentSource> inSources) {
            this.inSources = inSources;
        }

        public void setOutSources(List<PaymentSource> outSources) {
            this.outSources = outSources;
        }

        public SbpSettingsModel build() {
            TemplateBuilder tb = new TemplateBuilder();
            // Block 1 always holds the switch, both account pickers and the phone field. Blocks
            // 2–4 are added one by one only for the defaults keys that are present.
            tb.addBlock(1)
                    .addSwitch(FIELD_INPAYMENTS_ALLOWED, context.getString(R.string.sbp_allow_outPayment_title), null)
                    .addAccountComboBox(FIELD_DEFAULT_ACCOUNT, context.getString(R.string.sbp_settings_account_title))
                    .addAccountComboBox(FIELD_DEFAULT_PULL_ACCOUNT, context.getString(R.string.me2me_confirm_settings_default_pull_account_number))
                    .addCodablePhone(FIELD_PHONE, context.getString(R.string.sbp_settings_phone), null, null)
                    .buildBlock();

            if (defaultValues.containsKey(FIELD_AGREEMENT)) {
                tb.addBlock(2)
                        .addDiv(FIELD_AGREEMENT, "", context.getString(R.string.sbp_privacy))
                        .buildBlock();
            }
            if (defaultValues.containsKey(FORM_AGREEMENT_TEXT_LINK)) {
                tb.addBlock(3)
                        .addDiv(FORM_AGREEMENT_TEXT_LINK, "", context.getString(R.string.sbp_privacy_info, defaultValues.getString(FORM_AGREEMENT_TEXT_LINK, "")))
                        .buildBlock();
            }

            if (defaultValues.containsKey(FORM_TARIFF_LINK)) {
                tb.addBlock(4)
                        .addDiv(FORM_TARIFF_LINK, "", context.getString(R.string.me2me_tarrifs_info, defaultValues.getString(FORM_TARIFF_LINK, "")))
                        .buildBlock();
            }

            // The form is finalized here, before getBlocks and getFields are read for the model.
            tb.build();

            return new SbpSettingsModel(context,
                    client,
                    outSources,
                    inSources,
                    tb.getBlocks(),
                    tb.getFields(),
                    defaultValues);
        }
    }

}
