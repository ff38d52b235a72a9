/*
 * Drives a QR subscription through the app end to end. Each test logs in, walks the screens as a
 * user would, signs the resulting document and then checks the bank's own records while holding
 * the bank's lock. Creation runs from the link to the QR screen, the create form, the sign screen
 * and the view screen. Editing and disabling start from the list reached through the SBP settings,
 * and they expect customer 101 to already hold the cinema subscription as the first entry in its
 * list. Customer 103 is the one whose SBP is off.
 */
package ru.cytanex.android.sbp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ru.cytanex.android.AppTest.*;
import static ru.cytanex.android.sbp.SbpSteps.*;

import android.content.Intent;
import android.widget.Spinner;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import ru.cytanex.android.AppTest;
import ru.cytanex.android.BankTestRunner;
import ru.cytanex.android.R;
import ru.cytanex.android.subscriptions.sbp.create.TCreateSbpQrSubscriptionFragment;
import ru.cytanex.android.subscriptions.sbp.history.CreateSbpQrSubscriptionViewFragment;
import ru.cytanex.android.subscriptions.sbp.sign.CreateSbpQrSubscriptionSignActivity;
import ru.cytanex.android.templates.TemplateModel;
import androidx.recyclerview.widget.RecyclerView;
import ru.cytanex.android.subscriptions.sbp.edit.TEditSbpQrSubscriptionFragment;
import ru.cytanex.android.subscriptions.sbp.sign.EditSbpQrSubscriptionSignActivity;
import ru.cytanex.android.subscriptions.sbp.delete.TDeleteSbpQrSubscriptionFragment;
import ru.cytanex.android.subscriptions.sbp.settings.TSbpQrSubscriptionsListFragment;
import ru.cytanex.android.subscriptions.sbp.sign.DeleteSbpQrSubscriptionSignActivity;
import ru.cytanex.android.ui.activities.ConfirmSaveActivity;
import ru.cytanex.android.ui.activities.MainActivity;
import ru.cytanex.android.ui.fragments.TSbpPullConfirmFragment;
import ru.cytanex.android.ui.fragments.TSbpSettingsFragment;

/** A QR subscription created from its QR code and viewed, listed, edited and disabled. */
@RunWith(BankTestRunner.class)
public class SbpSubscriptionsTest {

    /** A subscription-only QR code ("qrsub"): it carries no payment. */
    static final String CINEMA = "https://qr.nspk.ru/SB10000CINEMA0000000000000000002";

    /** Opens the cinema subscription's form from its link, over the dashboard, with its account picked. */
    private static TCreateSbpQrSubscriptionFragment cinemaForm(MainActivity main) {
        // The link arrives as a new intent on the already open main screen. The activity it starts
        // is run to its finish, and its result is handed back under the QR request code, after
        // which the create form is looked up on main.
        openLink(main, CINEMA);
        runForResult(main, next(main), MainActivity.REQUEST_QR);
        TCreateSbpQrSubscriptionFragment form = fragment(main, TCreateSbpQrSubscriptionFragment.class);
        // model blocks until the presenter has built the form. waitFor then makes sure the screen
        // shows this QR's subscription title before pick reaches into the form's account combo
        // box.
        TemplateModel model = model(form);
        waitFor(form, "Оплата подписки на кинотеатр");
        // Index 0 takes the first account the combo box offers; the view test later expects that
        // account to be SbpTransferTest.ACCOUNT.
        pick(model, "account", 0);
        return form;
    }

    @Test
    public void subscriptionIsCreatedFromItsQrAndViewed() {
        // The record checks below read customer 101, the customer this login belongs to.
        MainActivity main = AppTest.login("ivanov", "Qwerty12");
        TCreateSbpQrSubscriptionFragment form = cinemaForm(main);
        // maxAmount is the only value typed here; the bank's record must later hold it as the
        // string "500".
        type(model(form), "maxAmount", "500");
        // proceedToNext presses proceed up to four times until main starts another activity, so
        // any payee check or confirmation step between presses is absorbed here.
        Intent sign = proceedToNext(main, form);
        assertEquals(CreateSbpQrSubscriptionSignActivity.class.getName(), sign.getComponent().getClassName());
        // The sign step types the code, confirms the dialog and hands the sign screen's result
        // back to main, which then moves to the view screen.
        sign(main, sign, REQUEST_CODE_SIGN);

        CreateSbpQrSubscriptionViewFragment view = fragment(main, CreateSbpQrSubscriptionViewFragment.class);
        waitFor(view, "Оплата подписки на кинотеатр");
        // The whole list of screen texts is the assertion's message, so a failure shows what the
        // screen held instead.
        assertTrue(AppTest.texts(view.getView()).toString(), AppTest.texts(view.getView()).containsAll(List.of(
                "Подписка оформлена", "Онлайн-кинотеатр «Кадр»", SbpTransferTest.ACCOUNT)));
        // The bank's lists are read under its lock. The newest subscription is the last one in
        // customer 101's list.
        synchronized (bank()) {
            List<?> subs = bank().customer(101L).subscriptions;
            Object s = subs.get(subs.size() - 1);
            assertEquals("SB10000CINEMA0000000000000000002", field(s, "qrcId"));
            assertEquals("500", field(s, "maxAmount"));
            assertEquals(SbpTransferTest.ACCOUNT, field(s, "accountNumber"));
            // state is compared through String.valueOf, so the check matches whatever type holds
            // the value ACTIVE.
            assertEquals("ACTIVE", String.valueOf(field(s, "state")));
        }
        // Entered by a link over the dashboard, the return button still opens the shop's page.
        click(view.getView(), "Вернуться в магазин");
        // The return button starts an activity on main; that activity's data string must be the
        // expected return address.
        assertEquals("https://merchant.example/return", next(main).getDataString());
    }

    /** With SBP off the form also turns SBP on; its phone is confirmed by its own code first. */
    @Test
    public void subscriptionWithSbpOffTurnsSbpOn() {
        // fragment is called without using its result, only to make sure the SBP pull confirmation
        // screen is there before the link is opened.
        MainActivity main = AppTest.login("petrova", "Parol123");
        fragment(main, TSbpPullConfirmFragment.class);
        TCreateSbpQrSubscriptionFragment form = cinemaForm(main);
        TemplateModel model = model(form);
        // With SBP off the form carries two more account choices, a default account and a default
        // pull account; both take the first item.
        pick(model, "defaultAccountNumber", 0);
        pick(model, "defaultPullAccountNumber", 0);
        // The first proceed ends on ConfirmSaveActivity rather than the sign screen. That screen
        // is signed with request code 0, and only a second proceedToNext reaches the
        // subscription's own sign screen.
        Intent phone = proceedToNext(main, form);
        assertEquals(ConfirmSaveActivity.class.getName(), phone.getComponent().getClassName());
        sign(main, phone, 0);
        Intent sign = proceedToNext(main, form);
        assertEquals(CreateSbpQrSubscriptionSignActivity.class.getName(), sign.getComponent().getClassName());
        sign(main, sign, REQUEST_CODE_SIGN);
        // Waiting for the view screen means the records below are read only after the whole flow
        // has finished.
        fragment(main, CreateSbpQrSubscriptionViewFragment.class);
        synchronized (bank()) {
            assertTrue(bank().customer(103L).sbp.allowed);
            // Exactly one subscription is expected for customer 103: the one just made.
            assertEquals(1, bank().customer(103L).subscriptions.size());
        }
    }

    @Test
    public void subscriptionIsEditedFromTheList() {
        MainActivity main = AppTest.login("ivanov", "Qwerty12");
        // The list clicked below is the one opened from SBP settings, after the cinema
        // subscription's name has shown. Clicking the recycler view's first child row opens the
        // edit form for that subscription.
        TSbpQrSubscriptionsListFragment list = subscriptions(main);
        ((RecyclerView) list.getView().findViewById(R.id.recyclerView)).getChildAt(0).performClick();

        TEditSbpQrSubscriptionFragment edit = fragment(main, TEditSbpQrSubscriptionFragment.class);
        TemplateModel model = model(edit);
        waitFor(edit, "Оплата подписки на кинотеатр");
        // The edit form must start with the subscription's stored account.
        assertEquals(SbpTransferTest.ACCOUNT, model.getFieldValue("account"));
        type(model, "maxAmount", "2500");
        Intent sign = proceedToNext(main, edit);
        assertEquals(EditSbpQrSubscriptionSignActivity.class.getName(), sign.getComponent().getClassName());
        sign(main, sign, REQUEST_CODE_SIGN);
        // After an edit is signed, the user is returned to the SBP settings screen.
        fragment(main, TSbpSettingsFragment.class);
        synchronized (bank()) {
            // get(0) is the subscription that was edited. lastDoc's kind shows the signed document
            // was an edit and not a new subscription.
            Object s = bank().customer(101L).subscriptions.get(0);
            assertEquals("2500", field(s, "maxAmount"));
            assertEquals("ACTIVE", String.valueOf(field(s, "state")));
            assertEquals("sbp_edit_subscription", lastDoc().kind);
        }
    }

    @Test
    public void subscriptionIsListedAndDisabled() {
        MainActivity main = AppTest.login("ivanov", "Qwerty12");
        TSbpQrSubscriptionsListFragment list = subscriptions(main);
        // findViewById searches from the list's root and returns the first match, so this is the
        // first row's delete button.
        list.getView().findViewById(R.id.btn_del).performClick();

        TDeleteSbpQrSubscriptionFragment delete = fragment(main, TDeleteSbpQrSubscriptionFragment.class);
        // model is called only to wait until the delete form is built; its result is not used.
        model(delete);
        waitFor(delete, "Оплата подписки на кинотеатр");
        Intent sign = proceedToNext(main, delete);
        assertEquals(DeleteSbpQrSubscriptionSignActivity.class.getName(), sign.getComponent().getClassName());
        sign(main, sign, REQUEST_CODE_SIGN);
        // The state is polled for up to 20 seconds rather than read once, so the check does not
        // depend on when the bank applies the signed document. Each poll takes the bank's lock.
        AppTest.waitUntil(() -> {
            synchronized (bank()) {
                return "DISABLED".equals(String.valueOf(field(bank().customer(101L).subscriptions.get(0), "state")));
            }
        }, 20000);
    }

    /** Without subscriptions the list says so, and keeps saying so once its account filter loads. */
    @Test
    public void emptyListKeepsItsMessageOnceTheAccountsLoad() {
        MainActivity main = AppTest.login("ivanov", "Qwerty12");
        synchronized (bank()) {
            // The bank's list is emptied before the screen opens, so the screen loads with no
            // subscriptions.
            bank().customer(101L).subscriptions.clear();
        }
        SbpSettingsTest.settings(main).getView().findViewById(R.id.btn_sbp_subscriptions).performClick();
        TSbpQrSubscriptionsListFragment list = fragment(main, TSbpQrSubscriptionsListFragment.class);
        Spinner accounts = list.getView().findViewById(R.id.account).findViewById(R.id.spinner);
        // The account filter counts as loaded once its spinner offers more than one item.
        AppTest.waitUntil(() -> accounts.getAdapter() != null && accounts.getAdapter().getCount() > 1, 20000);
        // For two seconds after the accounts load, every poll asserts that the empty message is
        // still shown. The poll returns true only after the two seconds have passed, so an
        // assertion failure inside it ends the test; the 5000 ms limit leaves room for the 2000
        // ms.
        long end = System.currentTimeMillis() + 2000;
        AppTest.waitUntil(() -> {
            assertTrue(AppTest.texts(list.getView()).toString(), AppTest.texts(list.getView()).contains("Подписок нет"));
            return System.currentTimeMillis() > end;
        }, 5000);
    }

    /** Opens the subscriptions list from the SBP settings and waits for ivanov's subscription. */
    private static TSbpQrSubscriptionsListFragment subscriptions(MainActivity main) {
        TSbpSettingsFragment settings = SbpSettingsTest.settings(main);
        settings.getView().findViewById(R.id.btn_sbp_subscriptions).performClick();
        TSbpQrSubscriptionsListFragment list = fragment(main, TSbpQrSubscriptionsListFragment.class);
        // Waiting for the merchant name makes sure the list has its rows before a caller clicks
        // one.
        waitFor(list, "Онлайн-кинотеатр «Кадр»");
        return list;
    }
}
