/*
 * Shows a field that cannot be edited: a label taken from the field's label and a text view
 * holding its value, inside the layout that getRoot names. Later setValue calls replace the text,
 * and getPrettyValue returns whatever the text view currently shows.
 */
package ru.cytanex.android.templates.views;

import android.content.Context;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateViewBlock;
import ru.cytanex.api.model.TemplateField;

public class TWDiv extends TDiv {

    public static final String TYPE = "tw_div";

    public TWDiv(@NonNull Context context, TemplateModel model, TemplateViewBlock templateViewBlock, TemplateField field) {
        super(context, model, templateViewBlock, field);
    }

    @Override
    public void setupInitialValues() {
        mLabel.setText(mField.label);
        // The field's defaultValue is the first text shown, before any setValue call.
        tv.setText(mField.defaultValue);
    }

    public void setLabelTextColor(@ColorRes int colorRes) {
        mLabel.setTextColor(ResourcesCompat.getColor(getResources(), colorRes, null));
    }

    @Override
    public String getPrettyValue() {
        return tv.getText().toString();
    }

    @Override
    public boolean setValue(String value) {
        // Passes the String to the CharSequence overload, so plain and styled text are set the
        // same way; the result is always true.
        return setValue((CharSequence) value);
    }

    public boolean setValue(CharSequence value) {
        tv.setText(value);
        return true;
    }

    @Override
    protected int getRoot() {
        return R.layout.tw_template_div;
    }
}
