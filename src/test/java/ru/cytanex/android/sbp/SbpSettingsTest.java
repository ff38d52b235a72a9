/*
 * Tests the SBP settings form and the screens reached from it. settings() opens the form from
 * MainActivity, binds its TemplateModel and waits for the "Сохранить" text. Most tests then change
 * one thing: the incoming payments switch, the list of banks allowed to pull, making this bank the
 * default, or connecting and then removing an SBPay account. Each such change is signed through
 * sign() and then checked in customer 101's SBP state, usually together with the kind of the last
 * document. The blank-row test signs nothing and only checks that the field value stays the same.
 */
package ru.cytanex.android.sbp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.cytanex.android.AppTest.*;
import static ru.cytanex.android.sbp.SbpSteps.*;

import android.content.Intent;
import android.view.View;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import ru.cytanex.android.AppTest;
import ru.cytanex.android.BankTestRunner;
import ru.cytanex.android.R;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.views.TComboBox;
import ru.cytanex.android.templates.views.TSwitch;
import ru.cytanex.android.ui.activities.MainActivity;
import ru.cytanex.android.ui.activities.SbpDefaultBankConfirmActivity;
import ru.cytanex.android.ui.activities.SbpSignActivity;
import ru.cytanex.android.ui.fragments.TSbpSettingsFragment;
import ru.cytanex.android.ui.fragments.TSbpUpdatePullBankListFragment;
import ru.cytanex.android.ui.fragments.TSbpayAccountDeleteFragment;
import ru.cytanex.android.ui.fragments.TSbpayAccountsListFragment;
import ru.cytanex.android.ui.fragments.TSbpayConnectFragment;

/** The SBP settings, the default bank, and the SBPay wallet. */
@RunWith(BankTestRunner.class)
public class SbpSettingsTest {

    /**
     * Binds the form's model and waits for its save text, so callers receive a form whose fields
     * are already filled in.
     */
    static TSbpSettingsFragment settings(MainActivity main) {
        main.onSbpSettings();
        TSbpSettingsFragment form = fragment(main, TSbpSettingsFragment.class);
        model(form);
        waitFor(form, "Сохранить");
        return form;
    }

    @Test
    public void settingsAreSavedAndSigned() {
        MainActivity main = AppTest.login("ivanov", "Qwerty12");
        TSbpSettingsFragment form = settings(main);
        TemplateModel model = model(form);
        ((TSwitch) model.getViewByFieldName("inpaymentsAllowed")).setValue(false);
        // proceedToNext submits and returns the started intent, which must open the SBP sign
        // screen.
        Intent sign = proceedToNext(main, form);
        assertEquals(SbpSignActivity.class.getName(), sign.getComponent().getClassName());
        sign(main, sign, REQUEST_CODE_SIGN);
        // After signing, the settings form must be shown again.
        fragment(main, TSbpSettingsFragment.class);
        synchronized (bank()) {
            assertFalse(bank().customer(101L).sbp.allowed);
            assertEquals("update_sbp_settings", lastDoc().kind);
        }
    }

    @Test
    public void allowedBankListIsChanged() {
        MainActivity main = AppTest.login("ivanov", "Qwerty12");
        TSbpSettingsFragment settings = settings(main);
        settings.getView().findViewById(R.id.btn_select_pull_banks).performClick();
        TSbpUpdatePullBankListFragment form = fragment(main, TSbpUpdatePullBankListFragment.class);
        TemplateModel model = model(form);
        waitFor(form, "АО «Банк Север»");
        View banks = model.getViewByFieldName("bankIds");
        // Adds "АО «Банк Юг»" through the picker, so the list holds it alongside "АО «Банк Север»"
        // before the delete.
        choose(banks, "АО «Банк Юг»");
        waitFor(form, "АО «Банк Юг»");
        // findViewById returns the first delete button in the list view; the wait below proves
        // that it belongs to the "АО «Банк Север»" row.
        banks.findViewById(R.id.btn_del).performClick();
        // Deleting asks for confirmation in a dialog, and its "OK" is clicked inside the dialog's
        // decor view.
        click(dialogOf(null).getWindow().getDecorView(), "OK");
        AppTest.waitUntil(() -> !AppTest.texts(form.getView()).contains("АО «Банк Север»"), 20000);
        sign(main, proceedToNext(main, form), REQUEST_CODE_SIGN);
        fragment(main, TSbpSettingsFragment.class);
        synchronized (bank()) {
            // Once the change is signed, only one allowed bank remains, in the order the bank
            // stores it.
            assertEquals(List.of("100000000222"), bank().customer(101L).sbp.pullBanks);
            assertEquals("update_sbp_banks", lastDoc().kind);
        }
    }

    @Test
    public void blankFirstRowOfTheBankPickerAddsNoBank() {
        MainActivity main = AppTest.login("ivanov", "Qwerty12");
        settings(main).getView().findViewById(R.id.btn_select_pull_banks).performClick();
        TSbpUpdatePullBankListFragment form = fragment(main, TSbpUpdatePullBankListFragment.class);
        TemplateModel model = model(form);
        waitFor(form, "АО «Банк Север»");
        // The field value is captured so that picking the blank row can be shown to change
        // nothing.
        String before = model.getFieldValue("bankIds");
        first(model.getViewByFieldName("bankIds").getView(), TComboBox.class).showPickerPopup();
        android.widget.ListView list = dialogOf(null).findViewById(R.id.search_list_view);
        // Row 0 is the picker's blank first row, clicked with no view and with its own item id.
        list.performItemClick(null, 0, list.getAdapter().getItemId(0));
        assertEquals(before, model.getFieldValue("bankIds"));
    }

    @Test
    public void thisBankBecomesTheDefaultOne() {
        MainActivity main = AppTest.login("ivanov", "Qwerty12");
        TSbpSettingsFragment form = settings(main);
        form.getView().findViewById(R.id.btn_set_default_bank).performClick();
        Intent confirm = next(main);
        assertEquals(SbpDefaultBankConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        // The default-bank confirmation is signed with request code 0, and success shows a message
        // on the settings form.
        sign(main, confirm, 0);
        AppTest.waitUntil(() -> form.getView().findViewById(R.id.default_bank_set_message).isShown(), 20000);
        synchronized (bank()) {
            assertTrue(bank().customer(101L).sbp.defaultBank);
        }
    }

    @Test
    public void sbpayAccountIsConnectedFromItsLinkAndRemoved() {
        MainActivity main = AppTest.login("ivanov", "Qwerty12");
        // The link carries the token TKN42, which comes back in the outcome link asserted below.
        openLink(main, "bankcytanex://sbpay/tokenIntent/TKN42");
        TSbpayConnectFragment connect = fragment(main, TSbpayConnectFragment.class);
        TemplateModel model = model(connect);
        waitFor(connect, "Подключить");
        // Without an account the form shows its own message and stays open.
        proceed(connect);
        waitFor(connect, "Заполните поле");
        pick(model, "accountSbpay", 0);
        // The connection is signed only once an account has been picked, after the form has
        // rejected the empty submit.
        sign(main, proceedToNext(main, connect), REQUEST_CODE_SIGN);
        // The SBPay app hears of the outcome through its own link.
        Intent[] started = new Intent[1];
        // A lambda cannot assign a local variable, so the started intent is kept in a one-element
        // array; polling stops at the first activity the application starts.
        AppTest.waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 20000);
        Intent back = started[0];
        // The token from the incoming link is echoed back with "/success" under the sbpay scheme.
        assertEquals("sbpay://tokenIntent/TKN42/success", back.getDataString());
        synchronized (bank()) {
            assertTrue(bank().customer(101L).sbp.sbpayAccounts.contains(SbpTransferTest.ACCOUNT));
        }

        TSbpSettingsFragment form = settings(main);
        form.getView().findViewById(R.id.btn_sbpay_accounts).performClick();
        TSbpayAccountsListFragment list = fragment(main, TSbpayAccountsListFragment.class);
        waitFor(list, SbpTransferTest.ACCOUNT);
        // The first delete button in the accounts list belongs to the account connected above, the
        // only one the wait checked for.
        list.getView().findViewById(R.id.btn_del).performClick();
        TSbpayAccountDeleteFragment delete = fragment(main, TSbpayAccountDeleteFragment.class);
        model(delete);
        waitFor(delete, SbpTransferTest.ACCOUNT);
        sign(main, proceedToNext(main, delete), REQUEST_CODE_SIGN);
        // The flow returns to the settings form once the removal is signed.
        TSbpSettingsFragment after = fragment(main, TSbpSettingsFragment.class);
        synchronized (bank()) {
            assertFalse(bank().customer(101L).sbp.sbpayAccounts.contains(SbpTransferTest.ACCOUNT));
            // The account is gone and the last document is of kind "sbpay_remove".
            assertEquals("sbpay_remove", lastDoc().kind);
        }
    }
}
