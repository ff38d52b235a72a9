package ru.cytanex.android.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

/**
 * Names, types and shareable Uris of the files that messages attach and that documents are saved
 * to.
 */
public class UriUtils {

    /**
     * A content Uri for the file that other apps can be granted to open, under the authority the
     * manifest declares for the app's FileProvider.
     */
    public static Uri getPublicUri(Context context, File file) {
        final String authority;
        try {
            authority = context.getPackageManager()
                    .getProviderInfo(new ComponentName(context, FileProvider.class), 0).authority;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("No FileProvider declared", e);
        }
        return FileProvider.getUriForFile(context, authority, file);
    }

    /**
     * The display name the provider gives, else the last path segment; null when neither exists.
     */
    public static String getResourceName(Context context, Uri uri) {
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                    return cursor.getString(0);
                }
            }
        }
        return uri.getLastPathSegment();
    }

    /**
     * The type registered for the file name's extension; null when it is unknown.
     */
    public static String getMimeType(Context context, Uri uri) {
        final String name = getResourceName(context, uri);
        final int dot = name == null ? -1 : name.lastIndexOf('.');
        if (dot < 0) {
            return null;
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
    }
}
