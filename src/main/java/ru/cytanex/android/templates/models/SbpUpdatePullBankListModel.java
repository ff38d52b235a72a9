/*
 * Template model for an auto-saved petition with code update_sbp_banks that sends a chosen set of
 * bank ids. Builder.build lays out one block holding a message div, a selectable combo fed from
 * the bank list and an icon, then passes the resulting blocks and fields to the private
 * constructor. getPaymentObject later reads the combo and turns its value into the request's
 * bankIds entry, and validation never rejects anything.
 */
package ru.cytanex.android.templates.models;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.TemplateBuilder;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.TemplateBlock;
import ru.cytanex.api.model.TemplateControl;
import ru.cytanex.api.model.TemplateField;
import ru.cytanex.apijson.petitions.http.requests.PetitionsSaveRequest;

public class SbpUpdatePullBankListModel extends AbstractSbpModel {
    public static final String PETITION_CODE = "update_sbp_banks";
    public static final String FORM_MESSAGE = "form_message";
    public static final String FIELD_BANK_IDS = "bankIds";

    private SbpUpdatePullBankListModel(Context context, IsFrontApi client, List<TemplateBlock> blocks, List<TemplateField> fields, Bundle defaultValues) {
        // No payment sources are passed (null) and the boolean argument of AbstractSbpModel is
        // true; note the base takes fields before blocks, the reverse of this constructor's
        // parameter order.
        super(context, client, null, fields, blocks, true, defaultValues);
    }

    @Override
    public PetitionsSaveRequest getPaymentObject() {
        PetitionsSaveRequest request = new PetitionsSaveRequest();
        request.autoSave = true;
        request.petitionId = this.mDocumentId;
        request.itemCode = PETITION_CODE;
        request.fields = new HashMap<String, Object>() {{
            // The combo value is a semicolon-joined string split into an array, e.g. "a;b" becomes
            // ["a", "b"]; an empty value gives a one-element array holding an empty string.
            put(FIELD_BANK_IDS, getViewByFieldName(FIELD_BANK_IDS).getValue().split(";"));
        }
        };
        return request;
    }

    @Override
    public boolean validateFields() {
        // No checks are made, so the request is built from whatever the combo holds, including
        // nothing selected.
        return true;
    }

    @Override
    protected boolean shouldAddMissingFields() {
        return false;
    }

    public static class Builder {
        private final Context context;
        private IsFrontApi client;
        private Bundle defaultValues;
        private List<TemplateControl.Item> banks;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setClient(IsFrontApi client) {
            this.client = client;
            return this;
        }

        public Builder setDefaultValues(Bundle defaultValues) {
            // A null argument becomes an empty Bundle, so the model gets non-null defaults
            // whenever this setter has been called.
            if (defaultValues == null) {
                this.defaultValues = new Bundle();
            } else {
                this.defaultValues = defaultValues;
            }
            return this;
        }

        public Builder setBankList(List<TemplateControl.Item> banks) {
            this.banks = banks;
            return this;
        }

        public SbpUpdatePullBankListModel build() {
            // Everything goes into block 0; the combo options come from setBankList and are null
            // if that setter was skipped.
            TemplateBuilder.BlockBuilder builder = new TemplateBuilder()
                    .addBlock(0)
                    .addDiv(FORM_MESSAGE, context.getString(R.string.me2me_settings_allowed_message), null)
                    .addComboSelectable(FIELD_BANK_IDS, context.getString(R.string.me2me_settings_allowed_label), this.banks)
                    .addImage("icon", R.drawable.ic_sbp_big);
            TemplateBuilder templateBuilder = builder.buildBlock();
            templateBuilder.build();

            return new SbpUpdatePullBankListModel(this.context,
                    this.client,
                    templateBuilder.getBlocks(),
                    templateBuilder.getFields(),
                    this.defaultValues
            );
        }
    }
}
