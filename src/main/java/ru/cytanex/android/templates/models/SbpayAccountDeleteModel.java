/*
 * Template model for an auto-saved petition with code sbpay_remove that submits one account value.
 * Builder.build creates a single block with a string edit field for the account and an icon. The
 * constructor then disables user interaction on that field, so the account shown cannot be edited,
 * and getPaymentObject sends it as the only entry of the request.
 */
package ru.cytanex.android.templates.models;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.TemplateBuilder;
import ru.cytanex.android.templates.views.TEditText;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.TemplateBlock;
import ru.cytanex.api.model.TemplateField;
import ru.cytanex.apijson.petitions.http.requests.PetitionsSaveRequest;

public class SbpayAccountDeleteModel extends BaseTemplateModel {
    private static final String ICON = "icon";
    public static final String PETITION_CODE = "sbpay_remove";
    public static final String FIELD_ACCOUNT = "account";

    private SbpayAccountDeleteModel(Context context, IsFrontApi client, List<TemplateField> fields, List<TemplateBlock> blocks, Bundle defaultValues) {
        // An empty payment source list is passed, consistent with getSelectedPaymentSource
        // returning null.
        super(context, client, new ArrayList<PaymentSource>(), fields, blocks, defaultValues);
        // Construction relies on the account view being a TEditText; any other view type throws
        // ClassCastException here.
        final TEditText textEdit = (TEditText) getViewByFieldName(FIELD_ACCOUNT);
        textEdit.setUserInteractionEnabled(false);
    }

    @Override
    public boolean validateFields() {
        // Always valid, since the only input field is locked against editing.
        return true;
    }

    @Override
    public PetitionsSaveRequest getPaymentObject() {
        PetitionsSaveRequest request = new PetitionsSaveRequest();
        request.itemCode = PETITION_CODE;
        request.autoSave = true;
        request.petitionId = mDocumentId;
        request.fields = new HashMap<>();
        // The fields map holds exactly one key, the account value taken through getFieldValue.
        request.fields.put(FIELD_ACCOUNT, getFieldValue(FIELD_ACCOUNT));

        return request;
    }

    @Override
    protected boolean shouldAddMissingFields() {
        return false;
    }

    @Override
    public PaymentSource getSelectedPaymentSource() {
        // This form has no payment source, so callers must cope with a null result.
        return null;
    }

    /**
     * Left empty so that later calls cannot re-enable the account field that the constructor
     * locked.
     */
    @Override
    public void setUserInteractionEnabled(boolean enabled) {

    }

    public static class Builder {
        private final Context context;
        private IsFrontApi client;
        private Bundle defaultValues;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Unlike the other builders in this package, a null Bundle is stored as is and reaches the
         * base constructor unchanged.
         */
        public Builder setDefaultValues(Bundle defaultValues) {
            this.defaultValues = defaultValues;
            return this;
        }

        public Builder setClient(IsFrontApi client) {
            this.client = client;
            return this;
        }

        public SbpayAccountDeleteModel build() {
            // One block at index 0 holds the account edit field, of type "string", and the icon.
            TemplateBuilder.BlockBuilder accountBuilder = new TemplateBuilder()
                    .addBlock(0)
                    .addEditText(FIELD_ACCOUNT,
                            context.getString(R.string.sbpay_account_delete_account_title),
                            "string",
                            null)
                    .addImage(ICON, R.drawable.ic_sbp_big);

            TemplateBuilder templateBuilder = accountBuilder.buildBlock();
            templateBuilder.build();

            return new SbpayAccountDeleteModel(
                    context,
                    this.client,
                    templateBuilder.getFields(),
                    templateBuilder.getBlocks(),
                    this.defaultValues
            );
        }
    }
}
