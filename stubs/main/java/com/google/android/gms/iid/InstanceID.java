/*
 * Stand-in for com.google.android.gms.iid.InstanceID of the Google Play services "iid" library,
 * which no registry serves. It has only the members that GcmClient calls. With no Play services
 * back end to register with, it hands out a token made once per installation and kept in the
 * app's private preferences, one per sender and scope, as the real one returns the same token
 * until the app is reinstalled.
 */
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public class InstanceID {

    private static final String PREFS = "com.google.android.gms.iid.InstanceID";
    private static final String KEY_ID = "id";

    private static InstanceID sInstance;

    private final SharedPreferences mPrefs;

    private InstanceID(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized InstanceID getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new InstanceID(context);
        }
        return sInstance;
    }

    /**
     * Throws IOException, as the real one does when it cannot register, if the preferences cannot
     * be written.
     */
    public synchronized String getToken(String authorizedEntity, String scope) throws IOException {
        final String key = "token|" + authorizedEntity + "|" + scope;
        String token = mPrefs.getString(key, null);
        if (token == null) {
            String id = mPrefs.getString(KEY_ID, null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
            }
            token = id + ":" + UUID.randomUUID().toString().replace("-", "");
            if (!mPrefs.edit().putString(KEY_ID, id).putString(key, token).commit()) {
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
        }
        return token;
    }
}
