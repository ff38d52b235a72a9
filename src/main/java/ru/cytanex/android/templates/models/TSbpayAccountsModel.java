/*
 * Shows a selectable list of accounts between a description text and an icon, built by the nested
 * Builder from a list of items. The control's spinner is hidden and the model registers itself as
 * the row callback. removeRow passes a removed row's value to every event listener as a change of
 * the accounts field. Ordinary value-change dispatch is switched off, validation always passes and
 * the model produces no payment object.
 */
package ru.cytanex.android.templates.models;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.TemplateBuilder;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateView;
import ru.cytanex.android.templates.views.TSelectableSpinner;
import ru.cytanex.android.ui.widgets.SelectableSpinnerRow;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.TemplateBlock;
import ru.cytanex.api.model.TemplateControl;
import ru.cytanex.api.model.TemplateField;

public class TSbpayAccountsModel extends AbstractSbpModel implements SelectableSpinnerRow.Callback {
    public final static String FORM_MESSAGE = "form_message";
    public final static String FIELD_ACCOUNTS = "accounts";

    private final TSelectableSpinner accountsSpinner;

    public TSbpayAccountsModel(Context context,
                               IsFrontApi client,
                               List<TemplateField> templateFields,
                               List<TemplateBlock> templateBlocks,
                               Bundle defaultValues) {
        // No payment sources are passed to the base model.
        super(context, client, null, templateFields, templateBlocks, true, defaultValues);
        accountsSpinner = (TSelectableSpinner) getViewByFieldName(FIELD_ACCOUNTS);
        accountsSpinner.setRowsCallback(this);
        accountsSpinner.setSpinnerVisibility(false);
    }

    @Override
    public void removeRow(SelectableSpinnerRow row) {
        // Listeners receive the removed row's value as the field value, not the values that remain
        // in the list.
        for (TemplateModel.EventListener listener : mEventListener)
            listener.onFieldValueChanged(accountsSpinner.getField(), row.getValue().value);
    }

    @Override
    protected void dispatchValueChanged(TemplateView field) {
        // do nothing
    }

    @Override
    protected void notifyValueChanged(TemplateView field) {
        // do nothing
    }

    @Override
    public boolean validateFields() {
        return true;
    }

    @Override
    public Object getPaymentObject() {
        return null;
    }

    @Override
    protected boolean shouldAddMissingFields() {
        return false;
    }

    public static class Builder {
        private final Context context;
        private Bundle defaultValues;
        private IsFrontApi client;

        List<TemplateControl.Item> items;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDefaultValues(Bundle defaultValues) {
            // A null argument is replaced by an empty Bundle; if this setter is never called, the
            // model gets null defaults.
            if (defaultValues == null)
                defaultValues = new Bundle();

            this.defaultValues = defaultValues;
            return this;
        }

        public Builder setClient(IsFrontApi client) {
            this.client = client;
            return this;
        }

        public Builder setItems(List<TemplateControl.Item> items) {
            // Copies the list, so later changes to the caller's list do not reach the form; a null
            // list throws here.
            this.items = new ArrayList<>(items);
            return this;
        }

        public TSbpayAccountsModel build() {
            // One block holds the description div, the accounts control built from items with no
            // title, and the icon; build runs before the fields and blocks are read.
            TemplateBuilder templateBuilder = new TemplateBuilder().addBlock(0)
                    .addDiv(FORM_MESSAGE, context.getString(R.string.sbp_settings_sbpay_description), null)
                    .addComboSelectable(FIELD_ACCOUNTS, null, items)
                    .addImage("icon", R.drawable.ic_sbp_big)
                    .buildBlock();


            templateBuilder.build();

            return new TSbpayAccountsModel(context, client, templateBuilder.getFields(), templateBuilder.getBlocks(), defaultValues);
        }
    }
}
