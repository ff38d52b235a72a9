/*
 * Contract for anything that can reload its content through refresh.
 */
package ru.cytanex.android.ui.fragments;

public interface Refresher {
    void refresh();
}
