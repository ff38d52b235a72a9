/*
 * Builds the form for editing an SBP QR subscription and turns the entered values into a petition
 * save request. The static create method assembles up to three blocks with TemplateBuilder: the
 * editable fields, an agreement block chosen by keys in defaultValues, and an icon block. It
 * passes the resulting fields and blocks to the private constructor, which looks up the field
 * views and fills the account picker. While the form is live, picking an account sets the
 * max-amount currency, and getPaymentObject merges the field values with identifiers carried in
 * defaultValues.
 */
package ru.cytanex.android.subscriptions.sbp.edit;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.DataBinder;
import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.TemplateBuilder;
import ru.cytanex.android.templates.TemplateView;
import ru.cytanex.android.templates.models.BaseTemplateModel;
import ru.cytanex.android.templates.views.TAccountComboBox;
import ru.cytanex.android.templates.views.TAmountEditText;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.TemplateBlock;
import ru.cytanex.api.model.TemplateField;
import ru.cytanex.apijson.petitions.http.requests.PetitionsSaveRequest;

public class EditSbpQrSubscriptionModel extends BaseTemplateModel {
    /**
     * Sent as the request itemCode, and also returned by the fragment's getType and the
     * presenter's getSubType.
     */
    public static final String PETITION_CODE = "sbp_edit_subscription";
    /**
     * Same string as the presenter's EXTRA_AGREEMENT, so the boolean the fragment stores under
     * that key is the one checked here.
     */
    public static final String FIELD_AGREEMENT = "agreement";
    /**
     * Filled by the presenter from the app config, and only when the configured link is non-empty.
     */
    public static final String FORM_AGREEMENT_TEXT_LINK = "formPrivacyLink";

    private static final String SBP_ICON = "icon";

    private final TemplateView fieldMerchantName;
    private final TAccountComboBox fieldAccount;
    private final TemplateView fieldSubscriptionPurpose;
    private final TAmountEditText fieldMaxAmount;

    public static EditSbpQrSubscriptionModel create(Context context, IsFrontApi client, List<PaymentSource> sources,
                                                    Bundle defaultValues) {
        // One not-empty rule, attached only to merchantName; the other fields carry no validation
        // rules.
        TemplateField.ValidationRule ruleNotEmpty = ruleNotEmpty(context.getString(R.string.error_empty));
        TemplateBuilder templateBuilder = new TemplateBuilder()
                .addBlock(0)
                .addEditText("merchantName", context.getString(R.string.sbp_subscription_merchant_name),
                        "string", null, rulesMerge(ruleNotEmpty))
                .addAccountComboBox("account", context.getString(R.string.sbp_subscription_account))
                .addEditText("subscriptionPurpose", context.getString(R.string.sbp_subscription_purpose),
                        "string", null)
                .addAmountEdit("maxAmount",
                        context.getString(R.string.sbp_subscription_max_amount),
                        context.getString(R.string.sbp_subscription_max_amount_hint),
                        context.getString(R.string.sbp_subscription_max_amount_example),
                        null)
                .buildBlock();

        // Only the presence of the keys is tested, never their values, so an agreement entry
        // holding false still adds block 1.
        if(defaultValues.containsKey(FIELD_AGREEMENT)) {
            if(defaultValues.containsKey(FORM_AGREEMENT_TEXT_LINK)) {
                // With a link present, block 1 gets a second div whose text is sbp_privacy_info
                // formatted with that link; a missing value falls back to an empty string.
                templateBuilder = templateBuilder.addBlock(1)
                        .addDiv(FIELD_AGREEMENT, "", context.getString(R.string.sbp_privacy_inprogress))
                        .addDiv(FORM_AGREEMENT_TEXT_LINK, "", context.getString(R.string.sbp_privacy_info,
                                defaultValues.getString(FORM_AGREEMENT_TEXT_LINK, "")))
                        .buildBlock();
            } else {
                templateBuilder = templateBuilder.addBlock(1)
                        .addDiv(FIELD_AGREEMENT, "", context.getString(R.string.sbp_privacy_inprogress))
                        .buildBlock();
            }
        }

        // The icon block is added in every case, after the optional agreement block.
        TemplateBuilder builder = templateBuilder.addBlock(2)
                .addImage(SBP_ICON, R.drawable.ic_sbp_big)
                .buildBlock();
        builder.build();

        return new EditSbpQrSubscriptionModel(context, client, sources, builder.getFields(), builder.getBlocks(),
                defaultValues);
    }

    private EditSbpQrSubscriptionModel(Context context, IsFrontApi client, List<PaymentSource> sources,
                                       List<TemplateField> fields, List<TemplateBlock> blocks, Bundle defaultValues) {
        super(context, client, sources, fields, blocks, defaultValues);

        fieldMerchantName = getViewByFieldName("merchantName");
        // The casts rely on create having added "account" as an account combo box and "maxAmount"
        // as an amount edit.
        fieldAccount = (TAccountComboBox) getViewByFieldName("account");
        fieldAccount.setData(sources);
        // Runs after setData, so the initial selection is made from the sources just supplied.
        fieldAccount.setupInitialValues();
        fieldSubscriptionPurpose = getViewByFieldName("subscriptionPurpose");
        // The purpose is shown but never editable; setUserInteractionEnabled below keeps it that
        // way.
        fieldSubscriptionPurpose.setUserInteractionEnabled(false);
        fieldMaxAmount = (TAmountEditText) getViewByFieldName("maxAmount");
    }

    @Override
    protected void onFieldValueChanged(TemplateField field, String newValue) {
        super.onFieldValueChanged(field, newValue);

        if ("account".equals(field.name)) {
            // fieldMaxAmount is assigned last in the constructor, so an account change reported
            // before then finds it null and leaves the currency alone.
            if (fieldMaxAmount != null) {
                PaymentSource selected = fieldAccount.getSelected();
                // With no account selected, the amount keeps its current currency.
                if (selected != null)
                    fieldMaxAmount.setCurrency(selected.getCurrency());
            }
        }
    }

    @Override
    protected boolean shouldAddMissingFields() {
        return false;
    }

    @Override
    public void setUserInteractionEnabled(boolean enabled) {
        super.setUserInteractionEnabled(enabled);
        // Re-disables the purpose after the base call, so enabling the whole form never makes it
        // editable.
        fieldSubscriptionPurpose.setUserInteractionEnabled(false);
    }

    @Override
    public PaymentSource getSelectedPaymentSource() {
        return fieldAccount.getSelected();
    }

    @Override
    protected Map<String, DataBinder> getDataBinders() {
        // No data binders are supplied; the form is driven only by its fields and defaultValues.
        return Collections.emptyMap();
    }

    @Override
    public PetitionsSaveRequest getPaymentObject() {
        // subscriptionId, qrcId and state are copied unchanged from defaultValues, and
        // Bundle.getString yields null for any key the caller did not supply.
        PetitionsSaveRequest createDocumentRequest = new PetitionsSaveRequest();

        createDocumentRequest.itemCode = PETITION_CODE;
        createDocumentRequest.autoSave = true;

        createDocumentRequest.fields = new HashMap<>();
        createDocumentRequest.fields.put("subscriptionId", defaultValues.getString("subscriptionId"));
        createDocumentRequest.fields.put("merchantName", getFieldValue("merchantName"));
        createDocumentRequest.fields.put("account", getFieldValue("account"));
        createDocumentRequest.fields.put("subscriptionPurpose", getFieldValue("subscriptionPurpose"));
        createDocumentRequest.fields.put("qrcId", defaultValues.getString("qrcId"));
        createDocumentRequest.fields.put("state", defaultValues.getString("state"));

        String maxAmount = getFieldValue("maxAmount");
        // An empty max amount is left out of the map instead of being sent as "", so clearing the
        // field sends no maxAmount key at all.
        if (!TextUtils.isEmpty(maxAmount))
            createDocumentRequest.fields.put("maxAmount", maxAmount);

        return createDocumentRequest;
    }

    @Override
    public String getAmount() {
        // The raw text of the max-amount field, which the presenter passes on when it reports the
        // saved document.
        return fieldMaxAmount.getValue();
    }
}
