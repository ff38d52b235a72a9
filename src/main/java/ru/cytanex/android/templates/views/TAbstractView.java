package ru.cytanex.android.templates.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateView;
import ru.cytanex.android.templates.TemplateViewBlock;
import ru.cytanex.api.model.TemplateField;

/**
 * Base of the template field views: a vertical LinearLayout that subclasses inflate their layout
 * into, bound to its model, block and field. Views built from XML or for standalone use have no
 * model, block or field.
 */
public abstract class TAbstractView extends LinearLayout implements TemplateView {

    protected final TemplateModel mModel;
    protected final TemplateViewBlock mBlock;
    protected final TemplateField mField;

    public TAbstractView(Context context) {
        this(context, null, null, null);
    }

    public TAbstractView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mModel = null;
        mBlock = null;
        mField = null;
        setOrientation(VERTICAL);
    }

    public TAbstractView(Context context, TemplateModel model, TemplateViewBlock block, TemplateField field) {
        super(context);
        mModel = model;
        mBlock = block;
        mField = field;
        setOrientation(VERTICAL);
    }

    @Override
    public TemplateModel getModel() {
        return mModel;
    }

    @Override
    public TemplateField getField() {
        return mField;
    }

    @Override
    public TemplateViewBlock getBlock() {
        return mBlock;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Checks the value against every validation rule of the field (whole-value regexp match, null
     * counts as ""); the first failing rule's message is shown.
     */
    @Override
    public boolean validate() {
        if (mField == null || mField.validationRules == null) {
            return true;
        }
        String value = getValue() == null ? "" : getValue();
        for (TemplateField.ValidationRule rule : mField.validationRules) {
            if (!value.matches(rule.regexp)) {
                showError(rule.message);
                return false;
            }
        }
        return true;
    }

    /**
     * Shows the message, if any, and asks the parent to bring this view into sight.
     */
    @Override
    public void onErrorFocus(String message) {
        if (message != null) {
            showError(message);
        }
        if (getParent() != null) {
            getParent().requestChildFocus(this, this);
        }
    }

    /**
     * Shows the message in the error text view; a view without one shows it as a toast.
     */
    public void showError(String message) {
        TextView error = getErrorLayout();
        if (error != null) {
            error.setText(message);
            error.setVisibility(VISIBLE);
        } else if (!TextUtils.isEmpty(message)) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void clearError() {
        TextView error = getErrorLayout();
        if (error != null) {
            error.setText(null);
            error.setVisibility(GONE);
        }
    }

    /**
     * The text view that shows this view's validation errors, or null when it has none.
     */
    public TextView getErrorLayout() {
        return null;
    }
}
