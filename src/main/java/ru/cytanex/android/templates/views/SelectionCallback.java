package ru.cytanex.android.templates.views;

/**
 * Told the value picked in a field; null when the empty choice was picked.
 */
public interface SelectionCallback {

    void selectedValue(String value);
}
