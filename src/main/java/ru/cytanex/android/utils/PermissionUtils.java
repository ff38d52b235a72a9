/*
 * Wraps Android runtime permission checks and requests for three fixed groups: location, external
 * storage write and fingerprint. The public methods pass to private helpers that count granted
 * permissions, and all requests share one request code. The static helpers at the end read the
 * grantResults array delivered to the permission callback. A group counts as granted when at least
 * one of its permissions is granted, so location passes with coarse access alone.
 */
package ru.cytanex.android.utils;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.USE_FINGERPRINT;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class PermissionUtils {
    /**
     * Every request uses this code, so the activity or fragment callback must compare requestCode
     * with it to recognise these results.
     */
    public final static int REQUEST_CODE_PERMISSIONS = 64;
    /**
     * Holds both precision levels; the check helpers treat the group as granted if either one is.
     */
    private final static String[] LOCATION = {ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION};
    private final static String[] EXTERNAL_STORAGE = {WRITE_EXTERNAL_STORAGE};
    private final static String[] FINGERPRINT = {USE_FINGERPRINT};

    public static boolean checkLocation(Activity activity) {
        return check(activity, LOCATION) > 0;
    }

    public static void requestLocation(Activity activity) {
        request(activity, LOCATION);
    }
    public static void requestLocation(Fragment fragment) {
        request(fragment, LOCATION);
    }

    public static boolean checkAndRequestLocation(Activity activity) {
        return checkAndRequest(activity, LOCATION);
    }

    public static boolean checkExternalStorage(Activity activity) {
        return check(activity, EXTERNAL_STORAGE) > 0;
    }

    public static void requestExternalStorage(Activity activity) {
        request(activity, EXTERNAL_STORAGE);
    }

    public static boolean checkAndRequestExternalStorage(Activity activity) {
        return checkAndRequest(activity, EXTERNAL_STORAGE);
    }

    public static boolean checkAndRequestExternalStorage(Fragment fragment) {
        return checkAndRequest(fragment, EXTERNAL_STORAGE);
    }

    public static boolean checkFingerPrint(Activity activity) {
        return check(activity, FINGERPRINT) > 0;
    }

    public static void requestFingerPrint(Activity activity) {
        request(activity, FINGERPRINT);
    }

    public static boolean checkAndRequestFingerprint(Activity activity) {
        return checkAndRequest(activity, FINGERPRINT);
    }

    /**
     * Returns how many of the given permissions are granted, from 0 to permissions.length; callers
     * only test whether the count is above zero.
     */
    private static int check(Activity activity, String[] permissions) {
        int granted = 0;
        for (String permission : permissions) {
            if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(activity, permission)) {
                granted++;
            }
        }
        return granted;
    }

    private static int check(Fragment fragment, String[] permissions) {
        int granted = 0;
        for (String permission : permissions) {
            // The fragment must be attached, so that getContext returns a context to check
            // against.
            if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(fragment.getContext(), permission)) {
                granted++;
            }
        }
        return granted;
    }

    private static void request(Activity activity, String[] permissions) {
        // Asynchronous: the answer arrives later through the activity's permission result
        // callback, with REQUEST_CODE_PERMISSIONS.
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE_PERMISSIONS);
    }

    private static void request(Fragment fragment, String[] permissions) {
        // Goes through the fragment, so the result is delivered to the fragment's own callback
        // rather than the activity's.
        fragment.requestPermissions(permissions, REQUEST_CODE_PERMISSIONS);
    }

    private static boolean checkAndRequest(Activity activity, String[] permissions) {
        // Requests the whole group only when none of it is granted; false then means the answer is
        // still pending, not that it was refused.
        boolean granted = check(activity, permissions) > 0;
        if (!granted) {
            request(activity, permissions);
            return false;
        }
        return true;
    }

    private static boolean checkAndRequest(Fragment fragment, String[] permissions) {
        boolean granted = check(fragment, permissions) > 0;
        if (!granted) {
            request(fragment, permissions);
            return false;
        }
        return true;
    }

    public static int permissionsGrantedCount(int[] grantResults) {
        // Counts PERMISSION_GRANTED entries; an empty array gives 0.
        int count = 0;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PERMISSION_GRANTED) {
                count++;
            }
        }
        return count;
    }

    public static boolean grantedAll(int[] grantResults) {
        // An empty array skips the loop and yields true.
        for (int grantResult : grantResults) {
            if (grantResult != PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean[] permissionsGranted(int[] grantResults) {
        // The result runs parallel to grantResults: index i is true when that entry equals
        // PERMISSION_GRANTED.
        boolean[] permissionsGranted = new boolean[grantResults.length];
        for (int i = 0; i < grantResults.length; i++) {
            permissionsGranted[i] = grantResults[i] == PERMISSION_GRANTED;
        }
        return permissionsGranted;
    }

    public static boolean permissionGranted(String perm, String[] permissions, int[] grantResults) {
        // The loop is bounded by grantResults, so permissions must be at least as long. The first
        // matching name decides, and a name that is not there gives false; TextUtils.equals
        // accepts null names.
        for (int i = 0; i < grantResults.length; i++) {
            if (TextUtils.equals(permissions[i], perm)) {
                return grantResults[i] == PERMISSION_GRANTED;
            }
        }
        return false;
    }
}
