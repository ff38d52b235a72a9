package ru.cytanex.api;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Hashing and signing helpers of the login protocol, and XML text escaping.
 */
public final class IsFrontApiUtils {

    private static final String DEFAULT_SIGNATURE_ALGORITHM = "HmacSHA256";

    private IsFrontApiUtils() {
    }

    /** Lower-case hex SHA-256 of the bytes. */
    public static String sha256(byte[] data) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(data));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Answer to a password login challenge: sha256(sha256(salt + password) + challenge), so the
     * password itself never travels and the server only keeps sha256(salt + password).
     */
    public static String createPasswordHash(String password, String salt, String challenge) {
        String stored = sha256(((salt == null ? "" : salt) + password).getBytes(StandardCharsets.UTF_8));
        return sha256((stored + (challenge == null ? "" : challenge)).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Signs the server's challenge with the mobile key: lower-case hex HMAC of the UTF-8 challenge,
     * HmacSHA256 unless another algorithm is given.
     */
    public static String generateMobileKeySignature(String challenge, byte[] key, String algorithm) {
        String alg = algorithm == null ? DEFAULT_SIGNATURE_ALGORITHM : algorithm;
        try {
            Mac mac = Mac.getInstance(alg);
            mac.init(new SecretKeySpec(key, alg));
            return hex(mac.doFinal(challenge.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Escapes the five XML special characters of element text. */
    public static String escapeXml(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
