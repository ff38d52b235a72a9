package ru.cytanex.android.ui.activities;

import android.content.Intent;

/**
 * A host that starts an activity on behalf of a view and hands the result to its listener.
 * requestCode must be within [1, 255].
 */
public interface ActivityResult {

    interface Listener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    void startActivityForResult(Intent intent, int requestCode, Listener listener);
}
