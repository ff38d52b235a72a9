/*
 * Robolectric tests of PIN login: setting a PIN after a password login, logging in with it, and
 * refusals for a wrong PIN, a repeat that differs, a key the server does not know, and switching
 * back to the password login. setUpPin drives a password login, then types the PIN twice on the
 * PinActivity that the main screen starts. pinScreen then builds a fresh LoginActivity; because a
 * PIN is stored, it finishes and starts LoginPinActivity. MoreTest reuses both helpers, so their
 * assertions also hold in its tests.
 */
package ru.cytanex.android.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import ru.cytanex.android.App;
import ru.cytanex.android.AppTest;
import ru.cytanex.android.BankTestRunner;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.activities.LoginActivity;
import ru.cytanex.android.ui.activities.LoginPinActivity;
import ru.cytanex.android.ui.activities.MainActivity;
import ru.cytanex.android.ui.activities.PinActivity;
import ru.cytanex.android.ui.fragments.TSbpSettingsFragment;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.android.utils.SharedPrefs;

/** A PIN set up after login, then the login with it. */
@RunWith(BankTestRunner.class)
public class PinTest {

    /** Logs ivanov in with "set up a PIN" ticked and enters pin twice on the PIN screen. */
    static void setUpPin(String pin) {
        setUpPin("ivanov", "Qwerty12", pin);
    }

    /** As above for the user; returns the main screen that the login opened. */
    static MainActivity setUpPin(String login, String password, String pin) {
        // The returned intent opens the main screen, which at once starts PinActivity because the
        // PIN option was chosen.
        Intent mainIntent = AuthSteps.loginFor(login, password, true, false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        Intent pinIntent = AppTest.next(main);
        assertEquals(PinActivity.class.getName(), pinIntent.getComponent().getClassName());
        PinActivity screen = Robolectric.buildActivity(PinActivity.class, pinIntent).setup().get();
        ViewGroup keypad = screen.findViewById(R.id.pin_layout_buttons);
        AuthSteps.typePin(keypad, pin);
        // After the first entry the screen asks for a repeat; the second, equal entry saves the
        // PIN.
        assertTrue(AppTest.texts(screen).contains(screen.getString(R.string.pin_repeat)));
        AuthSteps.typePin(keypad, pin);
        // Finishing has not happened by the time typePin returns, so it is waited for, up to 20000
        // ms.
        AppTest.waitUntil(screen::isFinishing, 20000);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        return main;
    }

    static LoginPinActivity pinScreen() {
        LoginActivity form = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The form must finish itself at once, which happens here only because a PIN is stored.
        assertTrue(form.isFinishing());
        Intent intent = AppTest.next(form);
        assertEquals(LoginPinActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginPinActivity.class, intent).setup().get();
    }

    @Test
    public void pinSetUpAfterLoginThenLogsIn() {
        setUpPin("2580");
        SharedPrefs prefs = App.getBaseComponent().getSharedPrefs();
        assertTrue(prefs.pinAuth());
        // Setting the PIN registered exactly one mobile key for ivanov at the server.
        assertEquals(1, AuthSteps.user("ivanov").mobileKeys.size());

        LoginPinActivity screen = pinScreen();
        assertTrue(AppTest.texts(screen).contains(screen.getString(R.string.login_pin)));
        AuthSteps.typePin(screen.findViewById(R.id.pin_layout_buttons), "2580");
        Intent main = AppTest.next(screen);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        synchronized (BankTestRunner.server.bank()) {
            // There are two sessions, one from the password login and one from the PIN login, and
            // both are at stage ok.
            assertEquals(2, BankTestRunner.server.bank().sessions.size());
            for (ru.cytanex.stub.Bank.Session s : BankTestRunner.server.bank().sessions.values()) {
                assertEquals("ok", s.stage);
            }
        }
    }

    @Test
    public void aPinLoginAfterTheBankEndedTheSessionServesTheJsonApiToo() {
        MainActivity before = setUpPin("ivanov", "Qwerty12", "2580");
        synchronized (BankTestRunner.server.bank()) {
            // Clearing the sessions ends the first login at the server, so the next request from
            // the main screen leads back through the login form.
            BankTestRunner.server.bank().sessions.clear();
        }
        AppTest.click(before.findViewById(R.id.history));
        // AppTest.started is used twice: main opens LoginActivity, which in turn opens
        // LoginPinActivity.
        LoginPinActivity screen = AppTest.started(AppTest.started(before, LoginActivity.class), LoginPinActivity.class);
        AuthSteps.typePin(screen.findViewById(R.id.pin_layout_buttons), "2580");
        MainActivity main = AppTest.started(screen, MainActivity.class);
        // The SBP settings screen shows its save button only after loading, which shows that the
        // new PIN session also serves that request.
        AppTest.click(MoreTest.openMore(main).getView().findViewById(R.id.more_sbp_settings_button));
        AppTest.waitText(AppTest.fragment(main, TSbpSettingsFragment.class).getView(), "Сохранить");
    }

    @Test
    public void aUserWhosePasswordLoginWaitsLogsInWithThePin() {
        // petrova's password login is held pending, yet the PIN login goes straight to the main
        // screen.
        setUpPin("petrova", "Parol123", "2580");
        LoginPinActivity screen = pinScreen();
        AuthSteps.typePin(screen.findViewById(R.id.pin_layout_buttons), "2580");
        AppTest.started(screen, MainActivity.class);
    }

    @Test
    public void aWrongPinIsRefusedOnTheDevice() {
        setUpPin("2580");
        LoginPinActivity screen = pinScreen();
        // A wrong PIN fails on the device: the error dialog appears and the count stays at the one
        // session from the password login.
        AuthSteps.typePin(screen.findViewById(R.id.pin_layout_buttons), "1111");
        AppTest.dialog("Ошибка входа");
        synchronized (BankTestRunner.server.bank()) {
            assertEquals(1, BankTestRunner.server.bank().sessions.size());
        }
    }

    @Test
    public void aPinThatDoesNotMatchItsRepeatIsRefused() {
        Intent mainIntent = AuthSteps.loginFor("ivanov", "Qwerty12", true, false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        PinActivity screen = Robolectric.buildActivity(PinActivity.class, AppTest.next(main)).setup().get();
        ViewGroup keypad = screen.findViewById(R.id.pin_layout_buttons);
        // The repeat differs from the first entry. After the error dialog the screen starts again
        // by asking for a PIN, and nothing is stored locally or at the server.
        AuthSteps.typePin(keypad, "2580");
        AuthSteps.typePin(keypad, "2581");
        ExtendedDialogView dialog = AppTest.dialog(screen.getString(R.string.pin_error));
        AppTest.click(dialog.btnPositive);
        assertTrue(AppTest.texts(screen).contains(screen.getString(R.string.pin_assign)));
        assertFalse(App.getBaseComponent().getSharedPrefs().pinAuth());
        assertTrue(AuthSteps.user("ivanov").mobileKeys.isEmpty());
    }

    @Test
    public void aKeyTheBankDoesNotKnowIsRefusedThreeTimesThenReset() {
        setUpPin("2580");
        synchronized (BankTestRunner.server.bank()) {
            // ivanov's key at the server is replaced with an unrelated one, so the key kept on the
            // device no longer matches.
            AuthSteps.user("ivanov").mobileKeys.clear();
            AuthSteps.user("ivanov").mobileKeys.put("00", "00|other");
        }
        LoginPinActivity screen = pinScreen();
        ViewGroup keypad = screen.findViewById(R.id.pin_layout_buttons);
        // The first two refusals show the invalid-key dialog, which is dismissed with its negative
        // button.
        for (int i = 0; i < 2; i++) {
            AuthSteps.typePin(keypad, "2580");
            AppTest.click(AppTest.<ExtendedDialogView>dialog(screen.getString(R.string.mkey_pin_invalid)).btnNegative);
        }
        // The third refusal offers a reset; accepting it clears pinAuth and sends the user to the
        // password form.
        AuthSteps.typePin(keypad, "2580");
        ExtendedDialogView dialog = AppTest.dialog(screen.getString(R.string.mkey_reset, "пин-код"));
        AppTest.click(dialog.btnPositive);
        assertFalse(App.getBaseComponent().getSharedPrefs().pinAuth());
        assertEquals(LoginActivity.class.getName(), AppTest.next(screen).getComponent().getClassName());
    }

    @Test
    public void switchingToThePasswordLoginDropsThePin() {
        setUpPin("2580");
        LoginPinActivity screen = pinScreen();
        // The switch asks to confirm that the PIN will be reset. Confirming clears pinAuth and
        // opens LoginActivity, which now stays open because no PIN remains.
        AppTest.click(screen.findViewById(R.id.login_pin_switch));
        AppTest.click(AppTest.<ExtendedDialogView>dialog(screen.getString(R.string.mkey_reset, "пин-код будет")).btnPositive);
        assertFalse(App.getBaseComponent().getSharedPrefs().pinAuth());
        Intent login = AppTest.next(screen);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(LoginActivity.class, login).setup().get().isFinishing());
    }
}
