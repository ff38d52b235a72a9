/*
 * Template field with no visible content: it inflates nothing and only carries a value. The value
 * lives in mField.defaultValue. It is read back as an empty string when null and overwritten by
 * setValue, so the field still takes part in the model like any other.
 */
package ru.cytanex.android.templates.views;

import android.content.Context;

import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateViewBlock;
import ru.cytanex.api.model.TemplateField;

public class TEmptyView extends TAbstractView {

    public TEmptyView(Context context, TemplateModel templateModel, TemplateViewBlock viewBlock, TemplateField field) {
        super(context, templateModel, viewBlock, field);
    }

    @Override
    public void setUserInteractionEnabled(boolean enabled) {
        setEnabled(enabled);
        // Focus stays off whatever the enabled flag is, since the view shows nothing to focus.
        setFocusable(false);
        setFocusableInTouchMode(false);
    }

    @Override
    public boolean isUserInteractionEnabled() {
        return isEnabled();
    }

    @Override
    public String getValue() {
        if (mField.defaultValue == null) return "";
        return mField.defaultValue;
    }

    @Override
    public boolean setValue(String value) {
        mField.defaultValue = value;
        return true;
    }

    @Override
    public void onFieldValueChanged(TemplateField field, String val) {

    }

    @Override
    public void setupInitialValues() {

    }
}
