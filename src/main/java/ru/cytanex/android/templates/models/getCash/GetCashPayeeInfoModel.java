/*
 * Builds and drives a one-block form in which the user picks a cash recipient from a combo box and
 * then sees that recipient's passport details in a div below it. create assembles the block from
 * the recipient list in the arguments bundle and passes it to the constructor. The constructor
 * sets up how dropdown rows are drawn, chooses a starting value and hides the div. From then on,
 * onFieldValueChanged fills and shows the div from the current selection. buildRequest copies the
 * selected recipient's id and extendedDesc into the save request.
 */
package ru.cytanex.android.templates.models.getCash;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.TemplateBuilder;
import ru.cytanex.android.templates.views.TWComboBox;
import ru.cytanex.android.templates.views.TWDiv;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.TemplateBlock;
import ru.cytanex.api.model.TemplateControl;
import ru.cytanex.api.model.TemplateField;
import ru.cytanex.apijson.petitions.http.requests.PetitionsSaveRequest;

public class GetCashPayeeInfoModel extends GetCashAbstractModel {

    public static final String PAYEE_INFO_FIELD = "payeeInfo";
    public static final String RECIPIENT_FIELD = "recipient";
    public static final String RECIPIENT_ID_FIELD = "recipient_id";

    //values
    public static final String RAW_PASSPORT_DEFAULT = "rawPassport";
    public static final String PASSPORT_DEFAULT = "passport";

    TWComboBox recipientField;
    TWDiv recipientPassport;
    /**
     * Read from the arguments bundle under "recipient", the same list create hands to the combo
     * box. The constructor calls size() on it, so the bundle must carry this list.
     */
    private final ArrayList<TemplateControl.Item> recipients;

    public GetCashPayeeInfoModel(Context ctx, IsFrontApi api, List<PaymentSource> paymentSources, List<TemplateField> fields, List<TemplateBlock> blocks, Bundle arguments, Bundle data) {
        super(ctx, api, paymentSources, fields, blocks, data);
        recipients = (ArrayList<TemplateControl.Item>) arguments.getSerializable(RECIPIENT_FIELD);
        recipientPassport = (TWDiv) getViewByFieldName(PAYEE_INFO_FIELD);
        recipientPassport.setLabelTextColor(R.color.black_70);
        recipientField = (TWComboBox) getViewByFieldName(RECIPIENT_FIELD);
        // Each dropdown row inflates a fresh layout instead of reusing convertView. It shows the
        // item's description as the title and the entry's rawPassport value beneath it.
        recipientField.setGetViewCallback((convertView, parent, item) -> {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.tw_dropdown_item, parent, false);
            TextView title = convertView.findViewById(R.id.title);
            title.setText(item.description);
            convertView.<TextView>findViewById(R.id.value).setText(
                    item.entry.get(RAW_PASSPORT_DEFAULT));
            return convertView;
        });
        // Once an item is chosen, the edit text shows its description rather than its value.
        recipientField.setSetTextCallback((editText, item) -> {
            editText.setText(item.description);
            return null;
        });
        recipientField.allowItemsDescComparing();
        // A single recipient becomes the default and the combo is locked so it cannot be changed.
        // Otherwise a recipient_id saved in data, if present, becomes the default. Both branches
        // write defaultValue before setupInitialValues is called below.
        if (recipients.size() == 1) {
            //автоматически подставим первое значение по умолчанию.
            recipientField.getField().defaultValue = recipients.get(0).value;
            recipientField.setUserInteractionEnabled(false);
        } else if (data != null) {
            recipientField.getField().defaultValue = data.getString(RECIPIENT_ID_FIELD);
        }
        recipientField.setupInitialValues();
        // The passport div stays hidden until onFieldValueChanged finds a selected item.
        getViewByFieldName(PAYEE_INFO_FIELD).getView().setVisibility(View.GONE);
    }

    public static GetCashPayeeInfoModel create(Context ctx, IsFrontApi api, Bundle arguments, Bundle data) {
        TemplateBuilder payeeInfoBlock = new TemplateBuilder().addBlock(0)
                .addTWComboBox(RECIPIENT_FIELD, ctx.getString(R.string.recipient_hint),
                        (List<TemplateControl.Item>) arguments.getSerializable(RECIPIENT_FIELD), true)
                .addTWDiv(PAYEE_INFO_FIELD, ctx.getString(R.string.payee_pasport_info))
                .buildBlock();
        payeeInfoBlock.build();
        return new GetCashPayeeInfoModel(ctx, api, new ArrayList<>(), payeeInfoBlock.getFields(), payeeInfoBlock.getBlocks(), arguments, data);
    }

    @Override
    protected void onFieldValueChanged(TemplateField field, String value) {
        // Runs on any field change and reads the combo's current selection, not the field or value
        // passed in.
        TemplateControl.Item item = ((TWComboBox) getViewByFieldName(RECIPIENT_FIELD)).getSelected();
        // With no recipients at all, the combo is locked and an error is shown in its place.
        if (recipients.isEmpty())
        {
            recipientField.setUserInteractionEnabled(false);
            recipientField.showError("Распорядители клиента не найдены. Оформление заявки\nневозможно, обратитесь в Ваш офис обслуживания.");
        }

        //что-то не выбралось
        if (item == null)
            return;

        // The div shows the entry's "passport" value, while the dropdown rows show "rawPassport".
        recipientPassport.setValue(item.entry.get(PASSPORT_DEFAULT));
        recipientPassport.getView().setVisibility(View.VISIBLE);
    }

    @Override
    public boolean validateFields() {
        // Only the combo is validated, because the div is display-only.
        return recipientField.validate();
    }

    @Override
    public void buildRequest(PetitionsSaveRequest request) {
        //no Templates here, simply write needed data
        TemplateControl.Item selectedValue = recipientField.getSelected();
        // getSelected() is dereferenced directly, so this relies on a recipient already being
        // selected. Both keys come from the same selected item.
        request.fields.put(RECIPIENT_ID_FIELD, selectedValue.value);
        request.fields.put(RECIPIENT_FIELD, selectedValue.entry.get("extendedDesc"));
    }
}
