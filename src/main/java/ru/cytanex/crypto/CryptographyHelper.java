package ru.cytanex.crypto;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Makes new mobile keys and encrypts them for storage under a key derived from the PIN and the
 * device's ANDROID_ID (PBKDF2 with a random salt, AES-GCM). The GCM tag makes a wrong PIN or
 * another device fail to decode instead of giving other bytes.
 */
public class CryptographyHelper {

    private static final int MKEY_LENGTH = 32;
    private static final int SALT_LENGTH = 16;
    private static final int IV_LENGTH = 12;
    private static final int ITERATIONS = 10000;
    private static final int KEY_BITS = 256;
    private static final int TAG_BITS = 128;

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * A new random mobile key.
     */
    public static byte[] getPinBytes() {
        return random(MKEY_LENGTH);
    }

    public static CipherBundle encode(String androidId, byte[] key, String pin) throws GeneralSecurityException {
        final byte[] salt = random(SALT_LENGTH);
        final byte[] iv = random(IV_LENGTH);
        return new CipherBundle(salt, cipher(Cipher.ENCRYPT_MODE, pin, androidId, salt, iv).doFinal(key), iv);
    }

    /**
     * Throws GeneralSecurityException when the PIN or the ANDROID_ID differ from the ones used by
     * encode.
     */
    public byte[] decode(String pin, String androidId, CipherBundle bundle) throws GeneralSecurityException {
        return cipher(Cipher.DECRYPT_MODE, pin, androidId, bundle.salt, bundle.iv).doFinal(bundle.data);
    }

    private static Cipher cipher(int mode, String pin, String androidId, byte[] salt, byte[] iv)
            throws GeneralSecurityException {
        final PBEKeySpec spec = new PBEKeySpec((pin + ":" + androidId).toCharArray(), salt, ITERATIONS, KEY_BITS);
        final byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
        final Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(TAG_BITS, iv));
        return cipher;
    }

    private static byte[] random(int length) {
        final byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return bytes;
    }
}
