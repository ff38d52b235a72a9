package ru.cytanex.android.ui.widgets;

/**
 * Told about each new value of a PmWidget; null means no value.
 */
public interface ValueChangeListener<T> {
    void onValueChanged(T newValue);
}
