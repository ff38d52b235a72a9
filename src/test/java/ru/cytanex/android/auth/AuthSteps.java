package ru.cytanex.android.auth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.robolectric.Robolectric;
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

    static SignLoginActivity codeScreen(Intent intent) {
        SignLoginActivity code = Robolectric.buildActivity(SignLoginActivity.class, intent).setup().get();
        AppTest.waitUntil(() -> BankTestRunner.server.lastOtp() != null, 20000);
        return code;
    }

    /** The showing dialog with this text, once there is one. */
    static ExtendedDialogView dialogWith(String text) {
        Dialog[] found = new Dialog[1];
        AppTest.waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && AppTest.texts(d.getWindow().getDecorView()).contains(text)) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        }, 20000);
        return (ExtendedDialogView) found[0];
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

    static Bank.User user(String login) {
        synchronized (BankTestRunner.server.bank()) {
            return BankTestRunner.server.bank().user(login);
        }
    }
}
