package spike.views;

import android.content.Context;
import android.widget.Toast;

/**
 * Stands in for the unserved {@code spike} library: a toast that replaces the one it showed
 * before instead of queueing after it.
 */
public final class Singletoast {

    private static Toast current;

    private Singletoast() {
    }

    public static void show(Context context, int resId) {
        if (current != null) current.cancel();
        current = Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT);
        current.show();
    }
}
