/*
 * An editable template field. A watcher on the inner edit text pushes each change to the model
 * through the updater, clears a shown error once the user edits, and passes the new text and this
 * view to an optional callback. showError and clearError change the error text, colors and
 * selected state together, and isError records which of the two ran last.
 */
package ru.cytanex.android.templates.views;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateView;
import ru.cytanex.android.templates.TemplateViewBlock;
import ru.cytanex.api.model.TemplateField;

public class TWEditText extends TEditText {

    public static final String TYPE = "tw_edit";
    private OnTextChangedCallback onTextChangedCallback;
    /**
     * True from showError until the next clearError. The watcher reads it so that it clears the
     * error only when one is showing.
     */
    public boolean isError = false;

    public TWEditText(@NonNull Context context, TemplateModel model, TemplateViewBlock templateViewBlock, TemplateField field) {
        super(context, model, templateViewBlock, field);
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The model is updated on every text change, not only when input ends.
                mUpdater.update();
                if (isError)
                    clearError();
                if (onTextChangedCallback != null)
                    onTextChangedCallback.onTextChanged(editable.toString(), TWEditText.this);
            }
        };

        mEditText.addTextChangedListener(textWatcher);
    }

    @Override
    public TemplateModel.Updater getUpdater() {
        return mUpdater;
    }

    @Override
    public void setupInitialValues() {
        // A hint is set only when a default value exists. With an empty or null default, no hint
        // is applied here.
        if (!TextUtils.isEmpty(mField.defaultValue))
            mEditText.setHint(mField.hint);

        // The tag holds the field's label.
        mEditText.setTag(mField.label);
        setValue(mField.defaultValue);
        // underHint may be missing from the layout, so it is checked before use.
        if (mField.example!=null && underHint!=null) {
            underHint.setText(mField.example);
        }
    }

    /**
     * Replaces any existing input filters with this one length limit.
     */
    public void setMaxTextLength(int maxTextLength) {
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxTextLength)});
    }

    public void setOnTextChangedCallback(OnTextChangedCallback onTextChangedCallback) {
        this.onTextChangedCallback = onTextChangedCallback;
    }

    @Override
    protected int getRoot() {
        return R.layout.tw_template_edit;
    }

    public interface OnTextChangedCallback {
        void onTextChanged(String text, TemplateView templateView);
    }

    @Override
    public void clearError() {
        isError = false;
        mTextInputLayout.setError(null);
        mTextInputLayout.setErrorEnabled(false);
        // Text, hint and end icon all go back to the normal color list.
        mEditText.setTextColor(ResourcesCompat.getColorStateList(getResources(), R.color.tw_edit_text_text_color, null));
        mEditText.setHintTextColor(ResourcesCompat.getColorStateList(getResources(), R.color.tw_edit_text_text_color, null));
        mTextInputLayout.setEndIconTintList(ResourcesCompat.getColorStateList(getResources(), R.color.tw_edit_text_text_color, null));
        mEditText.setSelected(false);
    }

    @Override
    public void showError(String error) {
        isError = true;
        mTextInputLayout.setError(error);
        mTextInputLayout.setEndIconTintList(ResourcesCompat.getColorStateList(getResources(), R.color.text_field_error, null));
        mEditText.setHintTextColor(ResourcesCompat.getColorStateList(getResources(), R.color.text_field_error, null));
        mEditText.setSelected(true);
        mEditText.setTextColor(getResources().getColor(R.color.text_field_error));
    }
}
