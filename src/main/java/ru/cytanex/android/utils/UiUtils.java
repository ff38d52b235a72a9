/*
 * Shows and hides the soft keyboard for a view through the input method service of the view's
 * context, clearing focus before hiding or requesting it before showing.
 */
package ru.cytanex.android.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Focus and soft keyboard helpers.
 */
public final class UiUtils {

    private UiUtils() {
    }

    public static void hideKeyboard(View view) {
        inputMethodManager(view).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void clearFocusHideKeyboard(View view) {
        view.clearFocus();
        hideKeyboard(view);
    }

    public static void requestFocusShowKeyboard(View view) {
        // Focus comes first so the view is the one that receives input; SHOW_IMPLICIT marks the
        // request as not explicitly made by the user.
        view.requestFocus();
        inputMethodManager(view).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    private static InputMethodManager inputMethodManager(View view) {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
