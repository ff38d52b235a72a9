/*
 * Checkbox template field with a clickable label. Each change of the checked state notifies the
 * model through a TemplateModel.Updater, and the value is exchanged as "true" or "false".
 * Validation fails only for control type "checkbox_true", which requires the box to be checked.
 */
package ru.cytanex.android.templates.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateViewBlock;
import ru.cytanex.api.model.TemplateField;

public class TCheckBox extends TAbstractView {

    @BindView(R.id.label)
    TextView mLabel;
    @BindView(R.id.checkbox)
    CheckBox mCheckBox;
    private TemplateModel.Updater mUpdater;

    public TCheckBox(Context context, TemplateModel model, TemplateViewBlock block, TemplateField field) {
        super(context, model, block, field);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.template_checkbox, this, true);
        ButterKnife.bind(this);

        mUpdater = new TemplateModel.Updater(this);

        mCheckBox.setOnCheckedChangeListener((c, i) -> mUpdater.update());
        // Tapping the label toggles the box, which fires the checked listener and so also updates
        // the model.
        mLabel.setOnClickListener(v -> mCheckBox.setChecked(!mCheckBox.isChecked()));
    }

    @Override
    public void setupInitialValues() {
        mLabel.setText(mField.label);
        // Unlike setValue, this comparison is case-sensitive: a default of "TRUE" leaves the box
        // unchecked, while setValue("TRUE") checks it.
        mCheckBox.setChecked("true".equals(mField.defaultValue) || "1".equals(mField.defaultValue));
        mCheckBox.setTag(mField.label);
    }

    @Override
    public boolean validate() {
        // Requires the field to have a control. Any other control type always passes.
        if ("checkbox_true".equals(getField().control.type)) {
            if (mCheckBox.isChecked()) {
                return true;
            }
            showError(getContext().getString(R.string.error_checkbox_true));
            return false;
        }
        return true;
    }

    @Override
    public void setUserInteractionEnabled(boolean enabled) {
        // Unlike the text fields, disabling does not clear focus.
        mCheckBox.setEnabled(enabled);
        mCheckBox.setFocusable(enabled);
        mCheckBox.setFocusableInTouchMode(enabled);
    }

    @Override
    public boolean isUserInteractionEnabled() {
        return mCheckBox.isEnabled();
    }

    @Override
    public String getValue() {
        // Always "true" or "false", never "1" or "0", so the result can be passed back to
        // setValue.
        return String.valueOf(mCheckBox.isChecked());
    }

    @Override
    public boolean setValue(String value) {
        // setValue checks the box for "true" or "1" and clears it for "false" or "0". Any other
        // value leaves the state as it is and returns false.
        if (!TextUtils.isEmpty(value) && ("true".equals(value.toLowerCase()) || "1".equals(value.toLowerCase()))) {
            mCheckBox.setChecked(true);
            return true;
        }
        if (!TextUtils.isEmpty(value) && ("false".equals(value.toLowerCase()) || "0".equals(value.toLowerCase()))) {
            mCheckBox.setChecked(false);
            return true;
        }
        return false;
    }

    @Override
    public void onFieldValueChanged(TemplateField field, String value) {
    }
}
