/*
 * Covers the corporate SBP flows: registering the organisation in SBP, then paying a private
 * person through it. Both tests start with company(), which logs in and makes customer 102 current
 * by calling MenuFragment's private onCustomerClick through reflection, then waits until
 * DataManager reports a corporate customer. payments() opens the payment list, and position 10 is
 * the entry both tests click. Whether that click first asks for registration depends on the
 * customer's sbp.orgRegistered flag, which the second test sets directly. Assertions on the bank's
 * state are made inside synchronized blocks on bank().
 */
package ru.cytanex.android.sbp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ru.cytanex.android.AppTest.*;
import static ru.cytanex.android.sbp.SbpSteps.*;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import ru.cytanex.android.App;
import ru.cytanex.android.AppTest;
import ru.cytanex.android.BankTestRunner;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.activities.MainActivity;
import ru.cytanex.android.ui.activities.SbpB2CSignActivity;
import ru.cytanex.android.ui.activities.SbpB2CTransferActivity;
import ru.cytanex.android.ui.activities.SbpB2CTransferPostSignedActivity;
import ru.cytanex.stub.Bank;
import ru.cytanex.android.ui.activities.SbpOrgRegisterActivity;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.ui.fragments.MenuFragment;
import ru.cytanex.android.ui.fragments.StandardPaymentTemplateFragment;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.model.Customer;

/** The company registers in SBP, then pays a person through it. */
@RunWith(BankTestRunner.class)
public class SbpBusinessTest {

    /** Logs in as ivanov and switches to his company through the dashboard's customer list. */
    public static MainActivity company() throws Exception {
        MainActivity main = AppTest.login("ivanov", "Qwerty12");
        MenuFragment menu = fragment(main, MenuFragment.class);
        DataManager data = App.getBaseComponent().getDataManager();
        Customer company = null;
        // toBlocking().first() blocks for the first emission of the customer list; the loop keeps
        // the last customer whose id is 102.
        for (Customer c : data.getOrLoadCustomers().toBlocking().first()) {
            if (c.id == 102L) {
                company = c;
            }
        }
        // onCustomerClick is private, so it is made accessible and invoked as if that customer's
        // row had been tapped.
        java.lang.reflect.Method click = MenuFragment.class.getDeclaredMethod("onCustomerClick", Customer.class);
        click.setAccessible(true);
        click.invoke(menu, company);
        // Switching customers completes asynchronously; Boolean.TRUE.equals also handles an
        // isCorporate that is null.
        AppTest.waitUntil(() -> data.getCurrentCustomer() != null && Boolean.TRUE.equals(data.getCurrentCustomer().isCorporate), 20000);
        return main;
    }

    public static StandardPaymentTemplateFragment payments(MainActivity main) {
        main.findViewById(R.id.payment).performClick();
        StandardPaymentTemplateFragment payments = fragment(main, StandardPaymentTemplateFragment.class);
        // The fragment's view is created after the click, so it is awaited before the fragment is
        // returned.
        AppTest.waitUntil(() -> payments.getView() != null, 20000);
        return payments;
    }

    @Test
    public void organisationIsRegisteredInSbp() throws Exception {
        MainActivity main = company();
        // Position 10 is clicked with no view or parent, as the entry into the SBP flow.
        payments(main).onItemClick(null, null, 10, 10);
        // Because the organisation is not yet registered, a dialog offers registration, and its
        // "Подключить" button starts the register screen.
        answer("Чтобы делать выплаты через СБП, подключите организацию к СБП", "Подключить");
        Intent register = next(main);
        assertEquals(SbpOrgRegisterActivity.class.getName(), register.getComponent().getClassName());

        FragmentActivity host = Robolectric.buildActivity(SbpOrgRegisterActivity.class, register).setup().get();
        Fragment form = fragment(host, Fragment.class);
        // Both texts come from the server, so each is awaited before the form is confirmed.
        waitFor(form, "7701234567");
        // The consent text is the bank's config parameter, read from its JSON "result".
        waitFor(form, "Подтверждаю согласие организации с условиями участия в Системе быстрых платежей");
        // The confirm button is pressed before proceed, and signing uses request code 0.
        form.getView().findViewById(R.id.confirm_button).performClick();
        proceed(form);
        sign(host, next(host), 0);
        AppTest.waitUntil(host::isFinishing, 20000);
        synchronized (bank()) {
            // Registration must set the company's flag and leave a "sbp_register_organization"
            // document as the last one.
            assertTrue(bank().customer(102L).sbp.orgRegistered);
            assertEquals("sbp_register_organization", lastDoc().kind);
        }
    }

    @Test
    public void companyPaysAPersonThroughSbp() throws Exception {
        synchronized (bank()) {
            // Registering up front makes position 10 open the transfer screen directly, with no
            // registration dialog.
            bank().customer(102L).sbp.orgRegistered = true;
        }
        MainActivity main = company();
        payments(main).onItemClick(null, null, 10, 10);
        Intent start = next(main);
        FragmentActivity host = Robolectric.buildActivity(SbpB2CTransferActivity.class, start).setup().get();
        Fragment form = fragment(host, Fragment.class);
        TemplateModel model = model(form);
        AppTest.waitUntil(() -> form.getView() != null, 20000);
        pick(model, "payerAccountNumber", 0);
        typeKeys(model, "phone", "9057778899");
        // The payee bank is chosen by its value rather than by its position in the list.
        pickValue(model, "sbpPayeeBankId", "100000000333");
        type(model, "amountField", "2500");
        type(model, "purpose", "Выплата премии");
        pick(model, "incomeKind", 0);
        // proceedToNext submits the form and returns the intent it started, which opens the SBP
        // sign screen.
        Intent sign = proceedToNext(host, form);
        Activity code = AppTest.sign(() -> Robolectric.buildActivity(SbpB2CSignActivity.class, sign).setup().get());
        // The signed payment is shown on its own screen.
        Intent shown = next(code);
        assertEquals(SbpB2CTransferPostSignedActivity.class.getName(), shown.getComponent().getClassName());
        Activity result = Robolectric.buildActivity(SbpB2CTransferPostSignedActivity.class, shown).setup().get();
        // The phone typed as 9057778899 is shown formatted as "+7 (905) 777 88 99" once the signed
        // payment loads.
        AppTest.waitUntil(() -> AppTest.texts(result).contains("+7 (905) 777 88 99"), 20000);
        assertTrue(AppTest.texts(result).containsAll(java.util.List.of("Исполнен", "ПАО «Восток Банк»", "15.00 :")));
        synchronized (bank()) {
            Bank.Doc d = lastDoc();
            assertEquals("b2c_sbp", d.kind);
            // The 2500 typed into amountField is stored as 2500.0 on the document.
            assertEquals(2500.0, d.amount, 0.001);
            assertEquals("ACWP", d.sbpStatus);
        }
    }
}
