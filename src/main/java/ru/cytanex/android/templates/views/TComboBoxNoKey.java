package ru.cytanex.android.templates.views;

import android.content.Context;

import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateViewBlock;
import ru.cytanex.api.model.TemplateControl;
import ru.cytanex.api.model.TemplateField;

/**
 * Combo box for type "combo_no_key": rows show only the item description, the value stays the
 * item value.
 */
public class TComboBoxNoKey extends TComboBox {

    public TComboBoxNoKey(Context context, TemplateModel model, TemplateViewBlock block, TemplateField field) {
        super(context, model, block, field);
    }

    @Override
    protected ComboBoxAdapter createAdapter() {
        return new ComboBoxNoKeyAdapter(getContext());
    }

    @Override
    public String getPrettyValue() {
        TemplateControl.Item item = getSelected();
        return item == null ? null : item.description;
    }
}
