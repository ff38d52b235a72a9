package spike.utils;

import android.content.Context;

/** Stands in for the unserved {@code spike} library: resource helpers. */
public final class ResUtils {

    private ResUtils() {
    }

    /** Density-independent pixels to whole pixels, rounded. */
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
