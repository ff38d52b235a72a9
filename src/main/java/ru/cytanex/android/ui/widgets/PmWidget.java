package ru.cytanex.android.ui.widgets;

import android.graphics.drawable.Drawable;

/**
 * Form field with a title, a value, a hint line, an error line and a sub line. Visibility flags:
 * 1 error, 2 hint, 4 sub.
 */
public interface PmWidget<T> {

    void setTitle(CharSequence title);

    void setHint(CharSequence hint);

    /** Null clears the error. */
    void setError(CharSequence error);

    void setIcon(Drawable image);

    void setSubText(CharSequence text);

    void addValueChangedListener(ValueChangeListener<T> listener);

    void removeValueChangedListener(ValueChangeListener<T> listener);

    void setCurrentValue(T value);

    T getCurrentValue();

    void setVisibilityFlags(int flags);
}
