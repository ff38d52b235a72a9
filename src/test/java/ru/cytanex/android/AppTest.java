package ru.cytanex.android;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.content.Intent;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import ru.cytanex.android.ui.activities.LoginActivity;
import ru.cytanex.android.ui.activities.MainActivity;
import ru.cytanex.android.ui.activities.SignLoginActivity;

/** What the tests do with the running app: wait for it, read what it shows. */
public final class AppTest {

    private AppTest() {
    }

    /**
     * Logs in through the real screens: the login form, then the SMS code screen with the code
     * that the stand-in issued. Returns the main screen that the login opens.
     */
    public static MainActivity login(String login, String password) {
        LoginActivity form = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.login_name)).setText(login);
        ((EditText) form.findViewById(R.id.login_password)).setText(password);
        form.findViewById(R.id.login_button).performClick();
        ShadowActivity shadowForm = shadowOf(form);
        Intent[] sign = new Intent[1];
        waitUntil(() -> (sign[0] = shadowForm.getNextStartedActivity()) != null, 20000);

        SignLoginActivity code = Robolectric.buildActivity(SignLoginActivity.class, sign[0]).setup().get();
        waitUntil(() -> BankTestRunner.server.lastOtp() != null, 20000);
        code.editCode.setText(BankTestRunner.server.lastOtp());
        code.findViewById(R.id.btn_proceed).performClick();
        waitUntil(code::isFinishing, 20000);
        shadowForm.receiveResult(sign[0], shadowOf(code).getResultCode(), shadowOf(code).getResultIntent());

        Intent[] main = new Intent[1];
        waitUntil(() -> (main[0] = shadowForm.getNextStartedActivity()) != null, 20000);
        return Robolectric.buildActivity(MainActivity.class, main[0]).setup().get();
    }

    /** Runs the main looper and lets the app's background work go on until cond holds. */
    public static void waitUntil(BooleanSupplier cond, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out after " + timeoutMs + " ms");
            }
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for a shown dialog (any of them: another may open after it) showing the text. */
    public static Dialog dialog(String text) {
        Dialog[] d = new Dialog[1];
        try {
            AppTest.waitUntil(() -> {
                for (Dialog shown : ShadowDialog.getShownDialogs()) {
                    if (shown.isShowing() && AppTest.texts(shown.getWindow().getDecorView()).contains(text)) {
                        d[0] = shown;
                    }
                }
                return d[0] != null;
            }, 20000);
        } catch (AssertionError e) {
            StringBuilder shown = new StringBuilder("No dialog \"" + text + "\":");
            for (Dialog other : ShadowDialog.getShownDialogs()) {
                shown.append(' ').append(other.isShowing()).append(AppTest.texts(other.getWindow().getDecorView()));
            }
            throw new AssertionError(shown.toString(), e);
        }
        return d[0];
    }

    /** The texts of the visible TextViews (buttons included) under the activity's window. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
