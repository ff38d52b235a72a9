/*
 * Runs the splash screen against the stub bank server and checks both outcomes of its
 * configuration request. With the server up, it stores the server's configuration values and
 * starts the landing screen. With the server stopped, it shows an error dialog and starts nothing.
 */
package ru.cytanex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import ru.cytanex.android.ui.activities.SplashScreenActivity;
import ru.cytanex.android.ui.activities.StartingActivity;

/** The launcher loads the server's configuration, then opens the landing screen. */
@RunWith(BankTestRunner.class)
public class StartTest {

    @Test
    public void splashLoadsConfigurationThenOpensLandingScreen() {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent[] next = new Intent[1];
        // Polls until the splash starts its next activity. The array lets the lambda keep the
        // intent it took off the queue.
        AppTest.waitUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null, 20000);

        assertEquals(StartingActivity.class.getName(), next[0].getComponent().getClassName());
        // The splash finishes itself once it has handed over to the landing screen.
        assertTrue(splash.isFinishing());
        // Both values come from the configuration the server returned, which shows it was loaded
        // and stored.
        assertEquals("https://bank.example/docs/personal_data_policy.pdf", App.getConfig().PERSONAL_DATA_POLICY_URL);
        assertEquals(10000, App.getConfig().PARAMS_SBP_REDIRECT_TIMEOUT);

        // The landing screen is built from the intent the splash started, as the system would
        // build it.
        Activity landing = Robolectric.buildActivity(StartingActivity.class, next[0]).setup().get();
        assertTrue(AppTest.texts(landing).contains("Войти"));
    }

    @Test
    public void splashShowsAnErrorWhenTheServerDoesNotAnswer() {
        // Stopping the server before the splash is built makes its configuration request fail.
        BankTestRunner.server.stop();
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        AppTest.waitUntil(() -> ShadowDialog.getLatestDialog() != null, 20000);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(AppTest.texts(dialog.getWindow().getDecorView()).contains("Ошибка"));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }
}
