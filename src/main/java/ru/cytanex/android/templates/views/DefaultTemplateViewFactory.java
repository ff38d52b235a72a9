/*
 * Turns template fields into concrete widgets, chosen mostly by field.control.type, and turns
 * every block into a TBlock. The "text" and "edit" types are split further: a field of type
 * "phone" becomes TPhoneEdit, a field named "amount" becomes TAmountEditText, and any other
 * becomes a plain TEditText. An unrecognised control type falls back to TEmptyView instead of
 * failing. Payer fields always become an account combo box.
 */
package ru.cytanex.android.templates.views;

import android.content.Context;

import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateView;
import ru.cytanex.android.templates.TemplateViewBlock;
import ru.cytanex.android.templates.TemplateViewFactory;
import ru.cytanex.android.templates.views.lights.TLightsInnEdit;
import ru.cytanex.android.ui.widgets.DirectionInfoView;
import ru.cytanex.api.model.TemplateBlock;
import ru.cytanex.api.model.TemplateField;

public class DefaultTemplateViewFactory implements TemplateViewFactory {
    @Override
    public TemplateViewBlock createBlock(Context ctx, TemplateModel templateModel, TemplateBlock block) {
        return new TBlock(ctx, templateModel, block);
    }

    @Override
    public TemplateView createView(Context ctx, TemplateModel templateModel, TemplateViewBlock block, TemplateField field) {

        // A switch on a String throws NullPointerException for a null value, so control.type must
        // be set.
        switch (field.control.type) {
            case "text":
            case "edit":
                // This checks the field's own type, not the control type. "phone".equals stays
                // false for a null type.
                if ("phone".equals(field.type))
                    return new TPhoneEdit(ctx, templateModel, block, field);
                else
                    return createEditText(ctx, templateModel, block, field);
            case "lights":
                return new TLightsInnEdit(ctx, templateModel, block, field);
            case "checkbox":
                return new TCheckBox(ctx, templateModel, block, field);
            case "combo":
                return new TComboBox(ctx, templateModel, block, field);
            case "combo_no_key":
                return new TComboBoxNoKey(ctx, templateModel, block, field);
            case "acc_combo":
                return new TAccountComboBox(ctx, templateModel, block, field);
            case "amount":
                return new TAmountEditText(ctx, templateModel, block, field);
            case "date":
                return new TDatePicker(ctx, templateModel, block, field);
            case "bank":
                return new TBikEditText(ctx, templateModel, block, field);
            case "div":
                return new TDiv(ctx, templateModel, block, field);
            case "switch":
                return new TSwitch(ctx, templateModel, block, field);
            case "purpose_type":
                return new TPurposeEditText(ctx, templateModel, block, field);
            case "nds":
                return new TVat(ctx, templateModel, block, field);
            case "image":
                return new TImage(ctx, templateModel, block, field);
            case "button":
                return new TButton(ctx, templateModel, block, field);
            case "selectable_spinner":
                return new TSelectableSpinner(ctx, templateModel, block, field);
            case "tw_combo":
                return new TWComboBox(ctx, templateModel, block, field);
            case "tw_combo_acc":
                return new TWAccountComboBox(ctx, templateModel, block, field);
            case "tw_combo_no_key":
                return new TWComboBoxNoKey(ctx, templateModel, block, field);
            case "tw_edit":
                return new TWEditText(ctx, templateModel, block, field);
            case "tw_amount":
                return new TWAmountEditText(ctx, templateModel, block, field);
            case "tw_phone_edit":
                return new TWPhoneEdit(ctx, templateModel, block, field);
            case "tw_confirm":
                return new TWConfirm(ctx, templateModel, block, field);
            case "tw_div":
                return new TWDiv(ctx, templateModel, block, field);
            case "twDynamicBlock":
                return new TWDynamicBlock(ctx, templateModel, block, field);
            case "directionInfo":
                return new DirectionInfoView(ctx, templateModel, block, field);
            case "twAmountDivType":
                return new TWAmoutField(ctx, templateModel, block, field);
            case "twField":
                return new TWField(ctx, templateModel, block, field);
            case "twFieldBlockLabel":
                return new TWFieldBlockLabel(ctx, templateModel, block, field);
            case "simpleInfo":
                return new TWSimpleInfo(ctx, templateModel, block, field);
            case "country_phone_edit":
                return new TCountryPhoneField(ctx, templateModel, block, field);

            // A field with any type not listed above still gets a view: the TEmptyView.
            default:
                return new TEmptyView(ctx, templateModel, block, field);
        }
    }

    private TemplateView createEditText(Context ctx, TemplateModel templateModel, TemplateViewBlock block, TemplateField field) {
        // The name comparison ignores case, so a text field named "Amount" also gets the amount
        // editor. A null name gives false, which leads to TEditText.
        return "amount".equalsIgnoreCase(field.name) ?
                new TAmountEditText(ctx, templateModel, block, field)
                : new TEditText(ctx, templateModel, block, field);
    }

    @Override
    public TemplateView createPayerView(Context ctx, TemplateModel templateModel, TemplateViewBlock block, TemplateField field) {
        // The field itself does not affect the choice; every payer view is a TAccountComboBox.
        return new TAccountComboBox(ctx, templateModel, block, field);
    }
}
