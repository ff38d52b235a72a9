/*
 * Drives the login form and the one-time code screen for the auth tests, with Robolectric building
 * each activity separately. loginFor fills the form, sets the PIN and fingerprint set-up boxes,
 * and types the code the stub server last sent into the code screen. It then delivers the code
 * screen's result back to the form by hand and returns the intent the form starts next. typePin
 * presses keypad keys by their text, and user reads the bank model under the lock on the object
 * the server shares.
 */
package ru.cytanex.android.auth;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import ru.cytanex.android.AppTest;
import ru.cytanex.android.BankTestRunner;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.activities.LoginActivity;
import ru.cytanex.android.ui.activities.SignLoginActivity;
import ru.cytanex.android.ui.widgets.CompoundTextView;
import ru.cytanex.stub.Bank;

/** Steps of the login and PIN screens shared by the auth tests. */
final class AuthSteps {

    private AuthSteps() {
    }

    /** Fills the login form and presses Login. */
    static LoginActivity submit(String login, String password) {
        LoginActivity form = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.login_name)).setText(login);
        ((EditText) form.findViewById(R.id.login_password)).setText(password);
        form.findViewById(R.id.login_button).performClick();
        return form;
    }

    /**
     * Logs in with the PIN and fingerprint set-up boxes as given and returns the main screen's
     * intent (the login form has started it).
     */
    static Intent loginFor(String login, String password, boolean pin, boolean fing) {
        // Starts from a plain LoginActivity intent on the application context.
        return loginFor(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), login, password, pin, fing);
    }

    static Intent loginFor(Intent formIntent, String login, String password, boolean pin, boolean fing) {
        LoginActivity form = Robolectric.buildActivity(LoginActivity.class, formIntent).setup().get();
        ((EditText) form.findViewById(R.id.login_name)).setText(login);
        ((EditText) form.findViewById(R.id.login_password)).setText(password);
        ((CheckBox) form.findViewById(R.id.login_pin_create)).setChecked(pin);
        ((CheckBox) form.findViewById(R.id.login_fing_create)).setChecked(fing);
        AppTest.click(form.findViewById(R.id.login_button));
        // AppTest.next returns the intent the form has started, here the code screen's.
        Intent sign = AppTest.next(form);
        SignLoginActivity code = codeScreen(sign);
        code.editCode.setText(BankTestRunner.server.lastOtp());
        AppTest.click(code.findViewById(R.id.btn_proceed));
        AppTest.waitUntil(code::isFinishing, 20000);
        // Activities built separately are not linked, so the code screen's result code is
        // delivered to the form against the intent that started it. No result data is passed.
        shadowOf(form).receiveResult(sign, shadowOf(code).getResultCode(), null);
        return AppTest.next(form);
    }

    static SignLoginActivity codeScreen(Intent intent) {
        SignLoginActivity code = Robolectric.buildActivity(SignLoginActivity.class, intent).setup().get();
        // Waits until the stub server has a code to give out before the caller types it.
        AppTest.waitUntil(() -> BankTestRunner.server.lastOtp() != null, 20000);
        return code;
    }

    /** Presses the PIN keypad's digit keys of pin. */
    static void typePin(ViewGroup keypad, String pin) {
        // For each character of the PIN, every keypad key whose text equals it is clicked. A
        // character with no matching key presses nothing.
        for (char c : pin.toCharArray()) {
            for (int i = 0; i < keypad.getChildCount(); i++) {
                CompoundTextView key = (CompoundTextView) keypad.getChildAt(i);
                if (key.getText().equals(String.valueOf(c))) {
                    key.performClick();
                }
            }
        }
    }

    static Bank.User user(String login) {
        synchronized (BankTestRunner.server.bank()) {
            return BankTestRunner.server.bank().user(login);
        }
    }
}
