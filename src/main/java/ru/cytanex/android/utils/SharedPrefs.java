/*
 * Typed get/put access to one private SharedPreferences file, holding the login, auth token,
 * install id, authentication flags, last user id, session duration and menu state. Each write uses
 * apply(), so the in-memory value changes at once and the disk write happens asynchronously.
 * Getters return a default when a key is absent: null for strings, false for flags,
 * INVALID_SESSION_DURATION for the duration and 15 for the menu state.
 */
package ru.cytanex.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class SharedPrefs {

    /**
     * Name of the preferences file; the constants after it are the keys inside that file.
     */
    private static final String PREF_NAME = "PREF_NAME";
    private static final String USER_LOGIN = "USER_LOGIN";
    private static final String AUTH_TOKEN = "AUTH_TOKEN";
    private static final String INSTALL_ID = "INSTALL_ID";
    private static final String IS_PIN_AUTH = "IS_PIN_AUTH";
    private static final String IS_FING_AUTH = "IS_FING_AUTH";
    private static final String IS_SUB_LOGIN = "IS_SUB_LOGIN";
    private static final String LAST_USER_ID = "LAST_USER_ID";
    private static final String SESSION_DURATION = "SESSION_DURATION";
    private static final String MENU_STATE = "MENU_STATE";
    private static final String IS_FIRST_SUCCESS_AUTH = "IS_FIRST_SUCCESS_AUTH";

    /**
     * Returned by getSessionDuration() when no duration has been stored.
     */
    public static final int INVALID_SESSION_DURATION = -1;

    private SharedPreferences sharedPreferences;

    public SharedPrefs(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The install id is created lazily: the first call stores a random UUID and every later call
     * returns it, until clear() removes it and a new one is generated.
     */
    public String getInstallId() {
        String installId = sharedPreferences.getString(INSTALL_ID, null);
        if (installId == null) {
            installId = UUID.randomUUID().toString();
            putInstallId(installId);
            return installId;
        } else {
            return installId;
        }
    }

    public void putInstallId(String installId) {
        sharedPreferences.edit().putString(INSTALL_ID, installId).apply();
    }

    public String getAuthToken() {
        return sharedPreferences.getString(AUTH_TOKEN, null);
    }

    public void putAuthToken(String authToken) {
        sharedPreferences.edit().putString(AUTH_TOKEN, authToken).apply();
    }

    public boolean subLogin() {
        return sharedPreferences.getBoolean(IS_SUB_LOGIN, false);
    }

    public void putSubLogin(boolean isSubLogin) {
        sharedPreferences.edit().putBoolean(IS_SUB_LOGIN, isSubLogin).apply();
    }

    public boolean pinAuth() {
        return sharedPreferences.getBoolean(IS_PIN_AUTH, false);
    }

    public void putPinAuth(boolean isPinAuth) {
        sharedPreferences.edit().putBoolean(IS_PIN_AUTH, isPinAuth).apply();
    }

    public boolean firstSuccessAuth() {
        return sharedPreferences.getBoolean(IS_FIRST_SUCCESS_AUTH, false);
    }

    public void putFirstSuccessAuth(boolean isFirstSuccessAuth) {
        sharedPreferences.edit().putBoolean(IS_FIRST_SUCCESS_AUTH, isFirstSuccessAuth).apply();
    }

    public String getLogin() {
        return sharedPreferences.getString(USER_LOGIN, null);
    }

    public void putLogin(String login) {
        sharedPreferences.edit().putString(USER_LOGIN, login).apply();
    }

    public boolean fingAuth() {
        return sharedPreferences.getBoolean(IS_FING_AUTH, false);
    }

    public void putFingAuth(boolean isFingAuth) {
        sharedPreferences.edit().putBoolean(IS_FING_AUTH, isFingAuth).apply();
    }

    /**
     * Callers can compare the result with INVALID_SESSION_DURATION to tell that no duration was
     * saved.
     */
    public int getSessionDuration() {
        return sharedPreferences.getInt(SESSION_DURATION, INVALID_SESSION_DURATION);
    }

    public void putSessionDuration(int duration) {
        sharedPreferences.edit().putInt(SESSION_DURATION, duration).apply();
    }

    public void putMenuState(int menuState) {
        sharedPreferences.edit().putInt(MENU_STATE, menuState).apply();
    }

    public int getMenuState() {
        return sharedPreferences.getInt(MENU_STATE, 15);
    }

    /**
     * Removes every key, including the install id and the auth token, not just the session data.
     */
    public void clear() {
        sharedPreferences.edit().clear().apply();
    }

    public String getLastUserId() {
        return sharedPreferences.getString(LAST_USER_ID, null);
    }

    public void putLastUserId(String userId) {
        sharedPreferences.edit().putString(LAST_USER_ID, userId).apply();
    }
}
