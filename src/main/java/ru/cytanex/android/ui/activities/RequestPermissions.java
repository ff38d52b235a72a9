package ru.cytanex.android.ui.activities;

/**
 * A host that asks for permissions on behalf of a view and hands the answer to its listener.
 * requestCode must be within [1, 255].
 */
public interface RequestPermissions {

    interface Listener {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    void requestPermissions(int requestCode, String[] permissions, Listener listener);
}
