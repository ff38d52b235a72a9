/*
 * Backs the settings screen: it sends MoreFragment the sub-login, PIN, fingerprint and session
 * timeout settings and changes them. PIN and fingerprint sign-in exclude each other, so turning
 * one on clears the other. Fingerprint setup sends Base64-encoded PIN bytes from
 * CryptographyHelper to the server with addMobileKey and, on success, enrolls the same bytes with
 * FingerprintAuthDialog; only that dialog's success turns fingerprint sign-in on. Several actions
 * end with requestFlags so the view shows the new state.
 */
package ru.cytanex.android.ui.presenters;

import android.content.Intent;
import android.util.Base64;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.activities.PinActivity;
import ru.cytanex.android.ui.fragments.MoreFragment;
import ru.cytanex.android.utils.CipherManager;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.FingerprintAuthDialog;
import ru.cytanex.android.utils.FingerprintAuthHelper;
import ru.cytanex.android.utils.SessionManager;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.Customer;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.crypto.CipherBundle;
import ru.cytanex.crypto.CryptographyHelper;

import rx.android.schedulers.AndroidSchedulers;

public class MorePresenter extends Presenter<MoreFragment> {
	private final IsFrontApi client;
	private final SharedPrefs prefs;
	private final CipherManager cipherManager;
	private final SessionManager sessionManager;
	private final FingerprintAuthHelper fingerHelper;
	private final DataManager dataManager;
	/**
	 * Read at construction and refreshed only by getCurrentCustomer; isPhysical uses this stored
	 * value.
	 */
	private Customer customer;

	/**
	 * Timeout choices in minutes; the view shows them as strings and clickSession takes an index
	 * into this array.
	 */
	private static final int[] INACTION_LIST = { 5, 10, 15 };
	/**
	 * getCurrentInaction relies on the entries being consecutive multiples of this step, starting
	 * at the step.
	 */
	private static final int INACTION = 5;

	public MorePresenter(IsFrontApi client,
						 SharedPrefs prefs,
						 CipherManager cipherManager,
						 SessionManager sessionManager,
						 FingerprintAuthHelper fingerprintAuthService,
						 DataManager dataManager) {
		this.client = client;
		this.prefs = prefs;
		this.dataManager = dataManager;
		this.cipherManager = cipherManager;
		this.sessionManager = sessionManager;
		this.fingerHelper = fingerprintAuthService;

		customer = dataManager.getCurrentCustomer();
	}

	public Customer getCurrentCustomer() {
		customer = dataManager.getCurrentCustomer();
		return customer;
	}

	public boolean isPhysical() {
		return "physical".equals(customer.type);
	}

	public boolean isManager() {
		String role = dataManager.getMenuRole();
		return "manager".equalsIgnoreCase(role);
	}

	/**
	 * Demo mode turns off sub-login, PIN and fingerprint and hides the sub-login option. getView
	 * is used without a check, so a view must be attached.
	 */
	public void requestFlags() {
		boolean saveLogin = isSaveLoginAvailable();
		boolean sublogin = prefs.subLogin() && !App.isDemo();
		boolean pin = prefs.pinAuth() && !App.isDemo();
		boolean finger = prefs.fingAuth() && !App.isDemo();
		boolean finger_avail = fingerHelper.isFingerprintAvailable();

		// The session manager keeps seconds; 600 becomes 10 minutes.
		int inaction = sessionManager.getInactionTime() / 60;

		boolean showSubLogin = !App.isDemo();

		getView().sendFlags(sublogin, saveLogin, pin, finger_avail, finger, inaction, showSubLogin);
	}

	public String[] getInactionList() {

		String[] result = new String[INACTION_LIST.length];

		for (int i = 0; i < INACTION_LIST.length; i++) {
			result[i] = String.valueOf(INACTION_LIST[i]);
		}
		return result;
	}

	/**
	 * Maps the stored time back to a list index: 900 seconds is 15 minutes, so 15 / 5 - 1 = 2. A
	 * time that is not a multiple of 5 minutes, such as 420 seconds, gives -1.
	 */
	public int getCurrentInaction() {

		int inaction = sessionManager.getInactionTime() / 60;
		int result = -1;
		if (inaction % INACTION == 0) {
			result = (inaction / INACTION) - 1;
		}

		return result;
	}

	public void substitutionLogin(boolean enabled) {
		prefs.putSubLogin(enabled);
		requestFlags();
	}

	/**
	 * Turning PIN on when it is already set up makes it the active method and clears fingerprint;
	 * otherwise PinActivity is started to set it up.
	 */
	public void clickPin(boolean enable) {

		if (enable) {
			if (prefs.pinAuth()) {
				prefs.putPinAuth(true);
				prefs.putFingAuth(false);
				requestFlags();
			} else {
				Intent intent = PinActivity.getStartIntent(getView().getContext(), true);
				getView().startActivity(intent);
			}
		} else {
			// Turning it off only asks the view to confirm; removal happens in deletePinAuth.
			getView().deleteAuthDialog(true);
		}
	}

	/**
	 * Same pattern as clickPin: an existing fingerprint setup becomes active and clears PIN,
	 * otherwise createFinger registers a new one.
	 */
	public void clickFinger(boolean enable) {

		if (enable) {
			if (prefs.fingAuth()) {
				prefs.putFingAuth(true);
				prefs.putPinAuth(false);
				requestFlags();
			} else
				createFinger();
		} else {
			getView().deleteAuthDialog(false);
		}
	}

	private boolean isSaveLoginAvailable() {
		return true;
	}

	public void clickSession(int i) {

		// The index picks a minutes value, stored in seconds: index 1 gives 600.
		int inaction = INACTION_LIST[i] * 60;
		prefs.putSessionDuration(inaction);
		sessionManager.setInactionTime(inaction);
		// poke runs after the new time is set, in both prefs and the session manager.
		sessionManager.poke();

		requestFlags();
	}

	public void deletePinAuth() {

		// The flag is cleared before the deletion, so the setting stays off even when deletion
		// fails; the error is shown only if a view is attached.
		prefs.putPinAuth(false);

		try {
			cipherManager.deletePin();
		} catch (FileNotFoundException e) {
			log("deletePinAuth fail");

			MoreFragment view = getView();
			if (view != null) {
				List<IsFrontApiError> errors = new ArrayList<>();
				IsFrontApiError error = new IsFrontApiError(getView().getString(R.string.msg_process_error));
				errors.add(error);
				view.onReceiveError(errors);
			}
		}
	}

	public void deleteFingerAuth() {

		// Same order as deletePinAuth: the flag is cleared first, then the stored data is deleted.
		prefs.putFingAuth(false);

		try {
			cipherManager.deleteFing();
		} catch (FileNotFoundException e) {
			log("deleteFingerAuth fail");

			MoreFragment view = getView();
			if (view != null) {
				List<IsFrontApiError> errors = new ArrayList<>();
				IsFrontApiError error = new IsFrontApiError(getView().getString(R.string.msg_process_error));
				errors.add(error);
				view.onReceiveError(errors);
			}
		}
	}

	public void createFinger() {
		new CryptographyHelper();

		// The same bytes are sent to the server here and later enrolled in saveFinger.
		final byte[] pin = CryptographyHelper.getPinBytes();
		final String pinString = Base64.encodeToString(pin, Base64.DEFAULT);

		showProgress();
		addSubscription(client.addMobileKey(pinString)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						o -> {
							MoreFragment view = getView();
							if (view != null) {
								hideProgress();

								try {
									// Enrollment starts only after the server has accepted the
									// key, and a failure to start it is shown as a registration
									// error.
									saveFinger(pin);
								} catch (Exception e) {
									List<IsFrontApiError> errors = new ArrayList<>();
									IsFrontApiError error = new IsFrontApiError("Ошибка регистрации");
									errors.add(error);
									view.onReceiveError(errors);
								}
							}
						}
						, getErrorHandler()));
	}

	/**
	 * On success fingerprint sign-in becomes active and PIN is cleared; onError only logs, so the
	 * flags stay as they were.
	 */
	private void saveFinger(byte[] pin) {

		FingerprintAuthDialog.Callbacks callbacks = new FingerprintAuthDialog.Callbacks() {
			@Override
			public void onSuccess(CipherBundle bundle) {

				log("saveFinger onSuccess " + bundle.toString());
				prefs.putFingAuth(true);
				prefs.putPinAuth(false);
				requestFlags();
			}

			@Override
			public void onError(boolean critical, String errorMessage) {
				log("saveFinger onError " + errorMessage, true);
			}
		};

		FingerprintAuthDialog finger = new FingerprintAuthDialog(getAppContext(), callbacks);
		finger.enroll(pin);
	}
}
