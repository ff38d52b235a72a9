package ru.cytanex.android.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ru.cytanex.android.ui.fragments.PaymentSteps.*;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import ru.cytanex.android.AppTest;
import ru.cytanex.android.BankTestRunner;
import ru.cytanex.android.R;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.ui.activities.MainActivity;
import ru.cytanex.stub.Bank;

/** Jobs 11-18 and 20: the payments menu and each payment from its form to the signed document. */
@RunWith(BankTestRunner.class)
public class PaymentsTest {

    private static MainActivity payments(String login, String password) {
        MainActivity main = AppTest.login(login, password);
        main.mBottomNavigation.setSelectedItemId(R.id.payment);
        return main;
    }

    private static double balance(String account) {
        Bank bank = BankTestRunner.server.bank();
        synchronized (bank) {
            return ((Number) PaymentSteps.get(PaymentSteps.call(bank, "account", account), "balance")).doubleValue();
        }
    }

    @Test
    public void personSeesEveryPaymentTypeInTheMenu() {
        MainActivity main = payments("ivanov", "Qwerty12");
        StandardPaymentTemplateFragment menu = shown(main, StandardPaymentTemplateFragment.class);
        AppTest.waitUntil(() -> menu.list.getAdapter() != null, 20000);
        List<String> rows = new java.util.ArrayList<>();
        for (int i = 0; i < menu.list.getAdapter().getCount(); i++) {
            rows.add(((ru.cytanex.android.data.Payment) menu.list.getAdapter().getItem(i)).text);
        }
        assertEquals(List.of("Шаблоны", "Оплата услуг", "Оплата по QR-коду", "Перевод на карту", "На свой счёт",
                "Клиенту банка", "По номеру телефона (СБП)", "По номеру телефона клиенту банка",
                "Клиенту другого банка", "В бюджет РФ"), rows);
    }

    @Test
    public void transferBetweenOwnAccountsIsSignedAndBooked() {
        MainActivity main = payments("ivanov", "Qwerty12");
        tapRow(shown(main, StandardPaymentTemplateFragment.class).list, "На свой счёт");
        TSelfTransferFragment f = shown(main, TSelfTransferFragment.class);
        TemplateModel form = form(f);
        type(form, "payer.account", "40817810000000000101");
        type(form, "payee.account", "40817810000000000102");
        type(form, "amount", "1500");
        proceedAndPay(f);
        sign(main);

        shown(main, OperationsFragment.class);
        assertEquals(152340.5 - 1500, balance("40817810000000000101"), 0.001);
        assertEquals(48210.0 + 1500, balance("40817810000000000102"), 0.001);
    }
}
