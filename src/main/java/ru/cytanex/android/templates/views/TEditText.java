/*
 * Renders a template text field as a Material TextInputLayout and connects its input to the
 * template model. Every text change passes through one TextWatcher, which notifies the model's
 * updater and shows the field hint only while the box is empty. The Done key hides the keyboard
 * and notifies every model event listener unless that is turned off. validate checks the trimmed
 * text against the field's regex rules and required flag, and shows the first failing message
 * through the input layout's error. Subclasses can replace the layout through getRoot and the key
 * filter through getKeyListener.
 */
package ru.cytanex.android.templates.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DialerKeyListener;
import android.text.method.DigitsKeyListener;
import android.text.method.KeyListener;
import android.text.method.TextKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateViewBlock;
import ru.cytanex.android.utils.UiUtils;
import ru.cytanex.api.model.TemplateField;

public class TEditText extends TAbstractView {

    @BindView(R.id.root) ViewGroup root;
    @BindView(R.id.example) TextView mExample;
    @BindView(R.id.label) TextView mLabel;

    @BindView(R.id.custom_buttons) ViewGroup lightButtons;
    @BindView(R.id.info_buttons) ViewGroup infoButtons;

    @BindView(R.id.edit_text) TextInputEditText mEditText;

    @BindView(R.id.layout_edit_text) TextInputLayout mTextInputLayout;

    @BindView(R.id.under_hint) TextView underHint;

    protected TemplateModel.Updater mUpdater;

    protected final TextWatcher mTextWatcher;

    /**
     * When false, the Done key still hides the keyboard, but no model listener hears of it.
     */
    protected boolean mTriggerDoneActionListener = true;

    public TEditText(Context context, TemplateModel templateModel, TemplateViewBlock viewBlock, TemplateField field) {
        super(context, templateModel, viewBlock, field);
        // getRoot runs inside this constructor, before any subclass field is assigned.
        LayoutInflater.from(context).inflate(getRoot(), this, true);
        ButterKnife.bind(this);

        mUpdater = new TemplateModel.Updater(this);
        // The key filter follows mField.type; getKeyListener holds the mapping.
        mEditText.setKeyListener(getKeyListener(mField.type));
        mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                mUpdater.update();

                // The hint is cleared while there is input and restored from mField.hint when the
                // box is emptied.
                if (s.length() > 0) {
                    mEditText.setHint(null);
                } else {
                    mEditText.setHint(mField.hint);
                }
            }
        };
        mEditText.addTextChangedListener(mTextWatcher);
        mEditText.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                UiUtils.clearFocusHideKeyboard(view);
                if (mTriggerDoneActionListener && mModel.getEventListener() != null)
                    for (TemplateModel.EventListener listener : mModel.getEventListener())
                        listener.onEditFieldDoneEditing();
                // Returning true consumes Done; any other action returns false and keeps its
                // default handling.
                return true;
            }
            return false;
        });
    }

    @Override
    public void onFieldValueChanged(TemplateField field, String val) {

    }

    @Override
    public void setupInitialValues() {
        if (!TextUtils.isEmpty(mField.defaultValue)) {
            mEditText.setHint(mField.hint);
        }

        // label and example are optional in the layout, so either may be null here.
        if (mLabel != null)
            mLabel.setText(mField.label);

        if (TextUtils.isEmpty(mField.example)) {
            if (mExample != null) {
                mExample.setVisibility(GONE);
            }
        } else {
            if (mExample != null) {
                mExample.setVisibility(VISIBLE);
                mExample.setText(mField.example);
            }
        }

        mEditText.setTag(mField.label);
        // Runs last so the initial text passes through the TextWatcher and notifies the updater
        // once setup is complete.
        setValue(mField.defaultValue);
    }

    @Override
    public boolean validate() {
        // With no rule list the field passes, even when it is required and empty.
        if (mField.validationRules == null) return true;
        String val = getValue();
        // An optional field with empty input passes unless needRequest is true. For example,
        // required false, needRequest null and text '' return true here.
        if (!mField.required && !(mField.needRequest != null && mField.needRequest) && val.isEmpty()) return true;
        // Rules run in list order and the first mismatch wins; matches needs the whole trimmed
        // text to fit the pattern.
        for (TemplateField.ValidationRule vr : mField.validationRules) {
            if (!val.matches(vr.regexp)) {
                showError(vr.message);
                return false;
            }
        }
        // Reached only after every rule matched, so a rule that rejects empty text shows its own
        // message before this one.
        if (mField.required && val.isEmpty()) {
            showError(getContext().getString(R.string.error_empty));
            return false;
        }
        return true;
    }

    @Override
    public void onErrorFocus(String message) {
        if (message != null) {
            showError(message);
        }
        mEditText.requestFocus();
    }

    @Override
    public void setUserInteractionEnabled(boolean enabled) {
        mEditText.setEnabled(enabled);
        if (!enabled) {
            mEditText.setHint("");
            mEditText.clearFocus();
        } else {
            mEditText.setHint(mField.hint);
            // Setting the same text again fires the TextWatcher, which updates the model and sets
            // the hint to suit the current length.
            mEditText.setText(mEditText.getText());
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
        // Trimmed, so ' 12 ' is reported and validated as '12'.
        return mEditText.getText().toString().trim();
    }

    public void addCustomButton(View view, int where, LinearLayout.LayoutParams params) {
        lightButtons.addView(view, where, params);
    }

    public void addInfoButton(View view, int where, ViewGroup.LayoutParams params) {
        infoButtons.addView(view, where, params);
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
        // The selected flag marks the box as in error until clearError resets it.
        mEditText.setSelected(true);
    }

    @Override
    public boolean setValue(String value) {
        mEditText.setText(value);
        return true;
    }

    public EditText getEditText() {
        return mEditText;
    }

    public void triggerDoneActionListener(boolean state) {
        mTriggerDoneActionListener= state;
    }

    public void removeDefaultTextWatcher() {
        // After this call, typing no longer reaches the updater and the hint no longer switches
        // with the text length.
        mEditText.removeTextChangedListener(mTextWatcher);
    }

    protected static KeyListener getKeyListener(String type) {
        KeyListener keyListener;
        // A null type throws NullPointerException from this switch. 'decimal' accepts digits and a
        // decimal point with no sign, 'integer' accepts digits only, 'phone' accepts dialer
        // characters, and any other type accepts free text.
        switch (type) {
            case "decimal":
                keyListener = DigitsKeyListener.getInstance(false, true);
                break;
            case "phone":
                keyListener = DialerKeyListener.getInstance();
                break;
            case "integer":
                keyListener = DigitsKeyListener.getInstance(false, false);
                break;
            default:
                return TextKeyListener.getInstance();
        }
        return keyListener;
    }

    protected @LayoutRes int getRoot() {
        return R.layout.template_edit;
    }
}
