/*
 * Implements TemplateViewFactory by passing each of its three calls, unchanged, to one
 * DefaultTemplateViewFactory held for the proxy's lifetime. Block creation, field views and the
 * payer view therefore all come from that single target, and each result is returned as is.
 */
package ru.cytanex.android.templates.views;

import android.content.Context;

import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateView;
import ru.cytanex.android.templates.TemplateViewBlock;
import ru.cytanex.android.templates.TemplateViewFactory;
import ru.cytanex.api.model.TemplateBlock;
import ru.cytanex.api.model.TemplateField;

/**
 * Factory that models get by default; it hands every call to DefaultTemplateViewFactory.
 */
public class TemplateViewFactoryProxy implements TemplateViewFactory {

    /**
     * One target per proxy, made when the proxy is built and shared by all its calls.
     */
    private final TemplateViewFactory mTarget = new DefaultTemplateViewFactory();

    @Override
    public TemplateViewBlock createBlock(Context ctx, TemplateModel templateModel, TemplateBlock block) {
        return mTarget.createBlock(ctx, templateModel, block);
    }

    @Override
    public TemplateView createView(Context ctx, TemplateModel templateModel, TemplateViewBlock block, TemplateField field) {
        return mTarget.createView(ctx, templateModel, block, field);
    }

    @Override
    public TemplateView createPayerView(Context ctx, TemplateModel templateModel, TemplateViewBlock block, TemplateField field) {
        return mTarget.createPayerView(ctx, templateModel, block, field);
    }
}
