/*
 * Contract every dictionary item meets: a string id and a display name.
 */
package ru.cytanex.android.ui.utils.dictionaty;

public interface Dictionable {

    String getId();

    String getName();
}
