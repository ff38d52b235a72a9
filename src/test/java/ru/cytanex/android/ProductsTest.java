/*
 * Checks the products dashboard, an account and a card against the stub bank server, with each
 * test logging in afresh and waiting for the dashboard to finish loading. The dashboard test
 * unfolds product groups by their headers, opens deposit and loan details, and returns home
 * through the bottom navigation. It then switches the customer and checks that the server's
 * sessions follow. The account and card tests walk from a product view to its requisites and
 * statements and come back with the back step. The card tests lock a card through a confirmation
 * dialog and a signing activity. Bank model reads take the lock on the bank object the server
 * shares.
 */
package ru.cytanex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

import ru.cytanex.android.ui.activities.CardSignActivity;
import ru.cytanex.android.ui.activities.MainActivity;
import ru.cytanex.android.ui.fragments.AccountRequisitesFragment;
import ru.cytanex.android.ui.fragments.AccountStatementFragment;
import ru.cytanex.android.ui.fragments.AccountViewFragment;
import ru.cytanex.android.ui.fragments.CardRequisitesFragment;
import ru.cytanex.android.ui.fragments.CardStatementFragment;
import ru.cytanex.android.ui.fragments.CardViewFragment;
import ru.cytanex.android.ui.fragments.DepositViewFragment;
import ru.cytanex.android.ui.fragments.LoanViewFragment;
import ru.cytanex.android.ui.fragments.MenuFragment;
import ru.cytanex.android.ui.presenters.MenuPresenter;
import ru.cytanex.android.ui.widgets.CurrencyTextView;
import ru.cytanex.stub.Bank;

/** The products dashboard, an account, a card. */
@RunWith(BankTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1400dp-mdpi")
public class ProductsTest {

    /** Lets a debounced click's re-enabling run, or the next test's clicks would be dropped. */
    @After
    public void settle() {
        // Drains the main looper's queued tasks, so nothing from this test runs during the next
        // one.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dashboardShowsProductsTotalsDetailsAndSwitchesCustomer() {
        MainActivity main = AppTest.login("ivanov", "Qwerty12");
        MenuFragment menu = ProductsSteps.dashboard(main);
        List<String> shown = AppTest.texts(menu.getView());
        // "*1234" is how the dashboard shows the card's masked number.
        assertTrue(shown.toString(), shown.containsAll(List.of("МИР Классическая", "*1234", "Visa Classic", "Вклады")));
        // The totals count the RUB accounts only: 152 340.50 + 48 210.00.
        CurrencyTextView total = menu.getView().findViewById(R.id.balance);
        // The value text groups digits with non-breaking spaces, which are replaced here by plain
        // ones. Of the 200 550.50 total, only the whole part, 200 550, is expected in it.
        assertEquals("200 550", total.getValueText().toString().replace('\u00a0', ' '));

        // Only the cards are open at first.
        assertEquals(null, AppTest.find(menu.getView(), "Вклад «Надежный»"));
        // Tapping a group header unfolds it, which puts that group's rows into the view so they
        // can be clicked.
        AppTest.click(menu.getView(), "Вклады");
        AppTest.click(menu.getView(), "Вклад «Надежный»");
        DepositViewFragment deposit = AppTest.fragment(main, DepositViewFragment.class);
        assertTrue(AppTest.texts(deposit.getView()).contains("В-2026/0105"));
        // A detail opened from the start screen is the only back stack entry: back keeps it, the
        // bottom navigation goes home.
        main.findViewById(R.id.main).performClick();
        // The dashboard is looked up again after the navigation, so the later clicks go to the one
        // now shown.
        menu = ProductsSteps.dashboard(main);

        AppTest.click(menu.getView(), "Кредиты");
        AppTest.click(menu.getView(), "Потребительский кредит");
        LoanViewFragment loan = AppTest.fragment(main, LoanViewFragment.class);
        assertTrue(AppTest.texts(loan.getView()).toString(), AppTest.texts(loan.getView()).contains("КД-2025/0451"));
        main.findViewById(R.id.main).performClick();
        // A new variable that is never reassigned, because menu is reassigned above and so cannot
        // be captured by the lambdas below.
        MenuFragment home = ProductsSteps.dashboard(main);

        // Switches to the second customer. After that, the first customer's card has to leave the
        // dashboard.
        ProductsSteps.customer(main, home, 1);
        AppTest.waitUntil(() -> AppTest.find(home.getView(), "МИР Классическая") == null, 20000);
        AppTest.click(home.getView(), "Счета");
        AppTest.waitText(home.getView(), "Расчетный счет");
        synchronized (BankTestRunner.server.bank()) {
            // Every session that has reached the "ok" stage must now point at customer 102, which
            // shows the switch reached the server and not only the screen.
            for (Bank.Session s : BankTestRunner.server.bank().sessions.values()) {
                if ("ok".equals(s.stage)) {
                    assertEquals(Long.valueOf(102), s.customerId);
                }
            }
        }
    }

    @Test
    public void aRefreshShowsTheDepositsTheBankHoldsNow() {
        MainActivity main = AppTest.login("ivanov", "Qwerty12");
        MenuFragment menu = ProductsSteps.dashboard(main);
        synchronized (BankTestRunner.server.bank()) {
            // Deposits are removed on the server only; the app sees the change solely through the
            // refresh broadcast below.
            BankTestRunner.server.bank().customer(101L).deposits.clear();
        }
        // The local broadcast asks the presenter to reload the menu, after which the deposits
        // group shows its empty text.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent(MenuPresenter.ACTION_UPDATE_MENU_FRAGMENT));
        AppTest.click(menu.getView(), "Вклады");
        AppTest.waitText(menu.getView(), "У вас нет вкладов");
    }

    @Test
    public void accountShowsOperationsRequisitesAndStatement() {
        MainActivity main = AppTest.login("ivanov", "Qwerty12");
        MenuFragment menu = ProductsSteps.dashboard(main);
        AppTest.click(menu.getView(), "Счета");
        AppTest.click(menu.getView(), "Текущий счет");
        AccountViewFragment account = AppTest.fragment(main, AccountViewFragment.class);
        // The salary operation in the account view shows that its operations have loaded.
        AppTest.waitText(account.getView(), "Заработная плата за октябрь 2026 г.");

        account.getView().findViewById(R.id.requisites_button).performClick();
        AccountRequisitesFragment requisites = AppTest.fragment(main, AccountRequisitesFragment.class);
        AppTest.waitText(requisites.getView(), "044525999");
        // The copy button puts the requisites, the account number among them, on the clipboard and
        // also starts a share chooser, checked next.
        requisites.getView().findViewById(R.id.account_requisites_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("40817810000000000101"));
        // getNextStartedActivity takes the intent off the queue, so later checks do not see it.
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        ProductsSteps.back(main);

        account.getView().findViewById(R.id.account_operations_tab).performClick();
        AccountStatementFragment statement = AppTest.fragment(main, AccountStatementFragment.class);
        // With the default period, the statement lists the bill payment but not the salary
        // operation shown in the account view.
        AppTest.click(statement.getView(), "Применить");
        AppTest.waitText(statement.getView(), "Оплата по счету № 77");
        assertEquals(null, AppTest.find(statement.getView(), "Заработная плата"));

        // An empty period, then one with operations from a date picked in the dialog.
        AppTest.waitUntil(statement.datePicker::isFoldEnabled, 20000);
        AppTest.click(statement.datePicker.fold);
        // "Сегодня" sets the period to today, which holds no operations.
        AppTest.click(statement.getView(), "Сегодня");
        AppTest.click(statement.getView(), "Применить");
        AppTest.waitText(statement.getView(), "Операций за этот период нет");
        AppTest.waitUntil(statement.datePicker::isFoldEnabled, 20000);
        AppTest.click(statement.datePicker.fold);
        AppTest.click(statement.getView().findViewById(R.id.date_picker_start));
        // Clicking the start date opens a DatePickerDialog, and the latest dialog shown is that
        // picker.
        DatePickerDialog from = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes zero-based months, hence the Calendar constant rather than a plain
        // number.
        from.updateDate(2026, Calendar.NOVEMBER, 25);
        AppTest.click(from.getButton(DatePickerDialog.BUTTON_POSITIVE));
        AppTest.click(statement.getView(), "Применить");
        AppTest.waitText(statement.getView(), "Оплата по счету № 77");
        assertEquals(null, AppTest.find(statement.getView(), "Операций за этот период нет"));
    }

    @Test
    public void cardShowsTransactionsRequisitesStatementAndLocksThroughSigning() {
        MainActivity main = AppTest.login("ivanov", "Qwerty12");
        MenuFragment menu = ProductsSteps.dashboard(main);
        AppTest.click(menu.getView(), "МИР Классическая");
        CardViewFragment card = AppTest.fragment(main, CardViewFragment.class);
        AppTest.waitText(card.getView(), "PYATEROCHKA 1234, Супермаркет");
        AppTest.waitText(card.getView(), "02.12.26, ");

        card.getView().findViewById(R.id.card_requisites).performClick();
        CardRequisitesFragment requisites = AppTest.fragment(main, CardRequisitesFragment.class);
        // The requisites show the full card number, while the dashboard shows it masked.
        AppTest.waitText(requisites.getView(), "2200000000001234");
        ProductsSteps.back(main);
        card.getView().findViewById(R.id.card_statement).performClick();
        CardStatementFragment statement = AppTest.fragment(main, CardStatementFragment.class);
        AppTest.click(statement.getView(), "Применить");
        AppTest.waitText(statement.getView(), "PYATEROCHKA 1234");
        ProductsSteps.back(main);

        // The lock is asked for through the popup menu handler with the lock item. This shows a
        // confirmation dialog whose lock button starts signing.
        card.onPopupMenuSelected(R.id.card_lock);
        ShadowDialog.getLatestDialog().findViewById(R.id.lock).performClick();
        CardSignActivity sign = AppTest.sign(() -> AppTest.started(main, CardSignActivity.class));
        // After signing, the app shows a notice that the lock can be undone only through the
        // contact centre, and the notice is closed here.
        AppTest.answer("Для отмены блокировки обратитесь в контакт-центр.", "Закрыть");
        synchronized (BankTestRunner.server.bank()) {
            // The first customer's first card is the one locked. Its "active" field, read through
            // AppTest.field, must now be false.
            Object locked = BankTestRunner.server.bank().customer(101L).cards.get(0);
            assertEquals(false, AppTest.field(locked, "active"));
        }
        AppTest.waitUntil(sign::isFinishing, 20000);
        // The signing activity reports success to its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(sign).getResultCode());
    }

    @Test
    public void lockConfirmationClosesOnceTheLockIsAsked() {
        MainActivity main = AppTest.login("ivanov", "Qwerty12");
        AppTest.click(ProductsSteps.dashboard(main).getView(), "МИР Классическая");
        CardViewFragment card = AppTest.fragment(main, CardViewFragment.class);
        card.onPopupMenuSelected(R.id.card_lock);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.lock).performClick();
        // The confirmation has to close as soon as its lock button is pressed, without waiting for
        // the signing.
        assertFalse(confirm.isShowing());
    }
}
