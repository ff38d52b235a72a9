/*
 * Amount input on a single line in a bold font, with a colored error state. showError colors the
 * text and hint with the error color and marks the field selected. The extra text watcher clears
 * that state on the first non-empty edit after an error. validate adds a check that the amount
 * does not exceed the available balance of the account chosen in the payerAccountNumber field.
 */
package ru.cytanex.android.templates.views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.core.content.res.ResourcesCompat;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateViewBlock;
import ru.cytanex.api.model.TemplateField;

public class TWAmountEditText extends TAmountEditText {

    /**
     * Turned off inside showError, so text changes caused by its color calls cannot clear the
     * error being set.
     */
    private boolean textWatcherEnabled = true;
    private boolean isError = false;
    public static final String TYPE = "tw_amount";
    public boolean validateOverBalance = false;

    public TWAmountEditText(Context context, TemplateModel model, TemplateViewBlock parent, TemplateField field) {
        super(context, model, parent, field);
        mEditText.setTypeface(ResourcesCompat.getFont(getContext(), R.font.open_sans), Typeface.BOLD);
        mEditText.addTextChangedListener(mTextWatcher);
        mEditText.setSingleLine();

        // Clearing needs non-empty text, an active error and an enabled watcher, so deleting all
        // the text keeps the error shown.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    if (textWatcherEnabled && isError) {
                        clearError();
                    }
                }
            }
        };

        mEditText.addTextChangedListener(watcher);
        mTextInputLayout.setEndIconDrawable(null);
        mTextInputLayout.setErrorIconDrawable(null);
    }

    @Override
    public TemplateModel.Updater getUpdater() {
        return mUpdater;
    }

    @Override
    public String getPrettyValue() {
        return getValue();
    }

    @Override
    protected int getRoot() {
        return R.layout.tw_template_amount;
    }

    @Override
    public void setupInitialValues() {
        mEditText.setText(mField.defaultValue);
        if (!TextUtils.isEmpty(mField.defaultValue)) {
            mEditText.setHint(mField.hint);
        }
        // The payer account view is looked up only when none is set yet, and validate reads its
        // selected account.
        if (mPaymentSourceSelector == null)
            mPaymentSourceSelector = (IAccountComboBox) mModel.getViewByFieldName("payerAccountNumber");

        mEditText.changeCurrency(mField.example);
        mEditText.setTag(mField.label);
    }

    @Override
    public boolean validate() {
        if (!super.validate())
            return false;
        // Commas become dots before parsing, so "1500,50" becomes 1500.5. With an available
        // balance of 1000, validation fails with the over-balance message.
        if (mPaymentSourceSelector.getSelected().getAvailableBalance() < Double.parseDouble(getValue().replace(",", "."))) {
                onErrorFocus("Сумма превышает доступный баланс");
                return false;
        }
        return true;
    }

    @Override
    public void clearError() {
        mTextInputLayout.setError(null);
        mTextInputLayout.setErrorEnabled(false);
        mEditText.setTextColor(ResourcesCompat.getColorStateList(getResources(), R.color.tw_edit_text_text_color, null));
        mEditText.setHintTextColor(ResourcesCompat.getColorStateList(getResources(), R.color.tw_edit_text_text_color, null));
        mEditText.setDefaultColor();
        mEditText.setSelected(false);
        // Resetting isError lets the watcher stay idle until the next showError.
        isError = false;
    }

    @Override
    public void showError(String errorText) {
        isError = true;
        textWatcherEnabled = false;
        mTextInputLayout.setError(errorText);
        mEditText.setTextColor(ResourcesCompat.getColorStateList(getResources(), R.color.text_field_error, null));
        mEditText.setHintTextColor(ResourcesCompat.getColorStateList(getResources(), R.color.text_field_error, null));
        if (!TextUtils.isEmpty(mEditText.getValue())) {
            mEditText.setErrorColorText();
        }

        mEditText.setSelected(true);
        textWatcherEnabled = true;
    }

    @Override
    public void onFieldValueChanged(TemplateField field, String value) {
        // Only changes to the amount field refresh this view's appearance.
        if ("amount".equals(field.name)) {
            updateAppearance(false);
        }
    }

}
