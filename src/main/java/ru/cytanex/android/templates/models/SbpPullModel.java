/*
 * Builds the SBP pull form (account, source bank, amount, purpose) and turns the user's input into
 * an "sbp_pull" petition save request. One create overload copies a Payment's amount and payer
 * account into a defaults bundle and hands off to the other. That overload lays out the blocks and
 * calls the private constructor, which binds the account picker to its sources and links the
 * amount field to it. getPaymentObject and isFilled read the current field values.
 */
package ru.cytanex.android.templates.models;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.TemplateBuilder;
import ru.cytanex.android.templates.TemplateView;
import ru.cytanex.android.templates.views.TAccountComboBox;
import ru.cytanex.android.templates.views.TAmountEditText;
import ru.cytanex.android.templates.views.TComboBoxNoKey;
import ru.cytanex.android.utils.ResourceUtils;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.Payment;
import ru.cytanex.api.model.TemplateBlock;
import ru.cytanex.api.model.TemplateControl;
import ru.cytanex.api.model.TemplateField;
import ru.cytanex.apijson.petitions.http.requests.PetitionsSaveRequest;

public class SbpPullModel extends AbstractSbpModel {

    public static final String ACCOUNT_FIELD = "account";
    public static final String SELECTED_BANK_FIELD = "selectedBankId";
    public static final String PURPOSE_FIELD = "purpose";
    public static final String LINKED_ID = "linkedId";

    public static final String PETITION_CODE = "sbp_pull";

    private SbpPullModel(Context context,
                         IsFrontApi client,
                         List<PaymentSource> sources,
                         List<TemplateField> fields,
                         List<TemplateBlock> blocks,
                         boolean enabled,
                         Bundle defaultValues) {
        super(context, client, sources, fields, blocks, enabled, defaultValues);

        // Only the enabled layout is wired here; it is the one the create method below fills with
        // the account and amount fields.
        if (enabled) {

            TAccountComboBox comboBox = (TAccountComboBox) this.getViewByFieldName(ACCOUNT_FIELD);
            comboBox.setData(sources);
            comboBox.setupInitialValues();

            TAmountEditText field = (TAmountEditText) this.getViewByFieldName("amount");
            // The amount field is given the account picker as its payment source selector.
            field.setPaymentSourceSelector(comboBox);
        }
    }

    public static SbpPullModel create(Context context,
                                      IsFrontApi client,
                                      List<PaymentSource> sources,
                                      Payment payment,
                                      ArrayList<TemplateControl.Item> banks,
                                      boolean enabled) {
        Bundle bundle = new Bundle();
        // Prefills the amount as text formatted by ResourceUtils.amountFormat and the account
        // field with the payer's account number. No other defaults are set, so no agreement block
        // is added on this path.
        bundle.putString("amount", ResourceUtils.amountFormat(payment.amount.doubleValue()));
        bundle.putString(ACCOUNT_FIELD, payment.payer.account.number);
        return create(context, client, sources, banks, bundle, enabled);
    }

    public static SbpPullModel create(Context context,
                                      IsFrontApi client,
                                      List<PaymentSource> sources,
                                      ArrayList<TemplateControl.Item> banks,
                                      Bundle defaultValues,
                                      boolean enabled) {
        // defaultValues must not be null when enabled is true, since its keys decide whether the
        // agreement block is added.
        TemplateBuilder formation;

        if (enabled) {
            formation = new TemplateBuilder()
                    .addBlock(0)
                    .addAccountComboBox(ACCOUNT_FIELD, context.getString(R.string.me2me_account))
                    .addComboBoxNoKey(SELECTED_BANK_FIELD, context.getString(R.string.me2me_source_bank), banks)
                    .addAmountEdit("amount", context.getString(R.string.amount), context.getString(R.string.amount_hint), null)
                    .buildBlock()
                    .addBlock(1)
                    .addEditText(PURPOSE_FIELD, context.getString(R.string.me2me_purpose), "string", context.getString(R.string.me2me_purpose_hint), context.getString(R.string.me2me_purpose_nullable))
                    .buildBlock();
            // Block 2 (agreement text, SBP icon, optional privacy link) exists only when the
            // bundle has "fieldAgreement"; the link row also needs "formPrivacyLink".
            if (defaultValues.containsKey("fieldAgreement")) {
                if (defaultValues.containsKey("formPrivacyLink")) {
                    formation = formation.addBlock(2)
                            .addDiv("fieldAgreement", "", context.getString(R.string.sbp_privacy_inprogress))
                            .addDiv("formPrivacyLink", "", context.getString(R.string.sbp_privacy_info, defaultValues.getString("formPrivacyLink", "")))
                            .addImage("icon", R.drawable.ic_sbp_big)
                            .buildBlock();
                } else {
                    formation = formation.addBlock(2)
                            .addDiv("fieldAgreement", "", context.getString(R.string.sbp_privacy_inprogress))
                            .addImage("icon", R.drawable.ic_sbp_big)
                            .buildBlock();
                }
            }
        } else {
            // When SBP is off, the layout comes from initializeNotEnabled, and the constructor
            // skips the account and amount wiring.
            formation = initializeNotEnabled(context);
        }
        formation.build();

        return new SbpPullModel(
                context,
                client,
                sources,
                formation.getFields(),
                formation.getBlocks(),
                enabled,
                defaultValues
        );
    }

    @Override
    public PaymentSource getSelectedPaymentSource() {
        TAccountComboBox accountField = (TAccountComboBox) getViewByFieldName(ACCOUNT_FIELD);
        return accountField.getSelected();
    }

    @Override
    protected void requestLayout() {
        super.requestLayout();
        TemplateView selectedBankId = this.getViewByFieldName(SELECTED_BANK_FIELD);
        if (selectedBankId != null) {
            TComboBoxNoKey comboBox = (TComboBoxNoKey) selectedBankId.getView();
            comboBox.setSearchMode(true);
        }
    }

    @Override
    public PetitionsSaveRequest getPaymentObject() {
        PetitionsSaveRequest paymentRequest = new PetitionsSaveRequest();
        paymentRequest.autoSave = true;
        paymentRequest.petitionId = mDocumentId;
        paymentRequest.itemCode = PETITION_CODE;
        paymentRequest.fields = new HashMap<String, Object>() {
            {
                put("amount", getFieldValue("amount"));
                put(ACCOUNT_FIELD, getSelectedPaymentSource().getAccountNumber());
                put(PURPOSE_FIELD, getFieldValue(PURPOSE_FIELD));
                put(SELECTED_BANK_FIELD, getViewByFieldName(SELECTED_BANK_FIELD).getValue());
            }
        };
        return paymentRequest;
    }

    /**
     * Example: bank chosen with amount 0 gives false, and bank chosen with amount 150 gives true.
     * An empty bank value gives false whatever the amount.
     */
    public boolean isFilled() {
        return !TextUtils.isEmpty(getFieldValue(SbpPullModel.SELECTED_BANK_FIELD))
                && (getAmountNumeric() > 0.0);
    }
}
