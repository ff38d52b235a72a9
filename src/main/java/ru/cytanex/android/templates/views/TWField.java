/*
 * Behaves like TWDiv, a label with a text value that cannot be edited, but uses the layout that
 * getRoot returns here.
 */
package ru.cytanex.android.templates.views;

import android.content.Context;

import androidx.annotation.NonNull;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateViewBlock;
import ru.cytanex.api.model.TemplateField;

public class TWField extends TWDiv {

    public static final String TYPE = "twField";

    public TWField(@NonNull Context context, TemplateModel model, TemplateViewBlock templateViewBlock, TemplateField field) {
        super(context, model, templateViewBlock, field);
    }

    @Override
    protected int getRoot() {
        return R.layout.tw_template_field;
    }

}
