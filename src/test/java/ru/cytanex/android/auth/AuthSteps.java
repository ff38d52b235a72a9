package ru.cytanex.android.auth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;
import org.robolectric.shadows.ShadowDialog;


import ru.cytanex.android.AppTest;
import ru.cytanex.android.BankTestRunner;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.activities.LoginActivity;
import ru.cytanex.android.ui.activities.SignLoginActivity;
import ru.cytanex.android.ui.widgets.CompoundTextView;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.stub.Bank;

/** Steps of the login and PIN screens shared by the auth tests. */
final class AuthSteps {

    private AuthSteps() {
    }

    /**
     * Clicks, running the main looper before and after: ButterKnife's guard against double clicks
     * is one static flag, set again by a posted task that a test must not leave unrun.
     */
    static void click(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent next(Activity a) {
        Intent[] i = new Intent[1];
        AppTest.waitUntil(() -> (i[0] = shadowOf(a).getNextStartedActivity()) != null, 20000);
        return i[0];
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
        return loginFor(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), login, password, pin, fing);
    }

    static Intent loginFor(Intent formIntent, String login, String password, boolean pin, boolean fing) {
        LoginActivity form = Robolectric.buildActivity(LoginActivity.class, formIntent).setup().get();
        ((EditText) form.findViewById(R.id.login_name)).setText(login);
        ((EditText) form.findViewById(R.id.login_password)).setText(password);
        ((CheckBox) form.findViewById(R.id.login_pin_create)).setChecked(pin);
        ((CheckBox) form.findViewById(R.id.login_fing_create)).setChecked(fing);
        click(form.findViewById(R.id.login_button));
        Intent sign = next(form);
        SignLoginActivity code = codeScreen(sign);
        code.editCode.setText(BankTestRunner.server.lastOtp());
        click(code.findViewById(R.id.btn_proceed));
        AppTest.waitUntil(code::isFinishing, 20000);
        shadowOf(form).receiveResult(sign, shadowOf(code).getResultCode(), null);
        return next(form);
    }

    static SignLoginActivity codeScreen(Intent intent) {
        SignLoginActivity code = Robolectric.buildActivity(SignLoginActivity.class, intent).setup().get();
        AppTest.waitUntil(() -> BankTestRunner.server.lastOtp() != null, 20000);
        return code;
    }

    /** The showing dialog with this text, once there is one. */
    static ExtendedDialogView dialogWith(String text) {
        return (ExtendedDialogView) anyDialogWith(text);
    }

    static Dialog anyDialogWith(String text) {
        Dialog[] found = new Dialog[1];
        waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && AppTest.texts(d.getWindow().getDecorView()).contains(text)) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        }, 20000, () -> "no dialog with " + text + ": " + shownDialogs());
        return found[0];
    }

    /** Presses the PIN keypad's digit keys of pin. */
    static void typePin(ViewGroup keypad, String pin) {
        for (char c : pin.toCharArray()) {
            for (int i = 0; i < keypad.getChildCount(); i++) {
                CompoundTextView key = (CompoundTextView) keypad.getChildAt(i);
                if (key.getText().equals(String.valueOf(c))) {
                    key.performClick();
                }
            }
        }
    }

    static List<List<String>> shownDialogs() {
        List<List<String>> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            out.add(AppTest.texts(d.getWindow().getDecorView()));
        }
        return out;
    }

    /** AppTest.waitUntil that says what it waited for. */
    static void waitUntil(BooleanSupplier cond, long ms, Supplier<String> what) {
        try {
            AppTest.waitUntil(cond, ms);
        } catch (AssertionError e) {
            throw new AssertionError(what.get(), e);
        }
    }

    static Bank.User user(String login) {
        synchronized (BankTestRunner.server.bank()) {
            return BankTestRunner.server.bank().user(login);
        }
    }
}
