/*
 * Builds a read-only form for switching off an SBP QR subscription and turns it into a petition
 * save request. create lays out up to four blocks; the amount block appears only when the defaults
 * hold maxAmount, and the agreement block only when they hold agreement. The constructor then
 * disables input on the text fields. getPaymentObject combines the visible field values with
 * subscriptionId and qrcId taken straight from the defaults, and always sets the state to
 * DISABLED.
 */
package ru.cytanex.android.subscriptions.sbp.delete;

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
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.TemplateBlock;
import ru.cytanex.api.model.TemplateField;
import ru.cytanex.apijson.petitions.http.requests.PetitionsSaveRequest;
import ru.cytanex.apijson.sbp.dto.SbpQrSubscriptionState;

public class DeleteSbpQrSubscriptionModel extends BaseTemplateModel {

    /**
     * Petition item code; the delete fragment uses the same string as its document type.
     */
    public static final String PETITION_CODE = "sbp_edit_subscription";
    public static final String FORM_AGREEMENT_TEXT_LINK = "formPrivacyLink";
    private static final String SBP_ICON = "icon";
    public static final String FIELD_AGREEMENT = "agreement";

    public static DeleteSbpQrSubscriptionModel create(Context context, IsFrontApi client, List<PaymentSource> accounts, Bundle defaults) {
        // One not-empty rule is shared by merchantName and account; subscriptionPurpose has no
        // rule.
        TemplateField.ValidationRule rule = ruleNotEmpty(context.getString(R.string.error_empty));
        TemplateBuilder builder = new TemplateBuilder()
                .addBlock(0)
                .addEditText("merchantName", context.getString(R.string.sbp_subscription_merchant_name), "string", null,
                        rulesMerge(rule))
                .addEditText("account", context.getString(R.string.sbp_subscription_account), "string", null,
                        rulesMerge(rule))
                .addEditText("subscriptionPurpose", context.getString(R.string.sbp_subscription_purpose), "string", null)
                .buildBlock();
        // Only the key's presence matters here; the block is added even if its value is null.
        if (defaults.containsKey("maxAmount")) {
            builder = builder.addBlock(1)
                    .addAmountEdit("maxAmount", context.getString(R.string.sbp_subscription_max_amount), context.getString(R.string.sbp_subscription_max_amount_hint), null, null)
                    .buildBlock();
        }
        // The fragment writes this key only when created with agreement false, so in that case the
        // in-progress privacy notice is shown; with agreement true the key is absent unless the
        // caller's bundle already had it.
        if (defaults.containsKey(FIELD_AGREEMENT)) {
            // The link text is formatted into sbp_privacy_info, with "" used if the stored value
            // is null.
            if (defaults.containsKey(FORM_AGREEMENT_TEXT_LINK)) {
                builder = builder.addBlock(2)
                        .addDiv(FIELD_AGREEMENT, "", context.getString(R.string.sbp_privacy_inprogress))
                        .addDiv(FORM_AGREEMENT_TEXT_LINK, "", context.getString(R.string.sbp_privacy_info, defaults.getString(FORM_AGREEMENT_TEXT_LINK, "")))
                        .buildBlock();
            } else {
                builder = builder.addBlock(2)
                        .addDiv(FIELD_AGREEMENT, "", context.getString(R.string.sbp_privacy_inprogress))
                        .buildBlock();
            }
        }
        // The SBP icon block is always added, whichever optional blocks came before.
        builder = builder.addBlock(3)
                .addImage(SBP_ICON, R.drawable.ic_sbp_big)
                .buildBlock();

        builder.build();
        return new DeleteSbpQrSubscriptionModel(context, client, accounts, builder.getFields(), builder.getBlocks(), defaults);
    }

    private DeleteSbpQrSubscriptionModel(Context context, IsFrontApi client, List<PaymentSource> availableInAccounts, List<TemplateField> fields, List<TemplateBlock> blocks, Bundle defaults) {
        super(context, client, availableInAccounts, fields, blocks, defaults);
        // These three fields are always built by create, so their views are used without a null
        // check; maxAmount is optional and is checked.
        getViewByFieldName("merchantName").setUserInteractionEnabled(false);
        getViewByFieldName("account").setUserInteractionEnabled(false);
        getViewByFieldName("subscriptionPurpose").setUserInteractionEnabled(false);
        TemplateView viewByFieldName = getViewByFieldName("maxAmount");
        if (viewByFieldName != null)
            viewByFieldName.setUserInteractionEnabled(false);
    }

    @Override
    protected boolean shouldAddMissingFields() {
        return false;
    }

    @Override
    protected Map<String, DataBinder> getDataBinders() {
        return Collections.emptyMap();
    }

    @Override
    public String getAmount() {
        return getFieldValue("maxAmount");
    }

    @Override
    public PaymentSource getSelectedPaymentSource() {
        // No payment source is ever selected; the presenter also builds this model with an empty
        // account list.
        return null;
    }

    @Override
    public PetitionsSaveRequest getPaymentObject() {
        PetitionsSaveRequest petitionsSaveRequest = new PetitionsSaveRequest();
        petitionsSaveRequest.itemCode = PETITION_CODE;
        petitionsSaveRequest.autoSave = true;
        petitionsSaveRequest.fields = new HashMap<>();
        // subscriptionId and qrcId are not form fields; they come from the defaults bundle and are
        // null if absent.
        petitionsSaveRequest.fields.put("subscriptionId", defaultValues.getString("subscriptionId"));
        petitionsSaveRequest.fields.put("merchantName", getFieldValue("merchantName"));
        petitionsSaveRequest.fields.put("account", getFieldValue("account"));
        petitionsSaveRequest.fields.put("subscriptionPurpose", getFieldValue("subscriptionPurpose"));
        petitionsSaveRequest.fields.put("qrcId", defaultValues.getString("qrcId"));
        // The state is always the DISABLED constant's string form, whatever the current
        // subscription state is.
        petitionsSaveRequest.fields.put("state", SbpQrSubscriptionState.DISABLED.toString());
        String amount = getFieldValue("maxAmount");
        // maxAmount is sent only when the field has a non-empty value; TextUtils.isEmpty also
        // treats null as empty.
        if (!TextUtils.isEmpty(amount))
            petitionsSaveRequest.fields.put("maxAmount", amount);
        return petitionsSaveRequest;
    }

    @Override
    public void setUserInteractionEnabled(boolean interactionEnabled) {

    }
}
