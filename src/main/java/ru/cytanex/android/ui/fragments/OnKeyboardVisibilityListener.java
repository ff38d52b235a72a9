/*
 * Declares one callback that takes a boolean visibility flag.
 */
package ru.cytanex.android.ui.fragments;

public interface OnKeyboardVisibilityListener {
    void onVisibilityChanged(boolean visible);
}
