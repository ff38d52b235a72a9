/*
 * Lets a screen hand back its extra data as one Serializable value.
 */
package ru.cytanex.android.ui.fragments;

import java.io.Serializable;

public interface ExtrasHelper {

    Serializable getExtras();

}
