/*
 * Template form field for entering a money amount, built from a label, an optional example line, a
 * SumEditText and a TextInputLayout. Each text change is pushed to the model through a
 * TemplateModel.Updater, and the hint shows only while the field is empty. When the field gains
 * focus it shows the plain value from SumEditText.getValue(); when it loses focus it applies the
 * currency of the selected payment source through changeCurrency. The payment source selector is
 * set by the caller or, failing that, looked up as the "payer.account" view in setupInitialValues,
 * and changes to that field re-apply the currency while the user is not editing.
 */
package ru.cytanex.android.templates.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateViewBlock;
import ru.cytanex.android.ui.widgets.SumEditText;
import ru.cytanex.android.utils.UiUtils;
import ru.cytanex.api.model.TemplateField;

public class TAmountEditText extends TAbstractView {

    @BindView(R.id.example)
    TextView mExample;
    @BindView(R.id.label)
    TextView mLabel;
    @BindView(R.id.edit_text)
    SumEditText mEditText;
    @BindView(R.id.layout_edit_text)
    TextInputLayout mTextInputLayout;

    /**
     * Gives the currency applied on blur; while null, or while nothing is selected, the currency
     * is left as it is.
     */
    protected IAccountComboBox mPaymentSourceSelector;
    /**
     * Kept in a field so removeDefaultTextWatcher can detach this exact listener.
     */
    protected final TextWatcher mTextWatcher;

    protected final TemplateModel.Updater mUpdater;
    /**
     * When false, the Done key still clears focus and hides the keyboard but does not notify the
     * model's event listeners.
     */
    protected boolean mTriggerActionDoneListener = true;
    /**
     * When false, validate skips the positive-amount check and only runs super.validate().
     */
    public boolean selfValidationEnabled = true;

    public TAmountEditText(Context context, TemplateModel model, TemplateViewBlock block, TemplateField field) {
        super(context, model, block, field);

        LayoutInflater inflater = LayoutInflater.from(context);
        // getRoot() is called from this constructor, so a subclass override runs before that
        // subclass's own fields are initialized; the layout must contain edit_text and
        // layout_edit_text, which the binding requires.
        inflater.inflate(getRoot(), this, true);
        ButterKnife.bind(this);

        mUpdater = new TemplateModel.Updater(this);

        // Digits only, with no sign and with a decimal separator allowed.
        mEditText.setKeyListener(DigitsKeyListener.getInstance(false, true));
        mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit, including programmatic setText calls, reaches the Updater.
                mUpdater.update();
                if (editable.length() > 0) {
                    mEditText.setHint(null);
                } else {
                    mEditText.setHint(mField.hint);
                }
            }
        };
        mEditText.addTextChangedListener(mTextWatcher);

        // Consumes only the Done action; returning false for any other action leaves it to default
        // handling.
        mEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                UiUtils.clearFocusHideKeyboard(v);
                if (mTriggerActionDoneListener && mModel.getEventListener() != null) {
                    for (TemplateModel.EventListener eventListener : mModel.getEventListener()) {
                        eventListener.onEditFieldDoneEditing();
                    }
                }
                return true;
            }
            return false;
        });

        // Selecting all on focus lets the first keystroke replace the whole amount.
        mEditText.setSelectAllOnFocus(true);
        mEditText.setOnFocusChangeListener((v, hasFocus) -> updateAppearance(hasFocus));
    }

    protected void updateAppearance(boolean focused) {
        if (focused) {
            // The Updater is switched off while the text is rewritten and back on afterwards, so
            // the watcher that setText fires runs while it is disabled.
            mUpdater.setEnabled(false);
            String value = mEditText.getValue();
            mEditText.setText(value);
            mUpdater.setEnabled(true);
        } else {
            PaymentSource source = mPaymentSourceSelector == null ? null : mPaymentSourceSelector.getSelected();
            if (source != null) {
                mUpdater.setEnabled(false);
                String currency = source.getCurrency();
                mEditText.changeCurrency(currency);
                mUpdater.setEnabled(true);
            }
        }
    }

    public void triggerActionDoneListener(boolean trigger) {
        mTriggerActionDoneListener = trigger;
    }

    public void setPaymentSourceSelector(IAccountComboBox paymentSourceSelector) {
        mPaymentSourceSelector = paymentSourceSelector;
    }

    @Override
    public void setupInitialValues() {
        mEditText.setText(mField.defaultValue);
        if (!TextUtils.isEmpty(mField.defaultValue)) {
            mEditText.setHint(mField.hint);
        }
        mLabel.setText(mField.label);
        if (TextUtils.isEmpty(mField.example)) {
            mExample.setVisibility(GONE);
        } else {
            mExample.setVisibility(VISIBLE);
            mExample.setText(mField.example);
        }

        // The cast requires the "payer.account" view to implement IAccountComboBox; a selector set
        // earlier through setPaymentSourceSelector is kept.
        if (mPaymentSourceSelector == null) {
            mPaymentSourceSelector = ((IAccountComboBox) mModel.getViewByFieldName("payer.account"));
        }

        mEditText.setTag(mField.label);
    }

    @Override
    public boolean validate() {
        if (selfValidationEnabled) {
            double amount = 0;
            try {
                // getValue has already stripped everything but digits, commas and dots, so "1
                // 234,50" becomes "1234,50" and then 1234.5. Empty or malformed text such as
                // "1.2.3" throws, amount stays 0, and the error is shown.
                amount = Double.parseDouble(getValue().replace(",", "."));
            } catch (NumberFormatException e) {
                /* nothing to do */
            }

            if (amount <= 0) {
                showError(getContext().getString(R.string.error_amount));
                return false;
            }
        }
        return super.validate();
    }

    @Override
    public void setUserInteractionEnabled(boolean enabled) {
        mEditText.setEnabled(enabled);
        // Clearing focus before making it unfocusable keeps a disabled field from holding the
        // cursor.
        if (!enabled) {
            mEditText.clearFocus();
        }
        mEditText.setFocusable(enabled);
        mEditText.setFocusableInTouchMode(enabled);
    }

    @Override
    public boolean isUserInteractionEnabled() {
        return mEditText.isEnabled();
    }

    @Override
    public String getValue() {
        // Drops spaces, currency signs and any other characters, e.g. "1 500,00 RUB" gives
        // "1500,00".
        return mEditText.getText().toString().replaceAll("[^\\d,.]", "");
    }

    @Override
    public boolean setValue(String value) {
        mEditText.setText(value);
        return true;
    }

    public void setValueSymbolic(String value) {
        setValue(value);
        // Applies the currency formatting immediately unless the user is editing, in which case
        // the blur handler will apply it later.
        if (!hasFocus()) {
            updateAppearance(false);
        }
    }

    public EditText getEditText() {
        return mEditText;
    }

    public TextInputLayout getTextInputLayout() {
        return mTextInputLayout;
    }

    /**
     * After this call, edits no longer reach the model or toggle the hint.
     */
    public void removeDefaultTextWatcher() {
        mEditText.removeTextChangedListener(mTextWatcher);
    }

    @Override
    public void clearError() {
        mTextInputLayout.setError(null);
        mTextInputLayout.setErrorEnabled(false);
        mEditText.setSelected(false);
    }

    @Override
    public void showError(String message) {
        mTextInputLayout.setError(message);
        // The selected state of the edit text tracks whether an error is shown; clearError resets
        // it.
        mEditText.setSelected(true);
    }

    @Override
    public void onErrorFocus(String message) {
        // A null message does nothing; otherwise the error is shown and the parent is asked to
        // treat this view as its focused child.
        if (message != null) {
            showError(message);
            getParent().requestChildFocus(this, this);
        }
    }

    @Override
    public void onFieldValueChanged(TemplateField field, String value) {
        // Only a change to "payer.account" matters, and only while the user is not typing, so the
        // displayed text is not reformatted under the cursor.
        if ("payer.account".equals(field.name) && !mEditText.hasFocus()) {
            updateAppearance(false);
        }
    }

    public void setCurrency(String currency) {
        mEditText.changeCurrency(currency);
    }

    @Override
    public String getPrettyValue() {
        // Unlike getValue, returns the text exactly as displayed, formatting included.
        return getEditText().getText().toString();
    }

    public TextView getLabel() {
        return mLabel;
    }

    /**
     * Layout inflated by the constructor; a subclass may override it to use another layout with
     * the same view ids.
     */
    protected int getRoot() {
        return R.layout.template_amount;
    }
}
