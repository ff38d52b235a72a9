/*
 * Keeps two strings, a key in hex and its hash, in a private preferences file. Each is encrypted
 * with RSA under an Android Keystore key pair whose alias equals the preference name, then stored
 * as Base64 text. encrypt and decrypt first call init, which loads the keystore once;
 * getPrivateKeyEntry then generates a pair for the alias if none exists, choosing the generator
 * spec by API level. The same object also hands out cache subdirectories and saves a CacheMetadata
 * tree as JSON in the app cache directory.
 */
package ru.cytanex.android.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.spec.RSAKeyGenParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.security.auth.x500.X500Principal;

import timber.log.Timber;

public class EncryptedStore implements Store {

    /**
     * Per-provider string maps that Gson serializes under the short keys "p" and "m", so a saved
     * file looks like {"p":{"name":{"m":{"k":"v"}}}}.
     */
    public static class CacheMetadata {
        public static class Provider {
            @SerializedName("m")
            private Map<String, String> map;

            public Provider() {
                this.map = new HashMap<>();
            }

            public Map<String, String> map() {
                return map;
            }
        }

        @SerializedName("p")
        private Map<String, Provider> providers;

        public CacheMetadata() {
            this.providers = new HashMap<>();
        }

        /**
         * Creates and stores an empty Provider on the first lookup of a name. Changes made through
         * map() therefore land inside this object and are written by the next saveCacheMetadata.
         */
        public Provider get(String pName) {
            Provider provider = providers.get(pName);
            if (provider == null) {
                provider = new Provider();
                providers.put(pName, provider);
            }

            return provider;
        }
    }

    private static final String DIR_PICASSO_CACHE           = "picasso";
    private static final String DIR_MESSAGE_ATTACHMENTS_CACHE = "message_attachments";
    private static final String FILE_CACHE_METADATA         = "cache_metadata";

    /**
     * Preference names; each one is also the keystore alias of the key pair that encrypts its
     * value.
     */
    private static final String PREFS_NAME      = "encrypted_store";
    private static final String PREFS_KEY_HEX   = "key_hex";
    private static final String PREFS_KEY_HASH  = "key_hash";

    private static final Charset PREFS_CHARSET      = Charset.forName("UTF-8");

    /**
     * RSA modulus size in bits. With PKCS#1 v1.5 padding, a 2048-bit key accepts at most 256 - 11
     * = 245 plaintext bytes per doFinal call, and longer input makes encrypt throw.
     */
    private static final int KEY_SIZE               = 2048;

    private static final String CIPHER_ALGORITHM    = "RSA";
    private static final String CIPHER_MODE         = "NONE";
    private static final String CIPHER_PADDING      = "PKCS1Padding";

    private final Gson gson;
    /**
     * Set by init on the first encrypt or decrypt and reused after that; it stays null until then.
     */
    private KeyStore androidKeyStore;

    private final Context context;
    private final SharedPreferences prefs;

    public EncryptedStore(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.gson = new Gson();
    }

    @Override
    public void storeKeyHex(String keyHex) {
        String encrypted = encrypt(PREFS_KEY_HEX, keyHex.getBytes(PREFS_CHARSET));
        // apply writes to disk in the background, but the in-memory preferences hold the new value
        // at once, so a following getKeyHex reads it.
        prefs.edit().putString(PREFS_KEY_HEX, encrypted).apply();
    }

    @Override
    public String getKeyHex() {
        // Null when nothing was stored or after clear. decrypt also yields null when the key pair
        // for the alias cannot be obtained, while a ciphertext that fails to decrypt throws
        // unchecked.
        String encrypted = prefs.getString(PREFS_KEY_HEX, null);
        if (encrypted == null)
            return null;

        byte[] key = decrypt(PREFS_KEY_HEX, encrypted);
        if (key == null)
            return null;

        return new String(key, PREFS_CHARSET);
    }

    @Override
    public void storeKeyHash(String keyHash) {
        String encrypted = encrypt(PREFS_KEY_HASH, keyHash.getBytes(PREFS_CHARSET));
        prefs.edit().putString(PREFS_KEY_HASH, encrypted).apply();
    }

    @Override
    public File getPicassoCacheDir() {
        return getDir(getCacheDir(), DIR_PICASSO_CACHE);
    }

    @Override
    public String getKeyHash() {
        String encrypted = prefs.getString(PREFS_KEY_HASH, null);
        if (encrypted == null)
            return null;

        byte[] key = decrypt(PREFS_KEY_HASH, encrypted);
        if (key == null)
            return null;

        return new String(key, PREFS_CHARSET);
    }

    @Override
    public void clear() {
        // Removes every stored preference but leaves the keystore key pairs in place, so a later
        // store reuses the existing pair for each alias.
        prefs.edit().clear().apply();
    }

    /**
     * Loads the AndroidKeyStore provider lazily. getPrivateKeyEntry and isSigningKey dereference
     * androidKeyStore, which is why encrypt and decrypt call this first.
     */
    private void init() {
        if (androidKeyStore != null)
            return;

        try {
            androidKeyStore = KeyStore.getInstance("AndroidKeyStore");
            // load(null) must run before any entry can be read; a failure here is rethrown
            // unchecked.
            androidKeyStore.load(null);
        } catch (IOException | NoSuchAlgorithmException | CertificateException | KeyStoreException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * Only the certificate's public key is needed. An entry that cannot be found or created, and
     * any cipher failure, is rethrown unchecked.
     */
    private String encrypt(String alias, byte[] data) {
        init();

        try {
            KeyStore.PrivateKeyEntry privateKeyEntry = getPrivateKeyEntry(alias);
            // Null means the pair could neither be read nor generated; getPrivateKeyEntry has
            // already logged the cause.
            if (privateKeyEntry == null) {
                throw new IllegalStateException("No key entry for '" + alias + "'");
            }

            PublicKey publicKey = privateKeyEntry.getCertificate().getPublicKey();

            final Cipher cipher = getCipher();
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);

            byte[] encrypted = cipher.doFinal(data);
            // NO_WRAP keeps the ciphertext on one line, and decrypt decodes with the same flag. A
            // 2048-bit key gives 256 bytes, which is 344 Base64 characters.
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    @Nullable
    private byte[] decrypt(String alias, String data) {
        init();

        try {
            // Unlike encrypt, a missing entry gives null here, and the getters pass that null on.
            KeyStore.PrivateKeyEntry privateKeyEntry = getPrivateKeyEntry(alias);
            if (privateKeyEntry == null) {
                return null;
            }

            PrivateKey privateKey = privateKeyEntry.getPrivateKey();

            final Cipher cipher = getCipher();
            cipher.init(Cipher.DECRYPT_MODE, privateKey);

            // Reverses encrypt's NO_WRAP Base64. Malformed text, or a ciphertext made under a
            // different key pair, throws and is rethrown unchecked.
            byte[] encrypted = Base64.decode(data, Base64.NO_WRAP);
            return cipher.doFinal(encrypted);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    private void createKeys(String alias) throws NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        // A pair is generated only when the alias is absent. isSigningKey also reports false on a
        // keystore error, so generation is then attempted.
        if (isSigningKey(alias))
            return;

        // API 23 and above build a KeyGenParameterSpec. Older devices use KeyPairGeneratorSpec,
        // which needs the context and a self-signed certificate description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            createKeysM(alias);
        else
            createKeysJBMR2(alias);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void createKeysJBMR2(String alias) throws NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        // The certificate is valid from now for 30 years. Its subject is CN= the alias, and its
        // serial number comes from the alias hash.
        Calendar start = new GregorianCalendar();
        Calendar end = new GregorianCalendar();
        end.add(Calendar.YEAR, 30);

        KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
                .setKeySize(KEY_SIZE)
                .setAlias(alias)
                .setSubject(new X500Principal("CN=" + alias))
                .setSerialNumber(BigInteger.valueOf(Math.abs(alias.hashCode())))
                .setStartDate(start.getTime())
                .setEndDate(end.getTime())
                .build();

        KeyPairGenerator generator;
        generator = KeyPairGenerator.getInstance(CIPHER_ALGORITHM, "AndroidKeyStore");
        generator.initialize(spec);
        // The pair is stored in AndroidKeyStore under the alias. The returned KeyPair is not kept,
        // because getPrivateKeyEntry reads the pair back from the store.
        generator.generateKeyPair();
    }

    @TargetApi(Build.VERSION_CODES.M)
    static void createKeysM(String alias) throws NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        KeyPairGenerator generator;
        generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");

        // Allows encryption and decryption with PKCS#1 padding, matching getCipher's
        // transformation. It requires no user authentication, so the key can be used without a
        // lock-screen prompt.
        KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder(
                alias,
                KeyProperties.PURPOSE_DECRYPT | KeyProperties.PURPOSE_ENCRYPT)
                .setAlgorithmParameterSpec(new RSAKeyGenParameterSpec(KEY_SIZE, RSAKeyGenParameterSpec.F4))
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                .setDigests(KeyProperties.DIGEST_SHA256,
                        KeyProperties.DIGEST_SHA384,
                        KeyProperties.DIGEST_SHA512)
                .setUserAuthenticationRequired(false)
                .build();

        generator.initialize(spec);
        generator.generateKeyPair();
    }

    @Nullable
    private KeyStore.PrivateKeyEntry getPrivateKeyEntry(String alias) {
        try {
            // Entries are read with no protection parameter. On a miss the pair is generated and
            // read again. Any exception, including a generation failure, is logged and gives null,
            // and so does an entry of any other type.
            KeyStore.Entry entry = androidKeyStore.getEntry(alias, null);
            if (entry == null) {
                createKeys(alias);
                entry = androidKeyStore.getEntry(alias, null);
            }

            if (entry instanceof KeyStore.PrivateKeyEntry)
                return (KeyStore.PrivateKeyEntry) entry;
        } catch (Exception ex) {
            Timber.e(ex, "getPrivateKeyEntry:");
        }

        return null;
    }

    private boolean isSigningKey(String alias) {
        try {
            // An exception is logged and treated as absent.
            return androidKeyStore.containsAlias(alias);
        } catch (Exception e) {
            Timber.e(e, "isSigningKey:");
        }

        return false;
    }

    private static Cipher getCipher() throws NoSuchPaddingException, NoSuchAlgorithmException {
        // Builds "RSA/NONE/PKCS1Padding". A new Cipher is made on every call, so encrypt and
        // decrypt never share initialization state.
        String transform = CIPHER_ALGORITHM + "/" + CIPHER_MODE + "/" + CIPHER_PADDING;
        return Cipher.getInstance(transform);
    }

    /**
     * mkdir creates only the last path level, so dir must already exist. An existing directory is
     * returned as is, and a failure to create one throws.
     */
    private File getDir(File dir, String path) {
        final File newDir = new File(dir, path);
        if (!newDir.exists() && !newDir.mkdir())
            throw new IllegalStateException("Cannot create '" + newDir + "'");

        return newDir;
    }
    
    public File getCacheDir() {
        return context.getCacheDir();
    }

    @Override
    public File getAttachmentsCacheDir() {
        return getDir(getCacheDir(), DIR_MESSAGE_ATTACHMENTS_CACHE);
    }

    @Override
    public void saveCacheMetadata(CacheMetadata meta) {
        try {
            // The single metadata file sits beside the picasso and attachments subdirectories and
            // is overwritten on each save.
            File metaFile = new File(getCacheDir(), FILE_CACHE_METADATA);
            String json = gson.toJson(meta);

            FileWriter fileWriter = new FileWriter(metaFile);
            fileWriter.write(json);
            fileWriter.flush();
            fileWriter.close();
        } catch (IOException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    @Override
    public CacheMetadata getCacheMetadata() {
        File metaFile = new File(getCacheDir(), FILE_CACHE_METADATA);
        if (metaFile.exists()) {
            try (FileReader reader = new FileReader(metaFile)) {
                // Gson returns null for an empty file. An empty, missing or unreadable file
                // therefore ends in a fresh empty CacheMetadata.
                CacheMetadata metadata = gson.fromJson(reader, CacheMetadata.class);
                if (metadata != null)
                    return metadata;
            } catch (IOException e) {
                Timber.e(e, "getCacheMetadata:");
            }
        }

        return new CacheMetadata();
    }
}
