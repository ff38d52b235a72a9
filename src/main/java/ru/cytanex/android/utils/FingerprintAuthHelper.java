/*
 * Wraps the platform FingerprintManager so that an accepted fingerprint unlocks an AndroidKeyStore
 * AES/CBC key, which then encrypts or decrypts a byte array. Callers set a CancellationSignal and
 * Callbacks first, then call performCreate to encrypt new data or performLogin to decrypt the
 * bundle saved earlier. Both calls rebuild the key store, key generator and cipher through
 * initCrypto before use. Simplifier receives the platform's authentication events, runs the cipher
 * after a successful touch and turns help, failure and error events into Callbacks.onError with a
 * critical flag. On the create path, SaverProxy sits in front of the caller and hands the
 * encrypted bundle to CipherManager.saveFing before reporting success.
 */
package ru.cytanex.android.utils;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import ru.cytanex.crypto.CipherBundle;

public class FingerprintAuthHelper
{
    /**
     * The same alias is used when performCreate generates the key and when performLogin reads it
     * back, and this is what ties a login to the key made at creation.
     */
    private static final String KEY_NAME = "KEY_NAME";

    private static final String TAG = FingerprintAuthHelper.class.getSimpleName();

    private final Context mContext;
    /**
     * mFingManager, mKeyStore, mKeyGenerator and mCipher stay null until initCrypto runs, and each
     * perform call replaces them with new instances.
     */
    private FingerprintManager mFingManager;
    private KeyStore mKeyStore;
    private KeyGenerator mKeyGenerator;
    private Cipher mCipher;
    /**
     * Both mCallbacks and mCancellationSignal must be set through their setters before either
     * perform method is called.
     */
    private Callbacks mCallbacks;
    private CancellationSignal mCancellationSignal;

    public FingerprintAuthHelper(Context context)
    {
        this.mContext = context;
    }

    /**
     * Проверяет, доступен ли в системе отпечаток и записан ли он на устройстве
     */
    public boolean isFingerprintAvailable()
    {
        boolean result = false;
        // FingerprintManager exists only from API 23, so older devices report false without asking
        // for the service.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
        {
            result = false;
        }
        else
        {
            FingerprintManager fingerprintManager =
                    (FingerprintManager) mContext.getSystemService(Context.FINGERPRINT_SERVICE);
            // Any exception here is swallowed and leaves result false, including a
            // NullPointerException when getSystemService returned null.
            try
            {
                if (fingerprintManager.isHardwareDetected()
                        && fingerprintManager.hasEnrolledFingerprints())
                {
                    result = true;
                }
            }
            catch (Exception e)
            {
            }
        }
        return result;
    }

    public Callbacks getCallbacks()
    {
        return mCallbacks;
    }

    public void setCallbacks(Callbacks callbacks)
    {
        this.mCallbacks = callbacks;
    }

    public void setCancellationSignal(CancellationSignal cancellationSignal)
    {
        this.mCancellationSignal = cancellationSignal;
    }

    /**
     * Привязывает fingerprint к аккаунту и шифрует данные на его основе
     */
    public void performCreate(final byte[] toCrypt) throws GeneralSecurityException, IOException
    {
        // These checks sit outside the try block, so a missing signal or callback reaches the
        // caller as a thrown exception rather than as an onError call.
        if (mCancellationSignal == null)
        {
            throw new IllegalArgumentException("mCancellationSignal не может быть null");
        }
        if (mCallbacks == null)
        {
            throw new IllegalArgumentException("mCallbacks не может быть null");
        }
        try
        {
            initCrypto();

            SecretKey key = mKeyGenerator.generateKey();
            // Encrypt mode is initialised without an IV, so the cipher picks one. Simplifier reads
            // it with getIV after doFinal so it can be stored next to the ciphertext.
            mCipher.init(Cipher.ENCRYPT_MODE, key);
            FingerprintManager.CryptoObject cryptoObject =
                    new FingerprintManager.CryptoObject(mCipher);

            // Simplifier encrypts toCrypt once the touch is accepted, and SaverProxy stores the
            // result before passing it on to mCallbacks.
            mFingManager.authenticate(cryptoObject, mCancellationSignal, 0 /* flags */,
                                      new Simplifier(toCrypt, new SaverProxy(mCallbacks,
                                                                             mContext)),
                                      null);
        }
        catch (Exception e)
        {
            // Failures in this block are reported as a critical onError instead of being thrown,
            // including the checked exceptions the method declares.
            e.printStackTrace();
            mCallbacks.onError(true, "Невозможно использовать отпечаток пальца");
        }
    }

    /**
     * Если fingerprint совпал с авторизованным для аккаунта он использовался, то можно использовать
     * данный метод для пайки пароля
     */
    public void performLogin() throws GeneralSecurityException, IOException
    {
        if (mCancellationSignal == null)
        {
            throw new IllegalArgumentException("mCancellationSignal не может быть null");
        }
        if (mCallbacks == null)
        {
            throw new IllegalArgumentException("mCallbacks не может быть null");
        }
        try
        {
            initCrypto();

            // AndroidKeyStore keys carry no password, hence the null argument.
            SecretKey key = (SecretKey) mKeyStore.getKey(KEY_NAME, null);
            // With no stored key the method reports a critical error and returns.
            if (key == null)
            {
                log("ключ не найден при дешифровке fingerprint");
                mCallbacks.onError(true, "Невозможно использовать отпечаток");
                return;
            }
            CipherManager cipherManager = new CipherManager(mContext);
            // The saved bundle supplies both the ciphertext and the IV used at encryption, and CBC
            // decryption needs that same IV.
            CipherBundle fingerprintBundle = cipherManager.getFing();

            mCipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(fingerprintBundle.iv));
            FingerprintManager.CryptoObject cryptoObject =
                    new FingerprintManager.CryptoObject(mCipher);

            // Here Simplifier gets the ciphertext and the caller's callbacks directly, so the
            // decrypted bundle goes to onSuccess without being saved.
            mFingManager
                    .authenticate(cryptoObject, mCancellationSignal, 0 /* flags */,
                                  new Simplifier(fingerprintBundle.data, mCallbacks), null);
        }
        catch (IOException | ClassNotFoundException e)
        {
            e.printStackTrace();
            mCallbacks.onError(true, "Ошибка получения отпечатка");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            mCallbacks.onError(true, "Невозможно использовать отпечаток");
        }
    }

    /**
     * Creates fresh objects on every call. The generator spec binds AES in CBC mode with PKCS7
     * padding to KEY_NAME and requires user authentication for each use of the key. performLogin
     * runs it as well, although it only reads an existing key.
     */
    private void initCrypto() throws GeneralSecurityException, IOException
    {
        mFingManager =
                (FingerprintManager) mContext.getSystemService(Context.FINGERPRINT_SERVICE);
        mKeyStore = KeyStore.getInstance("AndroidKeyStore");
        mKeyStore.load(null);
        mKeyGenerator = KeyGenerator
                .getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        mKeyGenerator.init(new KeyGenParameterSpec.Builder(KEY_NAME,
                                                           KeyProperties.PURPOSE_ENCRYPT |
                                                           KeyProperties.PURPOSE_DECRYPT)
                                   .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                                   .setUserAuthenticationRequired(true)
                                   .setEncryptionPaddings(
                                           KeyProperties.ENCRYPTION_PADDING_PKCS7)
                                   .build());

        // The transformation AES/CBC/PKCS7Padding has to agree with the block mode and padding
        // allowed by the key spec, or cipher init fails.
        mCipher = Cipher.getInstance(
                KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" +
                KeyProperties.ENCRYPTION_PADDING_PKCS7);
    }

    private void log(String string)
    {
    }

    /**
     * Колбэки получения данных отпечатка
     */
    public interface Callbacks
    {
        /**
         * On the create path the bundle holds the ciphertext and its IV; on the login path it
         * holds the decrypted bytes and the IV that was used.
         */
        void onSuccess(CipherBundle result);

        /**
         * @param critical определяет, является ли данная ошибка критической.
         * @param error    текст ошибки
         */
        void onError(boolean critical, String error);
    }

    private class SaverProxy implements Callbacks
    {
        private final Callbacks mCallbacks;
        private final Context mContext;

        public SaverProxy(Callbacks mCallbacks, Context mContext)
        {
            this.mCallbacks = mCallbacks;
            this.mContext = mContext;
        }

        @Override
        public void onSuccess(CipherBundle data)
        {
            CipherManager cipherManager = new CipherManager(mContext);
            try
            {
                // Saving comes first, so the caller's onSuccess runs only after saveFing returned
                // without an IOException.
                cipherManager.saveFing(data);
            }
            catch (IOException e)
            {
                e.printStackTrace();
                // After a failed save, the caller gets only this onError.
                onError(true, "Ошибка получения отпечатка");
                return;
            }

            mCallbacks.onSuccess(data);
        }

        @Override
        public void onError(boolean critical, String error)
        {
            mCallbacks.onError(critical, error);
        }
    }

    /**
     * Adapts platform authentication events to Callbacks. arg holds the plaintext when built by
     * performCreate and the ciphertext when built by performLogin.
     */
    private static class Simplifier extends FingerprintManager.AuthenticationCallback
    {
        private final Callbacks mCallbacks;
        private final byte[] arg;

        public Simplifier(byte[] args, Callbacks callbacks)
        {
            this.arg = args;
            this.mCallbacks = callbacks;
        }

        @Override
        public final void onAuthenticationError(int errMsgId, CharSequence errString)
        {
            // An error event ends the authentication with no further callbacks, so it is reported
            // as critical.
            mCallbacks.onError(true, (String) errString);
        }

        @Override
        public final void onAuthenticationHelp(int helpMsgId, CharSequence helpString)
        {
            // Help messages, such as a partial scan, are non-critical because scanning continues.
            mCallbacks.onError(false, (String) helpString);
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result)
        {
            final Cipher cipher = result.getCryptoObject().getCipher();
            if (cipher == null)
            {
                mCallbacks.onError(true, "Ошибка, отпечаток не принят");
            }
            else
            {
                try
                {
                    // doFinal encrypts or decrypts depending on the mode chosen before
                    // authenticate was called.
                    byte[] encryptedData = cipher.doFinal(arg);
                    // In encrypt mode this is the IV the cipher generated; in decrypt mode it is
                    // the IV taken from the saved bundle.
                    byte[] mIV = cipher.getIV();
                    CipherBundle bundle = new CipherBundle(null, encryptedData, mIV);

                    mCallbacks.onSuccess(bundle);
                }
                catch (Exception e)
                {
                    mCallbacks.onError(true, e.getMessage());
                }
            }
        }

        @Override
        public final void onAuthenticationFailed()
        {
            // A finger that is read but not recognised does not stop the scan, so this is
            // non-critical and the user may try again.
            mCallbacks.onError(false, "Отпечаток не распознан. Попробуйте снова");
        }
    }
}
