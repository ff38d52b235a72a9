/*
 * Boolean template field shown as a labelled SwitchCompat with an error line below it. The value
 * is "true" or "false", and a default of "true" or "1" starts it checked. Toggling the switch
 * clears any error and notifies the model through mUpdater, and tapping the label toggles the
 * switch. When the control type is "checkbox_true", the field is valid only while checked.
 */
package ru.cytanex.android.templates.views;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateViewBlock;
import ru.cytanex.api.model.TemplateField;

public class TSwitch extends TAbstractView {
    final static public String TYPE = "switch";

    //region --------------- Fields -------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------

    @BindView(R.id.label)
    TextView mLabel;
    @BindView(R.id.switch_field)
    SwitchCompat mSwitch;
    @BindView(R.id.error)
    TextView errorText;

    private final TemplateModel.Updater mUpdater;

    //endregion

    public TSwitch(Context context, TemplateModel model, TemplateViewBlock block, TemplateField field) {
        super(context, model, block, field);

        LayoutInflater.from(context).inflate(R.layout.template_switch, this, true);
        ButterKnife.bind(this);

        mUpdater = new TemplateModel.Updater(this, 0);

        mSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            clearError();
            mUpdater.update();
        });
        // Changing the checked state here fires the switch listener, which runs mUpdater.update.
        mLabel.setOnClickListener(v -> {
            mSwitch.setChecked(!mSwitch.isChecked());
            clearError();
        });
    }

    /**
     * This replaces the internal listener, so later toggles no longer clear the error or call
     * mUpdater.update unless the new listener does so.
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        mSwitch.setOnCheckedChangeListener(listener);
    }

    @Override
    public void setUpdaterEnabled(boolean enabled) {
        changeUpdaterState(mUpdater, enabled);
    }

    //region --------------- TAbstractTemplateView impl ----------------------------------------------
    //---------------------------------------------------------------------------------------------

    @Override
    public void setupInitialValues() {
        mLabel.setText(mField.label);
        // Any other default, including null, leaves the switch unchecked.
        mSwitch.setChecked("true".equals(mField.defaultValue) || "1".equals(mField.defaultValue));
    }

    @Override
    public boolean validate() {
        if ("checkbox_true".equals(getField().control.type)) {
            if (mSwitch.isChecked()) {
                return true;
            }
            showError(getContext().getString(R.string.error_checkbox_true));
            return false;
        }
        return true;
    }

    @Override
    public String getValue() {
        return String.valueOf(mSwitch.isChecked());
    }

    public void setValue(boolean value) {
        mSwitch.setChecked(value);
        // setChecked fires the listener only when the state changes, so the explicit update
        // notifies the model even when the value is unchanged.
        mUpdater.update();
    }

    @Override
    public boolean setValue(String value) {
        // Boolean.valueOf accepts only "true", ignoring case, so "1" gives false here, unlike in
        // setupInitialValues. The method always reports success.
        setValue(Boolean.valueOf(value));
        return true;
    }

    @Override
    public void setUserInteractionEnabled(boolean enable) {
        mSwitch.setEnabled(enable);
    }

    @Override
    public boolean isUserInteractionEnabled() {
        return mSwitch.isEnabled();
    }

    @Override
    public void onFieldValueChanged(TemplateField field, String newValue) {

    }

    public boolean isChecked() {
        return mSwitch.isChecked();
    }

    @Override
    public void clearError() {
        errorText.setText(null);
        errorText.setVisibility(GONE);
    }

    @Override
    public void showError(String result) {
        errorText.setVisibility(VISIBLE);
        errorText.setTextColor(Color.RED);
        errorText.setText(result);
    }

    @Override
    public void onErrorFocus(String error) {
        // A null error does nothing. Otherwise the error is shown and the parent is asked to bring
        // this view into focus.
        if (error != null) {
            showError(error);
            getParent().requestChildFocus(this, this);
        }
    }

    //endregion
}
