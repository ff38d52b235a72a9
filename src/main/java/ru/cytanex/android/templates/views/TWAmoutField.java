/*
 * Read-only amount field: when initial values are set up, it shows the field's label and, in the
 * text view, the string FormatUtils builds from the field's default value and its example.
 */
package ru.cytanex.android.templates.views;

import android.content.Context;

import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateViewBlock;
import ru.cytanex.android.utils.FormatUtils;
import ru.cytanex.api.model.TemplateField;

public class TWAmoutField extends TWField
{
    public static final String TYPE = "twAmountDivType";

    public TWAmoutField(Context context, TemplateModel model, TemplateViewBlock block, TemplateField field)
    {
        super(context, model, block, field);
    }

    @Override
    public void setupInitialValues() {
        mLabel.setText(mField.label);
        // Both the default value and the example go into the formatter, and only the returned
        // string is displayed.
        tv.setText(FormatUtils.formatAmountWithCurrValue(mField.defaultValue, mField.example));
    }
}
