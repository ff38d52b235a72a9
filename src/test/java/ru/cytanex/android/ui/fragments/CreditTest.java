/*
 * Fills the three-step credit request. Step 1's limits are checked first, then valid values open
 * step 2 and create one lead. The address chosen on the search screen fills in the address and the
 * area, and sending step 2 shows step 3. Finally the lead's stored fields are checked as text.
 */
package ru.cytanex.android.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ru.cytanex.android.AppTest.*;
import static ru.cytanex.android.ui.fragments.PaymentSteps.*;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import ru.cytanex.android.AppTest;
import ru.cytanex.android.BankTestRunner;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.activities.MainActivity;
import ru.cytanex.stub.Bank;

/** The credit request form, its address lookup and the lead sent to the CRM. */
@RunWith(BankTestRunner.class)
public class CreditTest {

    private static List<Bank.Lead> leads() {
        Bank bank = BankTestRunner.server.bank();
        synchronized (bank) {
            // A copy made under the bank's lock is returned, so callers' waits and reads do not
            // walk the bank's own list.
            return new java.util.ArrayList<>(bank.leads);
        }
    }

    private static CreditCreateFragment open() {
        MainActivity main = AppTest.login("ivanov", "Qwerty12");
        // The accounts heading showing means the dashboard has loaded before the credit screen is
        // opened.
        AppTest.waitUntil(() -> AppTest.texts(main).contains("Счета"), 20000);
        main.onCreditCreate();
        CreditCreateFragment f = fragment(main, CreditCreateFragment.class);
        // The first press moves from the opening screen to step 1.
        click(f.button_next);
        AppTest.waitUntil(() -> f.step1.getVisibility() == View.VISIBLE, 20000);
        return f;
    }

    @Test
    public void creditRequestChecksItsFieldsThenBecomesALeadWithTheFoundAddress() {
        CreditCreateFragment f = open();
        MainActivity main = (MainActivity) f.requireActivity();
        // 1000 is below the 300 000 minimum while term and income stay empty, so all three errors
        // show, the form stays on step 1 and no lead is made.
        f.editSum.setText("1000");
        click(f.button_next);
        assertEquals(View.VISIBLE, f.step1.getVisibility());
        assertEquals("Сумма должна быть от 300 000 ₽ до 20 000 000 ₽", String.valueOf(f.inputSum.getError()));
        assertEquals("Срок должен быть от 1 мес. до 240 мес.", String.valueOf(f.inputTerm.getError()));
        assertEquals("Укажите ежемесячный доход", String.valueOf(f.inputIncome.getError()));
        assertTrue(leads().isEmpty());

        f.editSum.setText("1500000");
        f.editTerm.setText("120");
        f.editIncome.setText("95000");
        click(f.button_next);
        // Valid values move the form to step 2 and create the lead at once, before any address is
        // given.
        AppTest.waitUntil(() -> f.step2.getVisibility() == View.VISIBLE && leads().size() == 1, 20000);
        f.editType.setText("Квартира");
        f.editAddress.performClick();
        SearchAddressListFragment search = fragment(main, SearchAddressListFragment.class);
        search.search.setQuery("Арбат", false);
        click(search.getView(), "г Москва, ул Арбат, д 10, кв 3");
        click(search.getView().findViewById(R.id.button_next));
        // The search screen returns to step 2 with the chosen address; the area is then expected
        // to start with 71, matching the 71.8 checked in the lead.
        AppTest.waitUntil(() -> f.step2.isShown() && "г Москва, ул Арбат, д 10, кв 3".equals(String.valueOf(f.editAddress.getText())), 20000);
        assertTrue(String.valueOf(f.editArea.getText()).startsWith("71"));
        click(f.button_next);
        AppTest.waitUntil(() -> f.step3.getVisibility() == View.VISIBLE, 20000);

        // The lead's updated value being set shows that step 2's data reached the same lead.
        AppTest.waitUntil(() -> leads().get(0).updated != null, 20000);
        String lead = String.valueOf(field(leads().get(0), "fields"));
        // Each part is matched as a fragment of the lead's fields text. The sum and the income
        // appear as doubles, the term as an integer.
        for (String part : List.of("\"OPPORTUNITY\":1500000.0", "\"UF_CRM_TERM\":120", "\"UF_CRM_INCOME\":95000.0",
                "\"LAST_NAME\":\"Иванов\"", "\"value\":\"г Москва, ул Арбат, д 10, кв 3\"", "\"UF_CRM_AREA\":71.8",
                "\"UF_CRM_PLEDGE\":1")) {
            assertTrue(lead + " lacks " + part, lead.contains(part));
        }
    }
}
