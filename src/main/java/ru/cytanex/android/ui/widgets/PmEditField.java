/*
 * Builds a labelled text input from the widget_edit_field layout and fills the title and
 * placeholder from XML attributes. Every text change, whether typed or set through
 * setCurrentValue, first clears the error and then goes to each registered listener with the whole
 * text. The hint line and the error line share one place. setError hides the hint while an error
 * shows, and when the error is cleared it shows the hint again if the hint has text. setHint keeps
 * the hint hidden while the error is visible, and setVisibilityFlags overrides all three lines
 * directly.
 */
package ru.cytanex.android.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.cytanex.android.R;

/**
 * Text field in the PmSpinner style: title above, hint or error line below, optional icon and
 * sub line. XML takes android:title and android:hint (the placeholder inside the field). Each edit
 * clears the error and is passed to the listeners.
 */
public class PmEditField extends LinearLayout implements PmWidget<String> {

    private final TextView textTitle;
    private final TextView textHint;
    private final TextView textError;
    private final TextView textSub;
    private final ImageView imageIcon;
    private final EditText editText;

    private final List<ValueChangeListener<String>> valueChangeListeners = new ArrayList<>();

    public PmEditField(Context context) {
        this(context, null);
    }

    public PmEditField(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical, so the inflated title, field and lines stack instead of sitting side by side.
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.widget_edit_field, this, true);
        textTitle = findViewById(R.id.text_title);
        textHint = findViewById(R.id.text_hint);
        textError = findViewById(R.id.text_error);
        textSub = findViewById(R.id.text_sub);
        imageIcon = findViewById(R.id.image_icon);
        editText = findViewById(R.id.edit_text);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PmEditField);
        try {
            setTitle(a.getText(R.styleable.PmEditField_android_title));
            // android:hint goes to the EditText as its placeholder, not to the hint line below,
            // which only setHint fills.
            editText.setHint(a.getText(R.styleable.PmEditField_android_hint));
        } finally {
            // Recycled in finally, so the array is released even when setTitle throws.
            a.recycle();
        }

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit, including one made by setCurrentValue, wipes a shown error before the
                // listeners run.
                setError(null);
                String value = s.toString();
                // Iterates over a copy, so a listener may add or remove listeners during the call
                // without a ConcurrentModificationException.
                for (ValueChangeListener<String> listener : new ArrayList<>(valueChangeListeners)) {
                    listener.onValueChanged(value);
                }
            }
        });
    }

    public EditText getEditText() {
        return editText;
    }

    @Override
    public void setTitle(CharSequence title) {
        textTitle.setText(title);
        // A null or empty title hides the row entirely.
        textTitle.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    @Override
    public void setHint(CharSequence hint) {
        textHint.setText(hint);
        // While an error is visible, the new hint text is stored but kept hidden; a later
        // setError(null) shows it.
        textHint.setVisibility(textError.getVisibility() == VISIBLE || TextUtils.isEmpty(hint) ? GONE : VISIBLE);
    }

    @Override
    public void setError(CharSequence error) {
        // Null clears the error. While an error shows, it takes the hint's place.
        boolean hasError = error != null;
        // The selected state is true exactly while an error is set, for state-based drawables on
        // the field.
        editText.setSelected(hasError);
        textError.setText(hasError ? error : "");
        textError.setVisibility(hasError ? VISIBLE : GONE);
        // Example: clearing the error with the hint text "Optional" set makes the hint VISIBLE;
        // with an empty hint it stays GONE.
        textHint.setVisibility(hasError || TextUtils.isEmpty(textHint.getText()) ? GONE : VISIBLE);
    }

    /** 0 clears the error. */
    public void setError(int resId) {
        // Resource id 0 maps to null, so it clears the error instead of failing the string lookup.
        setError(resId == 0 ? null : getContext().getString(resId));
    }

    @Override
    public void setIcon(Drawable image) {
        imageIcon.setImageDrawable(image);
        // A null drawable hides the icon slot.
        imageIcon.setVisibility(image != null ? VISIBLE : GONE);
    }

    @Override
    public void setSubText(CharSequence text) {
        // Made visible even for null or empty text; only setVisibilityFlags hides it again.
        textSub.setVisibility(VISIBLE);
        textSub.setText(text);
    }

    @Override
    public void addValueChangedListener(ValueChangeListener<String> listener) {
        // Duplicates are ignored, so a listener is called at most once per change.
        if (!valueChangeListeners.contains(listener)) valueChangeListeners.add(listener);
    }

    @Override
    public void removeValueChangedListener(ValueChangeListener<String> listener) {
        valueChangeListeners.remove(listener);
    }

    /** Null empties the field. */
    @Override
    public void setCurrentValue(String value) {
        // Goes through the text watcher, so the listeners are notified and the error is cleared.
        editText.setText(value == null ? "" : value);
    }

    /** The text as typed; never null. */
    @Override
    public String getCurrentValue() {
        return editText.getText().toString();
    }

    @Override
    public void setVisibilityFlags(int flags) {
        // Bits: 1 error, 2 hint, 4 sub.
        textError.setVisibility((flags & 1) > 0 ? VISIBLE : GONE);
        // Example: flags 6 shows the hint and sub lines and hides the error; the hint shows even
        // if its text is empty.
        textHint.setVisibility((flags & 2) > 0 ? VISIBLE : GONE);
        textSub.setVisibility((flags & 4) > 0 ? VISIBLE : GONE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The inner EditText is toggled too, because it is a separate view from the layout.
        editText.setEnabled(enabled);
    }
}
