/*
 * Robolectric tests of work the system hands to the app: deep links resolved through the manifest,
 * the SMS retriever broadcast, the push token sent at login, and the keep-alive and idle time-out
 * run by SessionManager. Each effect is checked at the bank server or in the screens that were
 * started. onlySession asserts that exactly one server session exists and returns it while holding
 * the bank's lock.
 */
package ru.cytanex.android.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ru.cytanex.android.App;
import ru.cytanex.android.AppTest;
import ru.cytanex.android.BankTestRunner;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.activities.LoginActivity;
import ru.cytanex.android.ui.activities.MainActivity;
import ru.cytanex.android.ui.activities.SignLoginActivity;
import ru.cytanex.android.ui.activities.SplashScreenActivity;
import ru.cytanex.android.ui.activities.StartingActivity;
import ru.cytanex.android.ui.fragments.TSbpPullAddAllowedBankFragment;
import ru.cytanex.android.ui.qr.QrPaymentActivity;
import ru.cytanex.android.ui.fragments.TSbpSettingsFragment;
import ru.cytanex.android.utils.SessionManager;
import ru.cytanex.stub.Bank;

/** Deep links, the SMS code read from an SMS, the push token, the session's keep-alive and time-out. */
@RunWith(BankTestRunner.class)
public class SystemJobsTest {

    private static Bank.Session onlySession() {
        synchronized (BankTestRunner.server.bank()) {
            assertEquals(1, BankTestRunner.server.bank().sessions.size());
            return BankTestRunner.server.bank().sessions.values().iterator().next();
        }
    }

    @Test
    public void aPaymentLinkOpenedBeforeLoginIsFollowedAfterIt() {
        // The link is resolved through the package manager, which proves that the manifest routes
        // it to SplashScreenActivity.
        Uri link = Uri.parse("https://qr.nspk.ru/AD1000670LSS7DN18SJQDNP4B05KLJL2?type=01&bank=100000000111");
        Intent view = new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE);
        ActivityInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo;
        assertEquals(SplashScreenActivity.class.getName(), target.name);
        // setClassName makes the intent explicit for the resolved activity and keeps its data and
        // category.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class,
                view.setClassName(target.packageName, target.name)).setup().get();
        Intent login = AppTest.next(splash);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The splash passes the link on as the login intent's data. After login, the main screen
        // starts QrPaymentActivity with the link in its default values bundle.
        assertEquals(link, login.getData());

        // This overload takes the login intent itself, so the link carries through the login into
        // the main intent.
        Intent mainIntent = AuthSteps.loginFor(login, "ivanov", "Qwerty12", false, false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        Intent qr = AppTest.next(main);
        assertEquals(QrPaymentActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals(link.toString(), qr.getBundleExtra("default_values").getString("extra_url"));
    }

    @Test
    public void bankLinksOpenSbpSettingsAndTheBankConfirmation() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                AuthSteps.loginFor("ivanov", "Qwerty12", false, false)).setup();
        MainActivity main = controller.get();
        // newIntent delivers each link to the running main screen, which must show the matching
        // fragment.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://sbp.nspk.ru/agreement/123")));
        AppTest.fragment(main, TSbpSettingsFragment.class);

        // The id of the confirmation link holds the bank id after a "bank" prefix:
        // id=bank100000000004 gives bankId 100000000004.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("bankcytanex://sbp/confirmation?id=bank100000000004")));
        assertEquals("100000000004", AppTest.fragment(main, TSbpPullAddAllowedBankFragment.class).getArguments().getBundle("EXTRA_DEFAULT_VALUES").getString("bankId"));
    }

    @Test
    public void theCodeOfARetrievedSmsFillsTheCodeField() {
        LoginActivity form = AuthSteps.submit("ivanov", "Qwerty12");
        SignLoginActivity code = AuthSteps.codeScreen(AppTest.next(form));
        Bank.Otp otp;
        synchronized (BankTestRunner.server.bank()) {
            // The newest code at the server is the one the code screen is waiting for.
            otp = BankTestRunner.server.bank().otps.get(BankTestRunner.server.bank().otps.size() - 1);
        }
        // The broadcast follows the format of the Play services SMS retriever, a SUCCESS status
        // plus a message holding the code's number and value, and the app must extract the code
        // into the field.
        Intent sms = new Intent("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
        sms.putExtra("com.google.android.gms.auth.api.phone.EXTRA_STATUS", new Status(CommonStatusCodes.SUCCESS));
        sms.putExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE",
                "Код N" + otp.number + ": " + otp.code + " для входа в банк. abcDEF12345");
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        // The field fills only after the broadcast has been handled, so its text is polled.
        AppTest.waitUntil(() -> otp.code.equals(code.editCode.getText().toString()), 20000);

        AppTest.click(code.findViewById(R.id.btn_proceed));
        AppTest.waitUntil(code::isFinishing, 20000);
        assertEquals("ok", onlySession().stage);
    }

    @Test
    public void thePushTokenIsSentWithTheLoginAndKept() {
        AppTest.login("ivanov", "Qwerty12");
        // The stored token must be the one the server session received with the login.
        String token = App.getBaseComponent().getSharedPrefs().getAuthToken();
        assertNotNull(token);
        assertEquals(token, onlySession().pushToken);

        // A second login sends the same stored token, so every session now holds it.
        Intent again = AuthSteps.loginFor("ivanov", "Qwerty12", false, false);
        assertNotNull(again);
        synchronized (BankTestRunner.server.bank()) {
            for (Bank.Session s : BankTestRunner.server.bank().sessions.values()) {
                assertEquals(token, s.pushToken);
            }
        }
    }

    @Test
    public void anIdleSessionIsWarnedThenEndedAndTheLandingShown() {
        MainActivity main = AppTest.login("ivanov", "Qwerty12");
        SessionManager session = App.getBaseComponent().getSessionManager();
        assertEquals(SessionManager.STATE_RUNNING, session.getState());
        // An inaction time of 10, in the unit where MoreTest's ten-minute choice reads 600, brings
        // the warning dialog first, then removal of the server session and the landing within 30
        // s.
        session.setInactionTime(10);
        AppTest.dialog("Обратите внимание!");
        AppTest.waitUntil(() -> {
            synchronized (BankTestRunner.server.bank()) {
                return BankTestRunner.server.bank().sessions.isEmpty();
            }
        }, 30000);
        Intent landing = AppTest.next(main);
        assertEquals(StartingActivity.class.getName(), landing.getComponent().getClassName());
        assertFalse(session.getState() == SessionManager.STATE_RUNNING);
    }

    @Test
    public void aSessionEndedByTheBankLogsOutOnTheNextPing() {
        MainActivity main = AppTest.login("ivanov", "Qwerty12");
        SessionManager session = App.getBaseComponent().getSessionManager();
        // unsubscribe stops the running schedule, so setIntervals(1, 300) takes effect when poke
        // starts it again.
        session.unsubscribe();
        session.setIntervals(1, 300);
        session.poke();
        synchronized (BankTestRunner.server.bank()) {
            // Clearing the sessions ends the login at the server without telling the app.
            BankTestRunner.server.bank().sessions.clear();
        }
        // A screen's own request may meet the ended session first and open the login form.
        AppTest.waitUntil(() -> {
            // ping is called on every check so that a ping meets the ended session; the wait ends
            // when the landing is the next started screen.
            session.ping();
            Intent next = shadowOf(main).getNextStartedActivity();
            return next != null && StartingActivity.class.getName().equals(next.getComponent().getClassName());
        }, 20000);
        // The session manager must have left the running state afterwards.
        assertFalse(session.getState() == SessionManager.STATE_RUNNING);
    }
}
