package ru.cytanex.api.internal;

/**
 * Base64 decoding for the library, which does not depend on android.util. Line breaks and other
 * whitespace in the input are skipped, as the server wraps long contents.
 */
public final class Base64 {

    private Base64() {
    }

    public static byte[] decode(String str, int flags) {
        return java.util.Base64.getMimeDecoder().decode(str);
    }
}
