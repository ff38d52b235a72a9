/*
 * Shows only the field's default value in a fixed color. The label is hidden, and so is the
 * example view when the layout has one.
 */
package ru.cytanex.android.templates.views;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateViewBlock;
import ru.cytanex.api.model.TemplateField;

@SuppressWarnings("unused")
public class TWFieldBlockLabel extends TWField {

    public static final String TYPE = "twFieldBlockLabel";

    public TWFieldBlockLabel(@NonNull Context context, TemplateModel model, TemplateViewBlock templateViewBlock, TemplateField field) {
        super(context, model, templateViewBlock, field);
    }

    @Override
    public void setupInitialValues() {
        mLabel.setVisibility(GONE);
        // mExample can be null, so it is checked before it is hidden.
        if (mExample!=null)
            mExample.setVisibility(GONE);
        tv.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black_70, null));
        tv.setText(mField.defaultValue);
    }
}
