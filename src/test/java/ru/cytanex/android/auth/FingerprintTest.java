/*
 * Checks fingerprint login set up from the login form and from the More screen. Robolectric's
 * fingerprint shadow stands in for the sensor, and TestKeyStore holds the keys. Before each test
 * the test key store is installed, and the sensor reports hardware and one enrolled finger. A
 * successful scan is triggered with authenticationSucceeds once the prompt is on screen. The tests
 * then wait for the saved fingerprint flag, the cipher data file and the user's mobile keys on the
 * server.
 */
package ru.cytanex.android.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import android.view.View;

import java.io.File;

import ru.cytanex.android.App;
import ru.cytanex.android.AppTest;
import ru.cytanex.android.BankTestRunner;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.activities.LoginActivity;
import ru.cytanex.android.ui.activities.LoginPinActivity;
import ru.cytanex.android.ui.activities.MainActivity;
import ru.cytanex.android.ui.fragments.MoreFragment;
import ru.cytanex.android.ui.widgets.MoreButton;

/**
 * The fingerprint set up and the login with it: Robolectric's fingerprint sensor, and TestKeyStore in place of
 * Android's keystore.
 */
@RunWith(BankTestRunner.class)
public class FingerprintTest {

    /**
     * Shadow of the application's FingerprintManager, through which the tests report scans.
     */
    private ShadowFingerprintManager sensor;

    @Before
    public void sensorWithAFinger() {
        // Installed before any key is made, so the app's keys go into the test store.
        TestKeyStore.install();
        sensor = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        // One enrolled finger together with detected hardware lets the app offer fingerprint use.
        sensor.setDefaultFingerprints(1);
    }

    @Test
    public void fingerprintEnrolledAfterLoginThenLogsIn() {
        Intent mainIntent = AuthSteps.loginFor("ivanov", "Qwerty12", false, true);
        Robolectric.buildActivity(MainActivity.class, mainIntent).setup();
        // Waits until the server holds a mobile key for the user before checking for the
        // fingerprint prompt.
        AppTest.waitUntil(() -> !AuthSteps.user("ivanov").mobileKeys.isEmpty(), 20000);
        AppTest.dialog(RuntimeEnvironment.getApplication().getString(R.string.fing_hint));
        // After a successful scan, the tests wait for the fingerprint flag in the shared
        // preferences and the cipher data file.
        sensor.authenticationSucceeds();
        AppTest.waitUntil(() -> App.getBaseComponent().getSharedPrefs().fingAuth(), 20000);
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "crypto/fp_cipher.data").exists());

        // A fresh login form with fingerprint set up goes straight to the PIN screen.
        LoginActivity form = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent pin = AppTest.next(form);
        assertEquals(LoginPinActivity.class.getName(), pin.getComponent().getClassName());
        LoginPinActivity screen = Robolectric.buildActivity(LoginPinActivity.class, pin).setup().get();
        // One key in the test store shows the PIN screen has prepared its key before the scan is
        // reported.
        AppTest.waitUntil(() -> TestKeyStore.KEYS.size() == 1, 20000);
        sensor.authenticationSucceeds();
        assertEquals(MainActivity.class.getName(), AppTest.next(screen).getComponent().getClassName());
        synchronized (BankTestRunner.server.bank()) {
            // Two sessions on the server: one from the password login and one from the fingerprint
            // login.
            assertEquals(2, BankTestRunner.server.bank().sessions.size());
        }
    }

    @Test
    public void fingerprintSwitchedOnInMore() {
        MainActivity main = AppTest.login("ivanov", "Qwerty12");
        MoreFragment more = MoreTest.openMore(main);
        MoreButton finger = more.getView().findViewById(R.id.more_finger_print_button);
        assertEquals(View.VISIBLE, finger.getVisibility());
        assertFalse(finger.coloredSwitch.isChecked());

        AppTest.click(finger);
        AppTest.dialog(main.getString(R.string.fing_hint));
        // The server already holds one mobile key while the prompt is showing, before any scan.
        assertEquals(1, AuthSteps.user("ivanov").mobileKeys.size());
        sensor.authenticationSucceeds();
        // The switch turns on only after the scan succeeds.
        AppTest.waitUntil(() -> finger.coloredSwitch.isChecked(), 20000);
        assertTrue(App.getBaseComponent().getSharedPrefs().fingAuth());
    }
}
