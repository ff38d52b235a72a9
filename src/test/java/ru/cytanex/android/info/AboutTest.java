/*
 * Robolectric tests of two information screens. The bank's description is opened from the landing
 * screen, and its web view must receive HTML containing the licence text. The contact screen is
 * reached from More after logging in; its call button must start a dial intent and its mail button
 * the in-app message screen.
 */
package ru.cytanex.android.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;

import ru.cytanex.android.AppTest;
import ru.cytanex.android.BankTestRunner;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.activities.AboutBankActivity;
import ru.cytanex.android.ui.activities.CreateMessageActivity;
import ru.cytanex.android.ui.activities.MainActivity;
import ru.cytanex.android.ui.fragments.CallbackFragment;

/** About the bank from the landing screen; contacting it from More after login. */
@RunWith(BankTestRunner.class)
public class AboutTest {

    @Test
    public void landingShowsTheBanksInformation() {
        AboutBankActivity about = InfoSteps.open(InfoSteps.landing(), R.id.button_about, AboutBankActivity.class);
        // The page's HTML arrives through loadDataWithBaseURL some time after the activity starts,
        // so the test waits until the shadow has recorded it.
        AppTest.waitUntil(() -> shadowOf(about.webView).getLastLoadDataWithBaseURL() != null, 20000);
        String html = shadowOf(about.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("Генеральная лицензия Банка России"));
    }

    @Test
    public void contactScreenDialsTheCallCentreAndOpensAMessage() {
        MainActivity main = AppTest.login("ivanov", "Qwerty12");
        InfoSteps.more(main);
        AppTest.click(main.findViewById(R.id.more_callback_button));
        CallbackFragment contact = AppTest.fragment(main, CallbackFragment.class);

        AppTest.click(contact.getView().findViewById(R.id.btn_call));
        // The call button starts a chooser, and the dial intent under test is the one wrapped in
        // the chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent dial = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + main.getString(R.string.callback_data_phone), dial.getData().toString());

        // Mail opens the app's own message screen, so it is checked by component class name rather
        // than by intent action.
        AppTest.click(contact.getView().findViewById(R.id.btn_mail));
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(CreateMessageActivity.class.getName(), mail.getComponent().getClassName());
    }
}
