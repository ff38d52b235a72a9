/*
 * Robolectric tests of the login flow. Each test drives real activities against the bank server
 * that BankTestRunner holds, then checks the screens that were started and the server's state.
 * AppTest.next reads back the intent a screen started, and Robolectric.buildActivity builds the
 * next screen from it, so one test can walk from the landing through the password form and code
 * screen to the phone or password screens. A finished child's result is passed back to its parent
 * by hand with receiveResult. Direct reads of bank().sessions are made inside a synchronized block
 * on the bank object.
 */
package ru.cytanex.android.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import ru.cytanex.android.App;
import ru.cytanex.android.AppTest;
import ru.cytanex.android.BankTestRunner;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.activities.ChangePasswordActivity;
import ru.cytanex.android.ui.activities.LoginActivity;
import ru.cytanex.android.ui.activities.MainActivity;
import ru.cytanex.android.ui.activities.PhoneRequestActivity;
import ru.cytanex.android.ui.activities.SignLoginActivity;
import ru.cytanex.android.ui.activities.StartingActivity;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.stub.Bank;

/** The landing screen, the login with password and SMS code, the forced password change. */
@RunWith(BankTestRunner.class)
public class LoginTest {

    @Test
    public void landingOpensLoginAndTheConfiguredDocuments() {
        // The policy address is set in the config before the landing is built, and the same string
        // is then expected as the data of the view intent that the policy button starts.
        App.getConfig().PERSONAL_DATA_POLICY_URL = "https://bank.example/docs/policy.pdf";
        Activity landing = Robolectric.buildActivity(StartingActivity.class).setup().get();
        AppTest.click(landing.findViewById(R.id.button_login));
        assertEquals(LoginActivity.class.getName(), AppTest.next(landing).getComponent().getClassName());

        AppTest.click(landing.findViewById(R.id.button_policy));
        Intent pdf = AppTest.next(landing);
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals("https://bank.example/docs/policy.pdf", pdf.getDataString());

        // Registration is not opened directly: the started intent is a chooser, so the inner
        // intent is unwrapped from EXTRA_INTENT to check that it is a view action.
        AppTest.click(landing.findViewById(R.id.button_register));
        Intent chooser = AppTest.next(landing);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_VIEW, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void passwordAndSmsCodeOpenTheMainScreen() {
        // AppTest.login returns the main screen after the whole password and code flow; the stored
        // login and the server session show that the flow finished.
        MainActivity main = AppTest.login("ivanov", "Qwerty12");
        assertFalse(main.isFinishing());
        assertEquals("ivanov", App.getBaseComponent().getSharedPrefs().getLogin());
        synchronized (BankTestRunner.server.bank()) {
            // Takes the first session from the map, which this login created.
            Bank.Session s = BankTestRunner.server.bank().sessions.values().iterator().next();
            assertEquals("ok", s.stage);
            // Long.valueOf boxes the user id so that assertEquals compares two Long objects; a
            // boxed Integer would never equal a Long.
            assertEquals(Long.valueOf(AuthSteps.user("ivanov").id), s.userId);
        }
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() {
        // Empty fields are refused in the form itself, and each EditText carries its own error
        // string from resources.
        LoginActivity form = AuthSteps.submit("", "");
        assertEquals(form.getString(R.string.login_enter_name), ((EditText) form.findViewById(R.id.login_name)).getError().toString());
        assertEquals(form.getString(R.string.login_enter_password), ((EditText) form.findViewById(R.id.login_password)).getError().toString());

        form = AuthSteps.submit("ivanov", "wrong");
        AppTest.dialog("Неверный логин или пароль");
        // getNextStartedActivity returns null when the form started nothing, so a wrong password
        // goes no further than the dialog.
        assertEquals(null, shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void wrongSmsCodeAsksAgainThenEndsAfterThreeTries() {
        LoginActivity form = AuthSteps.submit("ivanov", "Qwerty12");
        SignLoginActivity code = AuthSteps.codeScreen(AppTest.next(form));
        // Only the first two wrong codes are tried here. After each one, the field error is
        // checked once a fresh code has been issued.
        for (int i = 0; i < 2; i++) {
            String issued = BankTestRunner.server.lastOtp();
            // A wrong code is whichever fixed value differs from the issued one: an issued 000000
            // gives 111111, and anything else gives 000000.
            code.editCode.setText("000000".equals(issued) ? "111111" : "000000");
            AppTest.click(code.findViewById(R.id.btn_proceed));
            // issued is captured before the click, so the wait ends only when the server has
            // issued a different code, or after 20000 ms.
            AppTest.waitUntil(() -> !issued.equals(BankTestRunner.server.lastOtp()), 20000);
            assertEquals("Неверный код подтверждения", ((TextInputLayout) code.findViewById(R.id.layout_code)).getError().toString());
        }
        // The third wrong code brings a fatal dialog instead of a field error, and its negative
        // button closes the code screen with RESULT_CANCELED.
        code.editCode.setText("000000".equals(BankTestRunner.server.lastOtp()) ? "111111" : "000000");
        AppTest.click(code.findViewById(R.id.btn_proceed));
        ExtendedDialogView fatal = AppTest.dialog("Вы исчерпали попытки");
        AppTest.click(fatal.btnNegative);
        assertTrue(code.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(code).getResultCode());
    }

    @Test
    public void demoLoginUsesTheFixedCode() {
        // No credentials are typed. The demo button starts MainActivity directly, switches the app
        // into demo mode and still leaves a server session at stage ok.
        LoginActivity form = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppTest.click(form.findViewById(R.id.login_demo));
        Intent main = AppTest.next(form);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(App.isDemo());
        synchronized (BankTestRunner.server.bank()) {
            assertEquals("ok", BankTestRunner.server.bank().sessions.values().iterator().next().stage);
        }
    }

    @Test
    public void anotherUserIsWarnedAndTheSettingsOfTheLastAreCleared() {
        // A stored last user id of 999 does not match ivanov, so the form must warn about a new
        // user; the sub-login flag is set so that its clearing can be seen.
        SharedPrefs prefs = App.getBaseComponent().getSharedPrefs();
        prefs.putLastUserId("999");
        prefs.putSubLogin(true);
        LoginActivity form = AuthSteps.submit("ivanov", "Qwerty12");
        ExtendedDialogView dialog = AppTest.dialog(form.getString(R.string.login_new_user));
        // Confirming the warning continues to the code screen, stores ivanov's id as the last user
        // and resets the sub-login flag.
        AppTest.click(dialog.btnPositive);
        assertEquals(SignLoginActivity.class.getName(), AppTest.next(form).getComponent().getClassName());
        assertEquals(String.valueOf(AuthSteps.user("ivanov").id), prefs.getLastUserId());
        assertFalse(prefs.subLogin());
    }

    @Test
    public void pendingLoginWaitsForTheBankThenAsksForTheCode() {
        // The server holds petrova's login as pending, yet the form still ends by starting the
        // code screen.
        LoginActivity form = AuthSteps.submit("petrova", "Parol123");
        Intent sign = AppTest.next(form);
        assertEquals(SignLoginActivity.class.getName(), sign.getComponent().getClassName());
        synchronized (BankTestRunner.server.bank()) {
            // pendingUntil is checked against the wall clock; a value not after now shows that the
            // pending window had closed by the time of this check.
            assertTrue(BankTestRunner.server.bank().sessions.values().iterator().next().pendingUntil <= System.currentTimeMillis());
        }
    }

    @Test
    public void pendingLoginShowsAnErrorWhenTheServerStopsAnswering() {
        synchronized (BankTestRunner.server.bank()) {
            // Sixty seconds of pending keeps the app waiting long enough for the server to be
            // stopped in the middle of the wait.
            AuthSteps.user("petrova").pendingSeconds = 60;
        }
        AuthSteps.submit("petrova", "Parol123");
        // A session appearing at the server shows that it has answered the first login request.
        AppTest.waitUntil(() -> {
            synchronized (BankTestRunner.server.bank()) {
                return !BankTestRunner.server.bank().sessions.isEmpty();
            }
        }, 20000);
        // The stand-in has answered "pending"; the app is now checking once a second.
        long checking = System.currentTimeMillis() + 1500;
        // This busy-wait of about 1.5 s gives the app time for at least one more check before the
        // server goes away.
        AppTest.waitUntil(() -> System.currentTimeMillis() > checking, 5000);
        // With the server stopped, the next check fails, and this must surface as the
        // no-connection dialog.
        BankTestRunner.server.stop();
        AppTest.dialog("Нет соединения с сервером");
    }

    @Test
    public void loginWithoutAPhoneConfirmsANewOne() {
        synchronized (BankTestRunner.server.bank()) {
            // With no phone on record, the form opens PhoneRequestActivity before any code screen.
            AuthSteps.user("ivanov").phone = null;
        }
        LoginActivity form = AuthSteps.submit("ivanov", "Qwerty12");
        Intent phoneIntent = AppTest.next(form);
        assertEquals(PhoneRequestActivity.class.getName(), phoneIntent.getComponent().getClassName());
        // The screen is built from the started intent so that it gets the same extras.
        PhoneRequestActivity phone = Robolectric.buildActivity(PhoneRequestActivity.class, phoneIntent).setup().get();
        ((EditText) phone.findViewById(R.id.phone_num)).setText("+7 900 111-22-33");
        AppTest.click(phone.findViewById(R.id.btn_ok));
        AppTest.waitUntil(phone::isFinishing, 20000);
        // Robolectric does not deliver a finished child's result to its parent, so the phone
        // screen's result code is passed to the form, which then goes on to the code screen.
        shadowOf(form).receiveResult(phoneIntent, shadowOf(phone).getResultCode(), null);

        Intent sign = AppTest.next(form);
        SignLoginActivity code = AuthSteps.codeScreen(sign);
        // lastOtp is the code the server issued last, so typing it answers correctly.
        code.editCode.setText(BankTestRunner.server.lastOtp());
        AppTest.click(code.findViewById(R.id.btn_proceed));
        AppTest.waitUntil(code::isFinishing, 20000);
        shadowOf(form).receiveResult(sign, shadowOf(code).getResultCode(), null);
        assertEquals(MainActivity.class.getName(), AppTest.next(form).getComponent().getClassName());
        // The server keeps the phone as digits after a plus: "+7 900 111-22-33" becomes
        // "+79001112233".
        assertEquals("+79001112233", AuthSteps.user("ivanov").phone);
    }

    @Test
    public void requiredPasswordChangeCompletesTheLogin() {
        // smirnov must change the password. After a correct code it is the code screen, not the
        // form, that starts ChangePasswordActivity.
        LoginActivity form = AuthSteps.submit("smirnov", "Start2026");
        SignLoginActivity code = AuthSteps.codeScreen(AppTest.next(form));
        code.editCode.setText(BankTestRunner.server.lastOtp());
        AppTest.click(code.findViewById(R.id.btn_proceed));
        Intent change = AppTest.next(code);
        assertEquals(ChangePasswordActivity.class.getName(), change.getComponent().getClassName());

        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class, change).setup().get();
        ((EditText) screen.findViewById(R.id.edit_old_password)).setText("Start2026");
        ((EditText) screen.findViewById(R.id.edit_new_password)).setText("Start2027");
        ((EditText) screen.findViewById(R.id.edit_new_password_confirm)).setText("Start2027");
        AppTest.click(screen.findViewById(R.id.btn_ok));
        AppTest.waitUntil(screen::isFinishing, 20000);
        // The change screen's result goes to the code screen, which then finishes with RESULT_OK
        // and so completes the login.
        shadowOf(code).receiveResult(change, shadowOf(screen).getResultCode(), null);
        assertTrue(code.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(code).getResultCode());
        // The server now holds the new password and no longer asks for a change.
        assertEquals("Start2027", AuthSteps.user("smirnov").password);
        assertFalse(AuthSteps.user("smirnov").passwordChangeRequired);
    }

    @Test
    public void aNewPasswordWithAnUnderscoreIsRefusedBeforeTheServer() {
        // The screen is built with no intent and no login; the underscore is refused by the
        // screen, and its message is looked for among the screen's texts.
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edit_old_password)).setText("Start2026");
        ((EditText) screen.findViewById(R.id.edit_new_password)).setText("Start_2027");
        ((EditText) screen.findViewById(R.id.edit_new_password_confirm)).setText("Start_2027");
        AppTest.click(screen.findViewById(R.id.btn_ok));
        assertTrue(AppTest.texts(screen).contains(screen.getString(R.string.error_password_invalid_chars)));
    }

    @Test
    public void passwordChangeRulesAreCheckedBeforeTheServer() {
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // Each row holds the old password, the new one, its confirmation and the expected message:
        // unchanged, too short at five characters, non-Latin letters, and a confirmation that
        // differs.
        String[][] cases = {
                {"Start2026", "Start2026", "Start2026", screen.getString(R.string.error_password_must_differ)},
                {"Start2026", "abc12", "abc12", screen.getString(R.string.error_password_short)},
                {"Start2026", "пароль123", "пароль123", screen.getString(R.string.error_password_invalid_chars)},
                {"Start2026", "Start2027", "Start2028", screen.getString(R.string.error_password_confrim_failure)},
        };
        // One screen serves every row, so a case that closed it would also be caught by the check
        // after the loop.
        for (String[] c : cases) {
            ((EditText) screen.findViewById(R.id.edit_old_password)).setText(c[0]);
            ((EditText) screen.findViewById(R.id.edit_new_password)).setText(c[1]);
            ((EditText) screen.findViewById(R.id.edit_new_password_confirm)).setText(c[2]);
            AppTest.click(screen.findViewById(R.id.btn_ok));
            // The expected message starts the failure text, followed by everything on screen, so a
            // missing error is easy to spot.
            assertTrue(c[3] + " in " + AppTest.texts(screen), AppTest.texts(screen).contains(c[3]));
        }
        // The screen stays open, and smirnov's password at the server is still Start2026, so none
        // of the cases changed it.
        assertFalse(screen.isFinishing());
        assertNotNull(AuthSteps.user("smirnov"));
        assertEquals("Start2026", AuthSteps.user("smirnov").password);
    }
}
