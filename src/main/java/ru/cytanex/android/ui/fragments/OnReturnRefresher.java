/*
 * Declares one refresh hook with no arguments for implementers to run.
 */
package ru.cytanex.android.ui.fragments;

public interface OnReturnRefresher {
    void onReturnRefresh();
}
