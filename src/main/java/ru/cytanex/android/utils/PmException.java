/*
 * Checked exception that carries an error code next to its message. It is built either from an
 * explicit message and code, or from an IsFrontApiError's text and code. The string constants name
 * known codes, and is() and isInvalidSession() let callers branch on the code instead of the text.
 */
package ru.cytanex.android.utils;

import ru.cytanex.api.model.IsFrontApiError;

public class PmException extends Exception {
    public static final String ERROR_KEY = "ERROR_KEY";
    public static final String GENERAL = "GENERAL";
    public static final String LOGON_FAILURE = "LOGON_FAILURE";
    public static final String ALREADY_AUTHORIZED = "ALREADY_AUTHORIZED";
    public static final String CONNECTION = "CONNECTION";
    public static final String SIGNATURE_NOT_FOUND = "SIGNATURE_NOT_FOUND";
    public static final String INVALID_ACCOUNT = "INVALID_ACCOUNT";
    public static final String INVALID_SIGNATURE = "INVALID_SIGNATURE";
    public static final String DOCUMENT_NOT_FOUND = "DOCUMENT_NOT_FOUND";
    public static final String XML_PARSER = "XML_PARSER";
    public static final String MKEY_ERROR = "MKEY_ERROR";
    public static final String ACTION_FAILURE = "ACTION_FAILURE";
    public static final String INCORRECT_OLD_LOGIN = "INCORRECT_OLD_LOGIN";
    public static final String INCORRECT_NEW_LOGIN = "INCORRECT_NEW_LOGIN";
    public static final String INCORRECT_OLD_PASSWORD = "INCORRECT_OLD_PASSWORD";
    public static final String INCORRECT_NEW_PASSWORD = "INCORRECT_NEW_PASSWORD";
    public static final String INVALID_SESSION = "INVALID_SESSION";
    public static final String INCORRECT_PASSWORD = "INCORRECT_PASSWORD";
    public static final String KEY_INFO_NOT_FOUND = "KEY_INFO_NOT_FOUND";
    public static final String INVALID_AUTH_CODE = "INVALID_AUTH_CODE";

    /**
     * Kept here because the IsFrontApiError constructor does not pass the text to super;
     * getMessage returns this field in both cases.
     */
    private final String message;
    private final String code;

    public static boolean isInvalidSession(Throwable t) {
        // A null or any other Throwable type yields false.
        if (t instanceof PmException) {
            return ((PmException) t).is(INVALID_SESSION);
        }
        return false;
    }

    public PmException(String message, String code) {
        super(message);
        this.message = message;
        this.code = code;
    }

    public PmException(IsFrontApiError error) {
        this.message = error.text;
        this.code = error.code;
    }

    public boolean is(String code) {
        // Null-safe on both sides: an exception without a code matches nothing, and a null
        // argument never matches.
        return code != null && this.code != null && this.code.equals(code);
    }

    @Override
    public String getMessage() {
        return message;
    }

    public String getCode() {
        return code;
    }
}
