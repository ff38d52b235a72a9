/*
 * Button used as a template element. It implements TemplateView directly on AppCompatButton and
 * stores the model, block and field passed in. Its value is its caption, it always passes
 * validation and it has no error display.
 */
package ru.cytanex.android.templates.views;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateView;
import ru.cytanex.android.templates.TemplateViewBlock;
import ru.cytanex.api.model.TemplateField;

public class TButton extends AppCompatButton implements TemplateView {

    public static final String TYPE = "button";

    protected final TemplateModel model;
    protected final TemplateField field;
    protected final TemplateViewBlock block;

    public TButton(Context context, TemplateModel model, TemplateViewBlock block, TemplateField field) {
        super(context);
        this.model = model;
        this.field = field;
        this.block = block;
    }

    @Override
    public void setupInitialValues() {
        // The field's label becomes the caption.
        setText(field.label);
    }

    @Override
    public boolean validate() {
        // A button has nothing to check, so it always reports valid.
        return true;
    }

    @Override
    public void setUserInteractionEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    @Override
    public boolean isUserInteractionEnabled() {
        return isEnabled();
    }

    @Override
    public String getValue() {
        return getText().toString();
    }

    @Override
    public boolean setValue(String value) {
        // Replaces the caption, which getValue then returns.
        setText(value);
        return true;
    }

    @Override
    public void clearError() {
    }

    @Override
    public void onErrorFocus(String message) {
        // The message is ignored; the button only takes focus.
        requestFocus();
    }

    @Override
    public void onFieldValueChanged(TemplateField field, String value) {
    }

    @Override
    public TemplateModel getModel() {
        return model;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public TemplateField getField() {
        return field;
    }

    @Override
    public TemplateViewBlock getBlock() {
        return block;
    }
}
