package ru.cytanex.android.templates;

import android.content.Context;

import ru.cytanex.api.model.TemplateBlock;
import ru.cytanex.api.model.TemplateField;

/**
 * Builds the UI of a template: one block view per block and one view per field.
 */
public interface TemplateViewFactory {

    TemplateViewBlock createBlock(Context ctx, TemplateModel templateModel, TemplateBlock block);

    TemplateView createView(Context ctx, TemplateModel templateModel, TemplateViewBlock block, TemplateField field);

    /**
     * View of the "payer.account" field.
     */
    TemplateView createPayerView(Context ctx, TemplateModel templateModel, TemplateViewBlock block, TemplateField field);
}
