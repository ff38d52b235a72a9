/*
 * Phone input that rewrites the typed text into the mask "+7 (XXX) XXX XX XX" on every change,
 * capped at 18 characters. The constructor turns off the parent's first-number insertion, removes
 * its focus listener and error icon, and sets a single line. The end icon becomes a contact picker
 * that first asks for the contacts permission. getPrettyValue passes the raw value to a formatting
 * helper.
 */
package ru.cytanex.android.templates.views;

import android.Manifest;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateViewBlock;
import ru.cytanex.android.ui.activities.RequestPermissions;
import ru.cytanex.android.utils.FormatUtils;
import ru.cytanex.api.model.TemplateField;

@SuppressWarnings("unused")
public class TWPhoneEdit extends TPhoneEdit {

    public static final String TYPE = "tw_phone_edit";

    public TWPhoneEdit(@NonNull Context context, TemplateModel model, TemplateViewBlock templateViewBlock, TemplateField field) {
        super(context, model, templateViewBlock, field);

        shouldAddFirstNumber = false;

        TextWatcher textWatcher = new TextWatcher() {

            // Set while the watcher writes its own formatted text, because setText fires
            // afterTextChanged again and would otherwise reformat in a loop.
            private boolean mSelfChange;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s==null || mSelfChange) return;

                // Keeps only the digits, e.g. "+7 (999) 12" becomes "799912". The first '7' is
                // then dropped as the country code, giving "99912".
                String trunkNumber = s.toString().replaceAll("(\\D*)", "");
                // A lone "7" or "8" is a first key press in an empty field. "7" becomes "+7 (".
                // "8" also becomes "+7 (", but its digit is dropped.
                boolean justOne7 = s.toString().length()==1 && s.toString().equals("7");
                if (!justOne7) trunkNumber = trunkNumber.replaceFirst("7", "");
                boolean justOne8 = s.toString().length()==1 && s.toString().equals("8");
                StringBuilder sb = new StringBuilder();

                int i = 0;
                // Separators go before digit indices 0, 3, 6 and 8, so "9991234567" becomes "+7
                // (999) 123 45 67".
                for (Character ch : trunkNumber.toCharArray()) {
                    if (i==0) {
                        if (justOne7)
                            sb.append("+");
                        else
                            sb.append("+7 (");
                    } else if (i==3) {
                        sb.append(") ");
                    } else if (i==6) {
                        sb.append(" ");
                    } else if (i==8){
                        sb.append(" ");
                    }
                    if (!justOne8)
                        sb.append(ch);
                    if (justOne7)
                        sb.append(" (");
                    i++;
                }

                mSelfChange = true;

                // A cursor inside the text keeps its index, clipped to the new length. A cursor at
                // the end stays at the end.
                int texStart = mEditText.getSelectionStart();
                boolean needsResetPos = mEditText.getSelectionStart()!=mEditText.length();
                mEditText.setText(sb.toString());
                if (needsResetPos)
                    mEditText.setSelection(Math.min(texStart, sb.length()));
                else
                    mEditText.setSelection(sb.length());

                mSelfChange = false;

                // Every formatted edit clears any shown error.
                clearError();
            }
        };

        mEditText.addTextChangedListener(textWatcher);
        // 18 is the length of a full mask such as "+7 (999) 123 45 67".
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        mEditText.setOnFocusChangeListener(null);
        mEditText.setSingleLine();
        mTextInputLayout.setErrorIconDrawable(null);
    }

    @Override
    public void clearError() {
        mTextInputLayout.setError(null);
        mTextInputLayout.setErrorEnabled(false);
        mEditText.setTextColor(ResourcesCompat.getColorStateList(getResources(), R.color.tw_edit_text_text_color, null));
        mEditText.setHintTextColor(ResourcesCompat.getColorStateList(getResources(), R.color.tw_edit_text_text_color, null));
        mTextInputLayout.setEndIconTintList(ResourcesCompat.getColorStateList(getResources(), R.color.tw_edit_text_text_color, null));
        mEditText.setSelected(false);
    }

    @Override
    public void showError(String error) {
        mTextInputLayout.setError(error);
        mTextInputLayout.setEndIconTintList(ResourcesCompat.getColorStateList(getResources(), R.color.text_field_error, null));
        mEditText.setHintTextColor(ResourcesCompat.getColorStateList(getResources(), R.color.text_field_error, null));
        mEditText.setSelected(true);
        mEditText.setTextColor(getResources().getColor(R.color.text_field_error));
    }

    @Override
    public String getPrettyValue() {
        return FormatUtils.formatClearPhoneNumber(getValue());
    }

    @Override
    protected void createPickContactButton(Context context) {
        mTextInputLayout.setEndIconDrawable(R.drawable.ic_pick_contact);

        mTextInputLayout.setEndIconOnClickListener(view -> {
            ((RequestPermissions) context).requestPermissions(REQUEST_CODE_PERMISSION, new String[] {Manifest.permission.READ_CONTACTS}, this);
        });
    }

    @Override
    protected int getRoot() {
        return R.layout.tw_template_edit;
    }
}
