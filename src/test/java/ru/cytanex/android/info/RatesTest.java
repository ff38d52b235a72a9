/*
 * Checks the rates screens in two states. On the landing screen before login, only the bank's own
 * list fills, with three rows, and the central bank's list stays empty; after login, both lists
 * hold three rows. The first test also opens the converter, enters a sum and reads the computed
 * results from its adapter's private "result" field by reflection.
 */
package ru.cytanex.android.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;

import ru.cytanex.android.AppTest;
import ru.cytanex.android.BankTestRunner;
import ru.cytanex.android.R;
import ru.cytanex.android.data.ConversionResult;
import ru.cytanex.android.ui.activities.MainActivity;
import ru.cytanex.android.ui.activities.RatesActivity;
import ru.cytanex.android.ui.fragments.CurrencyCalcFragment;
import ru.cytanex.android.ui.fragments.CurrencyCalcPagerFragment;
import ru.cytanex.android.ui.fragments.RatesFragment;

/** The bank's rates before login, the customer's after it, and the converter. */
@RunWith(BankTestRunner.class)
public class RatesTest {

    @Test
    public void landingShowsPublicRatesAndConvertsRoubles() {
        RatesActivity rates = InfoSteps.open(InfoSteps.landing(), R.id.button_rates, RatesActivity.class);
        RatesFragment list = AppTest.fragment(rates, RatesFragment.class);
        AppTest.waitUntil(() -> list.listBank.getAdapter().getItemCount() == 3, 20000);
        // Flushes pending fragment transactions so the rows are attached before their texts are
        // collected.
        rates.getSupportFragmentManager().executePendingTransactions();
        List<String> shown = AppTest.texts(list.getView());
        // The two texts after the "USD/RUB" label are its two rates; commas become dots because
        // the decimal separator follows the locale.
        int row = shown.indexOf("USD/RUB");
        assertEquals(shown.toString(), "88.50", shown.get(row + 1).replace(',', '.'));
        assertEquals(shown.toString(), "92.30", shown.get(row + 2).replace(',', '.'));
        assertEquals(0, list.listCb.getAdapter().getItemCount());

        AppTest.click(list.btnConverter);
        CurrencyCalcPagerFragment pager = AppTest.fragment(rates, CurrencyCalcPagerFragment.class);
        // The pager's child fragments attach after the pager does, so both the first child and its
        // view are awaited.
        AppTest.waitUntil(() -> !pager.getChildFragmentManager().getFragments().isEmpty()
                && pager.getChildFragmentManager().getFragments().get(0).getView() != null, 5000);
        CurrencyCalcFragment buy = (CurrencyCalcFragment) pager.getChildFragmentManager().getFragments().get(0);
        ((EditText) buy.getView().findViewById(R.id.sum)).setText("1000");
        RecyclerView result = buy.getView().findViewById(R.id.calculated_result);
        AppTest.waitUntil(() -> result.getAdapter().getItemCount() == 3, 5000);
        // The results are not visible as simple texts, so the adapter's private "result" list is
        // read directly.
        List<ConversionResult> sums = ReflectionHelpers.getField(result.getAdapter(), "result");
        ConversionResult usd = sums.stream().filter(c -> "USD".equals(c.fromCurrency)).findFirst().get();
        // Worked value: 1000 divided by the first rate, 88.50, is about 11.2994, and the result
        // must match it within 1e-6.
        assertEquals(1000 / 88.5, usd.resultSum, 1e-6);
        assertEquals("RUB", usd.destCurrency);
    }

    @Test
    public void customerSeesBankAndCentralBankRatesAfterLogin() {
        MainActivity main = AppTest.login("ivanov", "Qwerty12");
        InfoSteps.more(main);
        AppTest.click(main.findViewById(R.id.more_rates_button));
        RatesFragment list = AppTest.fragment(main, RatesFragment.class);
        AppTest.waitUntil(() -> list.listCb.getAdapter().getItemCount() == 3, 20000);
        assertEquals(3, list.listBank.getAdapter().getItemCount());
        String shown = AppTest.texts(list.listCb).toString();
        // Either decimal separator is accepted, because the formatting depends on the locale.
        assertTrue(shown, shown.contains("90,10") || shown.contains("90.10"));
    }
}
