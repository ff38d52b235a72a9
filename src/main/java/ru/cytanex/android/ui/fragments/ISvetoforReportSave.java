/*
 * Gives implementers a default way to report a save result as a simple alert dialog.
 */
package ru.cytanex.android.ui.fragments;

import android.app.AlertDialog;
import android.content.Context;

import ru.cytanex.android.R;

public interface ISvetoforReportSave {

    default void onReportSaved(Context context, String saved) {
        // The OK button has no listener, so pressing it only dismisses the dialog.
        new AlertDialog.Builder(context).setMessage(saved)
                .setPositiveButton(context.getString(R.string.ok), null)
                .create()
                .show();
    }

}
