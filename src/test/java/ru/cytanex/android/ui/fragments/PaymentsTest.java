/*
 * Runs the app through its payment screens against the server's Bank. Each test logs in, opens the
 * payment tab and taps a menu row. It fills the form through TemplateModel with the PaymentSteps
 * helpers, then proceeds, pays and signs. Afterwards it reads the booked document and the account
 * balances straight from the Bank. Every read of the Bank holds the Bank object's monitor. Tests
 * get OperationsFragment before reading the Bank, so those checks run only after the app has
 * reached the operations screen.
 */
package ru.cytanex.android.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ru.cytanex.android.AppTest.*;
import static ru.cytanex.android.ui.fragments.PaymentSteps.*;

import android.app.Dialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import ru.cytanex.android.AppTest;
import ru.cytanex.android.BankTestRunner;
import ru.cytanex.android.R;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.ui.activities.MainActivity;
import ru.cytanex.stub.Bank;

/** The payments menu and each payment from its form to the signed document. */
@RunWith(BankTestRunner.class)
public class PaymentsTest {

    /**
     * Logs in through AppTest.login, then selects the payment item of the bottom navigation. The
     * returned activity is what the tests pass to fragment() for every later screen lookup.
     */
    private static MainActivity payments(String login, String password) {
        MainActivity main = AppTest.login(login, password);
        main.mBottomNavigation.setSelectedItemId(R.id.payment);
        return main;
    }

    /**
     * Looks up the account record with PaymentSteps.call and reads its "balance" field. The value
     * goes through Number, so any numeric type stored there compares as a double.
     */
    public static double balance(String account) {
        Bank bank = BankTestRunner.server.bank();
        synchronized (bank) {
            return ((Number) field(PaymentSteps.call(bank, "account", account), "balance")).doubleValue();
        }
    }

    @Test
    public void personSeesEveryPaymentTypeInTheMenu() {
        MainActivity main = payments("ivanov", "Qwerty12");
        StandardPaymentTemplateFragment menu = fragment(main, StandardPaymentTemplateFragment.class);
        // The menu list may have no adapter at first, so the rows are read only after one appears
        // or 20000 ms pass.
        AppTest.waitUntil(() -> menu.list.getAdapter() != null, 20000);
        List<String> rows = new java.util.ArrayList<>();
        for (int i = 0; i < menu.list.getAdapter().getCount(); i++) {
            rows.add(((ru.cytanex.android.data.Payment) menu.list.getAdapter().getItem(i)).text);
        }
        // The menu must contain exactly these ten rows, in this order, with the saved templates
        // row first.
        assertEquals(List.of("Шаблоны", "Оплата услуг", "Оплата по QR-коду", "Перевод на карту", "На свой счёт",
                "Клиенту банка", "По номеру телефона (СБП)", "По номеру телефона клиенту банка",
                "Клиенту другого банка", "В бюджет РФ"), rows);
    }

    @Test
    public void transferBetweenOwnAccountsIsSignedAndBooked() {
        MainActivity main = payments("ivanov", "Qwerty12");
        tapRow(fragment(main, StandardPaymentTemplateFragment.class).list, "На свой счёт");
        TSelfTransferFragment f = fragment(main, TSelfTransferFragment.class);
        TemplateModel form = form(f);
        type(form, "payer.account", "40817810000000000101");
        type(form, "payee.account", "40817810000000000102");
        type(form, "amount", "1500");
        proceedAndPay(f);
        sign(main);

        fragment(main, OperationsFragment.class);
        // Across these tests account ...101 is expected to start at 152340.5. After 1500 moves,
        // ...101 should hold 150840.5 and ...102 should go from 48210.0 to 49710.0, within 0.001.
        assertEquals(152340.5 - 1500, balance("40817810000000000101"), 0.001);
        assertEquals(48210.0 + 1500, balance("40817810000000000102"), 0.001);
    }

    /**
     * Walks every Bank document and keeps overwriting the match, so it returns the last document
     * of the given kind in list order, or null if there is none. Callers cast the result to
     * Bank.Doc.
     */
    private static Object doc(String kind) {
        Bank bank = BankTestRunner.server.bank();
        synchronized (bank) {
            Bank.Doc last = null;
            for (Bank.Doc d : bank.documents) {
                if (kind.equals(d.kind)) {
                    last = d;
                }
            }
            return last;
        }
    }

    @Test
    public void transferToAnotherClientOfTheBankIsSignedAndBooked() {
        MainActivity main = payments("ivanov", "Qwerty12");
        tapRow(fragment(main, StandardPaymentTemplateFragment.class).list, "Клиенту банка");
        TInternalTransferFragment f = fragment(main, TInternalTransferFragment.class);
        TemplateModel form = form(f);
        type(form, "payer.account", "40817810000000000101");
        type(form, "payee.name", "Петрова Анна Сергеевна");
        type(form, "inn", "772345678901");
        type(form, "payee.account", "40817810000000000301");
        type(form, "amount", "2500");
        type(form, "purpose", "Возврат долга");
        type(form, "nds", "НДС не облагается");
        proceedAndPay(f);
        sign(main);

        fragment(main, OperationsFragment.class);
        Bank.Doc d = (Bank.Doc) doc("internal");
        assertEquals("processed", d.state);
        // The document's purpose is the typed purpose and the VAT choice joined by a newline.
        assertEquals("Возврат долга\nНДС не облагается", d.purpose);
        assertEquals(152340.5 - 2500, balance("40817810000000000101"), 0.001);
        assertEquals(25600.75 + 2500, balance("40817810000000000301"), 0.001);
    }

    @Test
    public void transferToAnotherBankFindsTheBankByBicAndAddsVat() {
        MainActivity main = payments("ivanov", "Qwerty12");
        tapRow(fragment(main, StandardPaymentTemplateFragment.class).list, "Клиенту другого банка");
        TBankTransferFragment f = fragment(main, TBankTransferFragment.class);
        TemplateModel form = form(f);
        type(form, "payer.account", "40817810000000000101");
        type(form, "payee.name", "ООО «Вектор»");
        type(form, "inn", "7709876543");
        type(form, "kpp", "770901001");
        type(form, "payee.account", "40702810900000001234");
        type(form, "bik", "044525111");
        // The payee bank name is looked up from the BIC. The test waits for it to appear among the
        // form's texts before it types anything further.
        AppTest.waitUntil(() -> AppTest.texts(f.root).contains("АО «Банк Север»"), 20000);
        type(form, "amount", "12000");
        type(form, "purpose", "Оплата по счету 15");
        type(form, "nds", "в т.ч. НДС 20.00%");
        // Choosing "20% included" appends the VAT sum to the purpose. For 12000 that is 12000 × 20
        // / 120 = 2000, written with comma decimals as "НДС 20,00% 2000,00".
        AppTest.waitUntil(() -> form.getFieldValue("purpose").endsWith("НДС 20,00% 2000,00"), 20000);
        proceedAndPay(f);
        sign(main);

        fragment(main, OperationsFragment.class);
        Bank.Doc d = (Bank.Doc) doc("external");
        assertEquals("accepted", d.state);
        assertEquals("Оплата по счету 15\nв т.ч. НДС 20,00% 2000,00", d.purpose);
        // A 30 fee is charged on top of the amount. Account ...101 therefore drops by 12030, to
        // 140310.5.
        assertEquals(30.0, d.fee, 0.001);
        assertEquals(152340.5 - 12000 - 30, balance("40817810000000000101"), 0.001);
    }

    @Test
    public void budgetPaymentCarriesTheTaxFields() {
        MainActivity main = payments("ivanov", "Qwerty12");
        tapRow(fragment(main, StandardPaymentTemplateFragment.class).list, "В бюджет РФ");
        TBudgetTransferFragment f = fragment(main, TBudgetTransferFragment.class);
        TemplateModel form = form(f);
        type(form, "payer.account", "40817810000000000101");
        type(form, "payee.name", "УФК по г. Москве (ИФНС России № 7)");
        type(form, "inn", "7707329152");
        type(form, "kpp", "770701001");
        type(form, "bik", "004525988");
        // The payee account is typed only after the bank found by this BIC is shown on the form.
        AppTest.waitUntil(() -> AppTest.texts(f.root).contains("ГУ Банка России по ЦФО//УФК по г. Москве"), 20000);
        type(form, "payee.account", "03100643000000017300");
        type(form, "fkUid", "0");
        type(form, "amount", "3200");
        type(form, "purpose", "Налог на имущество физических лиц");
        type(form, "nds", "НДС не облагается");
        type(form, "status", "13");
        type(form, "tax.kbk", "18210601020041000110");
        type(form, "tax.okato", "45382000");
        type(form, "reason", "ТП");
        type(form, "tax.period", "0");
        type(form, "tax.documentNumber", "0");
        type(form, "tax.documentDate", "0");
        proceedAndPay(f);
        sign(main);

        fragment(main, OperationsFragment.class);
        Bank.Doc d = (Bank.Doc) doc("budget");
        assertEquals("accepted", d.state);
        assertEquals(152340.5 - 3200, balance("40817810000000000101"), 0.001);
    }

    @Test
    public void currencyExchangeAtTheBankRatesIsSignedAndViewed() {
        // Logs in without opening the payment tab, because this exchange is started from the rates
        // screen.
        MainActivity main = AppTest.login("ivanov", "Qwerty12");
        AppTest.waitUntil(() -> AppTest.texts(main).contains("Счета"), 20000);
        main.onRates();
        RatesFragment rates = fragment(main, RatesFragment.class);
        AppTest.waitUntil(() -> rates.getView().findViewById(R.id.exchange).isShown(), 20000);
        rates.getView().findViewById(R.id.exchange).performClick();
        TCurrencyTransferFragment f = fragment(main, TCurrencyTransferFragment.class);
        TemplateModel form = form(f);
        type(form, "payer.account", "40817810000000000101");
        type(form, "payee.account", "40817840000000000103");
        type(form, "debitAmount", "9230");
        // The credit side is computed from the debit side at the bank rate. 9230 RUB at 92.3 RUB
        // per USD gives 100.00 USD, the same rate the exchange view shows later.
        assertEquals("100.00", form.getFieldValue("creditAmount"));
        proceedAndPay(f);
        sign(main);

        OperationsFragment history = fragment(main, OperationsFragment.class);
        assertEquals(152340.5 - 9230, balance("40817810000000000101"), 0.001);
        // The USD account is expected to go from 1250 to 1350.
        assertEquals(1250.0 + 100, balance("40817840000000000103"), 0.001);
        waitText(history.getView(), "Обмен RUB на USD");
        tap(history.getView(), "Обмен RUB на USD");
        CurrencyExchangeViewFragment view = fragment(main, CurrencyExchangeViewFragment.class);
        List<String> shown = AppTest.texts(view.getView());
        assertTrue(shown.containsAll(List.of("40817810000000000101", "40817840000000000103", "Курс: 1 USD = 92.3 RUB")));
    }

    /**
     * Waits for the list's adapter, then clicks the first row whose template name matches, passing
     * a null view. It throws AssertionError when no row matches.
     */
    private static void pick(BankPaymentsFragment list, String name) {
        AppTest.waitUntil(() -> list.paymentsTypeList.getAdapter() != null, 20000);
        android.widget.ListAdapter a = list.paymentsTypeList.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            if (name.equals(((ru.cytanex.api.model.AbstractTemplate) a.getItem(i)).name)) {
                list.paymentsTypeList.performItemClick(null, i, a.getItemId(i));
                return;
            }
        }
        throw new AssertionError("No " + name);
    }

    @Test
    public void servicePaymentFromTheBankCatalogueIsSignedAndBooked() {
        MainActivity main = payments("ivanov", "Qwerty12");
        tapRow(fragment(main, StandardPaymentTemplateFragment.class).list, "Оплата услуг");
        BankPaymentsFragment categories = fragment(main, BankPaymentsFragment.class);
        pick(categories, "Мобильная связь");
        // Picking a category puts a new BankPaymentsFragment instance on screen. The test waits
        // until the current instance differs from the category list, so the next pick does not run
        // on the old list.
        AppTest.waitUntil(() -> fragment(main, BankPaymentsFragment.class) != categories, 20000);
        BankPaymentsFragment category = fragment(main, BankPaymentsFragment.class);
        pick(category, "Мобильная связь «Альфа Телеком»");
        TBankTemplateFragment f = fragment(main, TBankTemplateFragment.class);
        TemplateModel form = form(f);
        type(form, "payer.account", "40817810000000000101");
        type(form, "phone", "9161112233");
        type(form, "amount", "450");
        proceedAndPay(f);
        sign(main);

        fragment(main, OperationsFragment.class);
        Bank.Doc d = (Bank.Doc) doc("service");
        assertEquals("Оплата услуг связи, номер 9161112233", d.purpose);
        // The payee account comes from the catalogue template, not from anything typed on the
        // form.
        assertEquals("40702810500000001010", d.payee.get("account"));
        assertEquals(152340.5 - 450, balance("40817810000000000101"), 0.001);
    }

    @Test
    public void cardTransferGoesThroughTheCardTemplateOfTheBank() {
        MainActivity main = payments("ivanov", "Qwerty12");
        tapRow(fragment(main, StandardPaymentTemplateFragment.class).list, "Перевод на карту");
        TBankTemplateFragment f = fragment(main, TBankTemplateFragment.class);
        TemplateModel form = form(f);
        type(form, "payer.account", "40817810000000000101");
        type(form, "card_number", "2200000000004321");
        type(form, "amount", "700");
        proceedAndPay(f);
        sign(main);

        fragment(main, OperationsFragment.class);
        assertEquals(152340.5 - 700, balance("40817810000000000101"), 0.001);
        // The card number is expected to book to account ...302, which goes from 8900 to 9600.
        assertEquals(8900.0 + 700, balance("40817810000000000302"), 0.001);
    }

    @Test
    public void phoneTransferFindsTheClientOfTheBank() {
        MainActivity main = payments("ivanov", "Qwerty12");
        tapRow(fragment(main, StandardPaymentTemplateFragment.class).list, "По номеру телефона клиенту банка");
        TBankTemplateFragment f = fragment(main, TBankTemplateFragment.class);
        TemplateModel form = form(f);
        type(form, "payer.account", "40817810000000000101");
        type(form, "phone", "9031112233");
        type(form, "amount", "300");
        proceedAndPay(f);
        sign(main);

        fragment(main, OperationsFragment.class);
        // The payee name is filled from the phone number. The payment is booked as a "service"
        // document, like catalogue payments.
        assertEquals("Петрова Анна Сергеевна", ((Bank.Doc) doc("service")).payee.get("name"));
        assertEquals(152340.5 - 300, balance("40817810000000000101"), 0.001);
    }

    @Test
    public void savedTemplateOpensAFilledFormThatIsPaid() {
        MainActivity main = payments("ivanov", "Qwerty12");
        tapRow(fragment(main, StandardPaymentTemplateFragment.class).list, "Шаблоны");
        UserPaymentsFragment templates = fragment(main, UserPaymentsFragment.class);
        waitText(templates.getView(), "Анне Петровой");
        tap(templates.getView(), "Анне Петровой");
        TInternalTransferFragment f = fragment(main, TInternalTransferFragment.class);
        TemplateModel form = form(f);
        // The saved template opens with its fields already filled, and no amount is typed. The
        // balance check below therefore adds the booked document's own amount.
        assertEquals("40817810000000000301", form.getFieldValue("payee.account"));
        proceedAndPay(f);
        sign(main);

        fragment(main, OperationsFragment.class);
        Bank.Doc d = (Bank.Doc) doc("internal");
        assertEquals("processed", d.state);
        assertEquals(25600.75 + d.amount, balance("40817810000000000301"), 0.001);
    }

    /**
     * Returns the Bank document with this id, read under the Bank's lock. It is null once the
     * template is deleted, which the delete test waits for.
     */
    private static Bank.Doc template(String id) {
        Bank bank = BankTestRunner.server.bank();
        synchronized (bank) {
            return bank.doc(id);
        }
    }

    @Test
    public void templateIsEditedThenDeleted() {
        MainActivity main = payments("ivanov", "Qwerty12");
        tapRow(fragment(main, StandardPaymentTemplateFragment.class).list, "Шаблоны");
        UserPaymentsFragment templates = fragment(main, UserPaymentsFragment.class);
        waitText(templates.getView(), "Анне Петровой");
        // Edits the template in row 0, the one labelled with the name checked on the next screen.
        // Saving it updates document "1009".
        templates.onActionClick(UserPaymentsFragment.ACTION_EDIT, 0);
        TInternalTransferFragment f = fragment(main, TInternalTransferFragment.class);
        TemplateModel form = form(f);
        assertEquals("Анне Петровой", form.getFieldValue("name"));
        type(form, "name", "Анне П.");
        type(form, "amount", "6000");
        // Saving the template returns to the template list, which the next fragment() call picks
        // up.
        f.saveTemplateButton.performClick();
        fragment(main, UserPaymentsFragment.class);
        assertEquals("Анне П.", template("1009").name);
        assertEquals(6000.0, template("1009").amount, 0.001);

        UserPaymentsFragment list = fragment(main, UserPaymentsFragment.class);
        // The list reloads, but its rows keep their texts: they are compared by template id.
        waitText(list.getView(), "Мой телефон");
        // Deletes row 0 again and confirms the dialog by its title and button. The test then waits
        // for both the Bank document and the list row to go, while the other template stays.
        list.onActionClick(UserPaymentsFragment.ACTION_DELETE, 0);
        answer("УДАЛЕНИЕ ШАБЛОНА", "УДАЛИТЬ");
        AppTest.waitUntil(() -> template("1009") == null, 20000);
        AppTest.waitUntil(() -> find(list.getView(), "Анне Петровой") == null, 20000);
        assertTrue(find(list.getView(), "Мой телефон") != null);
    }

    /**
     * Opens the SBP form and goes back, then opens a template for editing and leaves without
     * saving. Tapping another template afterwards must open a payment rather than an edit, which
     * shows as a visible proceed button.
     */
    @Test
    public void templateLeftUnsavedAfterTheSbpRowDoesNotMakeTheNextOneAnEdit() {
        MainActivity main = payments("ivanov", "Qwerty12");
        tapRow(fragment(main, StandardPaymentTemplateFragment.class).list, "По номеру телефона (СБП)");
        fragment(main, TSbpTransferFragment.class);
        main.onBackPressed();
        tapRow(fragment(main, StandardPaymentTemplateFragment.class).list, "Шаблоны");
        UserPaymentsFragment templates = fragment(main, UserPaymentsFragment.class);
        waitText(templates.getView(), "Анне Петровой");
        templates.onActionClick(UserPaymentsFragment.ACTION_EDIT, 0);
        form(fragment(main, TInternalTransferFragment.class));
        main.onBackPressed();
        UserPaymentsFragment list = fragment(main, UserPaymentsFragment.class);
        waitText(list.getView(), "Мой телефон");
        tap(list.getView(), "Мой телефон");
        TBankTemplateFragment f = fragment(main, TBankTemplateFragment.class);
        form(f);
        assertEquals(View.VISIBLE, f.proceed.getVisibility());
    }

    @Test
    public void lightsReportOnTheInnFieldIsShownAndTheFullReportBought() {
        MainActivity main = AppTest.login("ivanov", "Qwerty12");
        MenuFragment menu = fragment(main, MenuFragment.class);
        AppTest.waitUntil(() -> AppTest.texts(main).contains("Счета"), 20000);
        // Switches the presenter to customer 102 and waits for that company's full name before
        // opening payments as that customer.
        menu._presenter.setCurrentCustomer(new ru.cytanex.api.model.Customer(102L));
        AppTest.waitUntil(() -> AppTest.texts(main).contains("Общество с ограниченной ответственностью «Ромашка»"), 20000);
        main.mBottomNavigation.setSelectedItemId(R.id.payment);
        tapRow(fragment(main, StandardPaymentTemplateFragment.class).list, "Клиенту другого банка");
        TBankTransferFragment f = fragment(main, TBankTransferFragment.class);
        TemplateModel form = form(f);
        type(form, "inn", "7709876543");
        // Typing the INN triggers a lookup that fills the payee name and the KPP.
        AppTest.waitUntil(() -> "ООО «Вектор»".equals(form.getFieldValue("payee.name")), 20000);
        assertEquals("770901001", form.getFieldValue("kpp"));
        ru.cytanex.android.templates.views.lights.TLightsInnEdit inn = form.getViewByFieldName("inn");
        View info = first(inn, ru.cytanex.android.templates.views.TLightsInfo.class);
        // The info view is clicked only after it has gained a click listener.
        AppTest.waitUntil(info::hasOnClickListeners, 20000);
        info.performClick();
        Dialog report = dialog("ООО «Вектор»");
        assertTrue(AppTest.texts(report.getWindow().getDecorView()).containsAll(List.of("Компания действует более 10 лет", "Комиссия")));
        AppTest.waitUntil(() -> AppTest.texts(report.getWindow().getDecorView()).contains("40702810000000000201"), 20000);
        // Idles 500 ms between the report loading and the click on the save-report button.
        idle(500);
        click(report.getWindow().getDecorView(), main.getString(R.string.lights_save_report));
        // Waits until the dialog closes or shows more than 16 texts. The next assertion requires
        // it closed and prints the shown texts when it is not.
        AppTest.waitUntil(() -> !report.isShowing() || AppTest.texts(report.getWindow().getDecorView()).size() > 16, 20000);
        assertTrue(AppTest.texts(report.getWindow().getDecorView()).toString(), !report.isShowing());
        sign(main, false);
        dialog("Отчет о контрагенте заказан и придет в сообщениях от банка");
        Bank.Doc d = (Bank.Doc) doc("svetofor_counterparty_info");
        assertEquals("processed", d.state);
        assertEquals("7709876543", d.field("inn"));
        // The ordered report is booked as a "svetofor_counterparty_info" document for this INN.
        // The company's account is expected to go from 2450000.0 to 2449500.0.
        assertEquals(2450000.0 - 500, balance("40702810000000000201"), 0.001);
    }

    @Test
    public void unknownPayeeAccountIsMarkedOnItsFieldAndNothingIsBooked() {
        MainActivity main = payments("ivanov", "Qwerty12");
        tapRow(fragment(main, StandardPaymentTemplateFragment.class).list, "Клиенту банка");
        TInternalTransferFragment f = fragment(main, TInternalTransferFragment.class);
        TemplateModel form = form(f);
        type(form, "payer.account", "40817810000000000101");
        type(form, "payee.name", "Петрова Анна Сергеевна");
        type(form, "inn", "772345678901");
        type(form, "payee.account", "40817810000000009999");
        type(form, "amount", "100");
        type(form, "purpose", "Подарок");
        // Clicks proceed directly instead of proceedAndPay, because the server rejects this payee
        // account before any payment.
        f.proceed.performClick();
        com.google.android.material.textfield.TextInputLayout account =
                form.getViewByFieldName("payee.account").getView().findViewById(R.id.layout_edit_text);
        AppTest.waitUntil(() -> account.getError() != null, 20000);
        assertEquals("Счет получателя 40817810000000009999 в банке не найден", String.valueOf(account.getError()));
        // After the rejection the form stays in edit mode and the payer's balance is unchanged.
        assertTrue(f.getEditMode());
        assertEquals(152340.5, balance("40817810000000000101"), 0.001);
    }
}
