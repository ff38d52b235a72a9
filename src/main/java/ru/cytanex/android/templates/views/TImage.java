/*
 * Shows a fixed drawable inside a template form, taking the drawable's resource id from the
 * field's label, which it parses as an integer in setupInitialValues. It supplies no value, always
 * passes validation, and does nothing when asked to clear errors or when other fields change, so
 * it only displays. Its interaction state is the view's own enabled flag, and error focus only
 * moves focus here.
 */
package ru.cytanex.android.templates.views;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateView;
import ru.cytanex.android.templates.TemplateViewBlock;
import ru.cytanex.api.model.TemplateField;

import spike.utils.ResUtils;

import timber.log.Timber;

public class TImage extends AppCompatImageView implements TemplateView {
    final static public String TYPE = "image";

    //region --------------- Fields -------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------

    protected final TemplateModel model;
    protected final TemplateField field;
    protected final TemplateViewBlock block;

    //endregion

    public TImage(Context context, TemplateModel model, TemplateViewBlock block, TemplateField field) {
        super(context);
        this.model = model;
        this.field = field;
        this.block = block;
    }

    //region --------------- TemplateView impl --------------------------------------------------------
    //---------------------------------------------------------------------------------------------

    @Override
    public void onErrorFocus(String error) {
        // The error text is not shown; this only requests focus for the view.
        requestFocus();
    }

    @Override
    public void setupInitialValues() {
        try {
            // The 18 dp vertical padding is applied only after the label parses, because
            // setPadding comes after parseInt.
            int dp = ResUtils.dp2px(getContext(), 18f);
            // the field label carries a drawable resource id
            setImageResource(Integer.parseInt(field.label));
            setPadding(0, dp, 0, dp);
        } catch (NumberFormatException ex) {
            Timber.d(ex);
        }
    }

    @Override
    public TemplateModel getModel() {
        return model;
    }

    @Override
    public void setUserInteractionEnabled(boolean enable) {
        setEnabled(enable);
    }

    @Override
    public boolean isUserInteractionEnabled() {
        return isEnabled();
    }

    @Override
    public TemplateField getField() {
        return field;
    }

    @Override
    public TemplateViewBlock getBlock() {
        return block;
    }
    //endregion

    //region --------------- TAbstractTemplateView impl ----------------------------------------------
    //---------------------------------------------------------------------------------------------

    @Override
    public String getValue() {
        // A null value means this view gives nothing to the form's collected values.
        return null;
    }

    @Override
    public boolean validate() {
        return true;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void clearError() {

    }

    @Override
    public void onFieldValueChanged(TemplateField field, String newValue) {

    }

    //endregion
}
