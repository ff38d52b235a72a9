/*
 * Registers a mobile key with the server and then stores it locally, encrypted under the user's
 * PIN. registerMkey sends the key Base64-encoded through IsFrontApi.addMobileKey. On success it
 * encrypts the raw key together with the PIN and the device ANDROID_ID, saves the resulting bundle
 * through CipherManager, and marks PIN auth as enabled in SharedPrefs. Network errors go to the
 * base error handler. Local failures are reported to the view as a single error.
 */
package ru.cytanex.android.ui.presenters;

import android.content.Context;
import android.provider.Settings;
import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

import ru.cytanex.android.ui.activities.PinActivity;
import ru.cytanex.android.utils.CipherManager;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.crypto.CipherBundle;
import ru.cytanex.crypto.CryptographyHelper;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class PinPresenter extends Presenter<PinActivity> {

  private IsFrontApi mClient;
  private CipherManager mCipherManager;
  private SharedPrefs mShared;

  public PinPresenter(final IsFrontApi client, final SharedPrefs shared,
                      final CipherManager cipherManager) {
    mClient = client;
    mShared = shared;
    mCipherManager = cipherManager;
  }

  /**
   * Progress is shown before the request. It is hidden only on success while the view is alive, or
   * by the error handler.
   */
  public void registerMkey(final byte[] mKey) {

    final String base64Key = Base64.encodeToString(mKey, Base64.DEFAULT);
    showProgress();
    final Subscription subscription = mClient.addMobileKey(base64Key)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            (result) -> {
              final PinActivity view = getView();
              // If the view is gone when the response arrives, nothing is stored and the PIN flag
              // stays unset, because the PIN is read from the view.
              if (view != null) {
                hideProgress();
                try {
                  // The raw key bytes are encrypted here, not the Base64 string. This needs a live
                  // view for both the PIN and the context.
                  final CipherBundle storage = crypto(mKey, view.getUserPin(), getAppContext());
                  mCipherManager.savePin(storage);
                  // The flag is set only after savePin returns, so a failed save never leaves PIN
                  // auth enabled without a stored bundle.
                  mShared.putPinAuth(true);
                  view.onReceiveResult(result);
                } catch (final Exception e) {
                  final List<IsFrontApiError> errors = new ArrayList<>();
                  errors.add(new IsFrontApiError("Ошибка регистрации или шифрации ключа"));
                  view.onReceiveError(errors);
                }
              }
            },
            getErrorHandler()
        );
    addSubscription(subscription);
  }

  /**
   * Combines the device ANDROID_ID, the key and the PIN into a CipherBundle through
   * CryptographyHelper.encode. Any exception propagates to the caller.
   */
  private CipherBundle crypto(final byte[] key, final String pin, final Context context)
      throws Exception {
    final String androidId = Settings.Secure
        .getString(
            context.getApplicationContext().getContentResolver(),
            Settings.Secure.ANDROID_ID);
    new CryptographyHelper();
    return CryptographyHelper.encode(androidId, key, pin);
  }
}
