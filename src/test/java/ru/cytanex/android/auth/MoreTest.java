/*
 * Robolectric tests of the More tab after a login: choosing the session time-out, the name shown,
 * the PIN switch and logout. Each result is checked in the preferences, in files or at the bank
 * server. openMore selects the More item in the bottom navigation and returns the shown
 * MoreFragment; PinTest reuses it.
 */
package ru.cytanex.android.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import ru.cytanex.android.App;
import ru.cytanex.android.AppTest;
import ru.cytanex.android.BankTestRunner;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.activities.LoginPinActivity;
import ru.cytanex.android.ui.activities.MainActivity;
import ru.cytanex.android.ui.activities.PinActivity;
import ru.cytanex.android.ui.activities.StartingActivity;
import ru.cytanex.android.ui.fragments.MoreFragment;
import ru.cytanex.android.ui.fragments.RatesFragment;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.android.ui.widgets.MoreButton;

/** The More section's session time-out, PIN switch and logout. */
@RunWith(BankTestRunner.class)
public class MoreTest {

    static MoreFragment openMore(MainActivity main) {
        main.mBottomNavigation.setSelectedItemId(R.id.more);
        return AppTest.fragment(main, MoreFragment.class);
    }

    @Test
    public void sessionTimeoutIsChosenAndLogoutReturnsToTheLanding() {
        MainActivity main = AppTest.login("ivanov", "Qwerty12");
        MoreFragment more = openMore(main);
        List<String> texts = AppTest.texts(more.getView());
        for (int label : new int[]{R.string.label_more_duration, R.string.label_more_pin, R.string.label_more_exit}) {
            assertTrue(texts + " lacks " + main.getString(label), texts.contains(main.getString(label)));
        }

        AppTest.click(more.getView().findViewById(R.id.more_duration_button));
        // The time-out choices are listed in the latest dialog. Item 1 reads "10", and picking it
        // stores 600 in both the session manager and the preferences, that is, ten minutes as 600.
        ListView list = ((ExtendedDialogView) ShadowDialog.getLatestDialog()).listItems;
        assertEquals("10", String.valueOf(list.getAdapter().getItem(1)));
        list.performItemClick(null, 1, list.getItemIdAtPosition(1));
        assertEquals(600, App.getBaseComponent().getSessionManager().getInactionTime());
        assertEquals(600, App.getBaseComponent().getSharedPrefs().getSessionDuration());

        // Rates opens as a fragment; popping the back stack returns to More so that the exit
        // button is clicked on the shown view.
        AppTest.click(more.getView().findViewById(R.id.more_rates_button));
        AppTest.fragment(main, RatesFragment.class);
        main.getSupportFragmentManager().popBackStackImmediate();

        // Logout starts the landing and finishes main. The server session disappears only after
        // the click returns, so its removal is waited for.
        AppTest.click(more.getView().findViewById(R.id.more_exit_button));
        assertEquals(StartingActivity.class.getName(), AppTest.next(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
        AppTest.waitUntil(() -> {
            synchronized (BankTestRunner.server.bank()) {
                return BankTestRunner.server.bank().sessions.isEmpty();
            }
        }, 20000);
    }

    @Test
    public void aNameWithTwoSpacesInARowShowsAsSurnameAndInitials() throws Exception {
        synchronized (BankTestRunner.server.bank()) {
            // The customer's info object is reached by reflection, and its public name field is
            // set the same way.
            Object info = AppTest.field(BankTestRunner.server.bank().customer(101L), "info");
            info.getClass().getField("name").set(info, "Иванов  Иван Иванович");
        }
        MoreFragment more = openMore(AppTest.login("ivanov", "Qwerty12"));
        // Two spaces after the surname must still give the surname and two initials: "Иванов  Иван
        // Иванович" shows as "Иванов И.И.".
        assertTrue(AppTest.texts(more.getView()).contains("Иванов И.И."));
    }

    @Test
    public void pinSwitchRemovesTheStoredKeyAndSetsUpANewOne() {
        // A PIN is set up and then used to log in, so the More switch starts checked.
        PinTest.setUpPin("2580");
        LoginPinActivity login = PinTest.pinScreen();
        AuthSteps.typePin(login.findViewById(R.id.pin_layout_buttons), "2580");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, AppTest.next(login)).setup().get();
        MoreFragment more = openMore(main);
        MoreButton pin = more.getView().findViewById(R.id.more_pin_code_button);
        assertTrue(pin.coloredSwitch.isChecked());

        // Turning the switch off asks for confirmation, then clears pinAuth and deletes the cipher
        // file under files/crypto.
        AppTest.click(pin);
        AppTest.click(AppTest.<ExtendedDialogView>dialog("OK").btnPositive);
        assertFalse(App.getBaseComponent().getSharedPrefs().pinAuth());
        assertFalse(new File(main.getFilesDir(), "crypto/pin_cipher.data").exists());
        assertFalse(pin.coloredSwitch.isChecked());

        // Turning it on again opens PinActivity to set a new PIN.
        AppTest.click(pin);
        Intent next = AppTest.next(main);
        assertEquals(PinActivity.class.getName(), next.getComponent().getClassName());
    }
}
