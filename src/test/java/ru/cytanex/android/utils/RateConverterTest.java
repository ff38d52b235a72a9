/*
 * Checks how RateConverter picks a quote: the buy quote when currency goes to roubles, the sell
 * quote when roubles go to currency, and, among several quotes, the first amount range that holds
 * the amount. The helpers turn a debit into a credit and a credit into a debit with the
 * converter's factors, rounded to two decimals.
 */
package ru.cytanex.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.cytanex.api.model.Rate;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RateConverterTest {

    /** A quote of currency against roubles, shown as "currency/RUB". */
    private static Rate rate(String type, String currency, double value, double max) {
        Rate r = new Rate();
        r.type = type;
        r.from = "RUB";
        r.to = currency;
        r.value = value;
        r.rangemax = max;
        return r;
    }

    /** The currency transfer's credit for a debit, and its debit for a credit. */
    private static BigDecimal credit(RateConverter converter, String payer, String payee, double debit) {
        // getValue gives the factor that turns this payer amount into payee currency.
        BigDecimal out = BigDecimal.valueOf(debit);
        return out.multiply(converter.getValue(payer, payee, out)).setScale(2, RoundingMode.HALF_UP);
    }

    private static BigDecimal debit(RateConverter converter, String payer, String payee, double credit) {
        BigDecimal in = BigDecimal.valueOf(credit);
        // The credit is divided by getReversedValue, so that value is read as payee units per
        // payer unit.
        return in.divide(converter.getReversedValue(payer, payee, in), 2, RoundingMode.HALF_UP);
    }

    @Test
    public void theBankBuysAtItsBuyQuoteAndSellsAtItsSellQuote() {
        RateConverter converter = new RateConverter(Arrays.asList(
                rate("buy", "USD", 88.5, 0), rate("sell", "USD", 92.3, 0), rate("cb", "EUR", 97.4, 0)));

        assertEquals(new BigDecimal("8850.00"), credit(converter, "USD", "RUB", 100));
        // Codes match in any case: 9230 RUB at the sell quote 92.3 buys 100 USD.
        assertEquals(new BigDecimal("100.00"), credit(converter, "rub", "usd", 9230));
        assertEquals(new BigDecimal("100.00"), debit(converter, "USD", "RUB", 8850));
        // Reversed, 100 USD credited costs 100 × 92.3 = 9230 RUB.
        assertEquals(new BigDecimal("9230.00"), debit(converter, "RUB", "USD", 100));
        assertEquals(BigDecimal.ONE, converter.getValue("USD", "usd", BigDecimal.TEN));
        assertEquals(BigDecimal.ONE, converter.getReversedValue("RUB", "rub", BigDecimal.TEN));
        // A cb quote gives no buy or sell rate, so EUR gets no factor and no source index.
        assertNull(converter.getValue("EUR", "RUB", BigDecimal.TEN));
        assertEquals(-1, converter.getSourceIndex("eur"));
        assertEquals("USD", converter.getSourceAt(converter.getSourceIndex("usd")));
    }

    @Test
    public void theFirstRangeHoldingTheAmountGivesTheQuoteAndAZeroTopHoldsAll() {
        RateConverter converter = new RateConverter(Arrays.asList(
                rate("buy", "USD", 80, 1000), rate("buy", "USD", 81, 10000), rate("buy", "USD", 82, 0)));

        // A range's top is inclusive: 1000 still takes 80, 1000.01 moves to 81, and a million
        // falls through to the zero top at 82.
        assertEquals(80, converter.getRate("USD", "RUB", BigDecimal.valueOf(1000)).value, 0);
        assertEquals(81, converter.getRate("USD", "RUB", BigDecimal.valueOf(1000.01)).value, 0);
        assertEquals(82, converter.getRate("USD", "RUB", BigDecimal.valueOf(1e6)).value, 0);
        // 5000 USD lies in the second range, so 5000 × 81 = 405000.
        assertEquals(new BigDecimal("405000.00"), credit(converter, "USD", "RUB", 5000));
        // Reversed, the range's top is taken in the credited currency: 1000 USD at 80 is 80000 RUB.
        assertEquals(new BigDecimal("1000.00"), debit(converter, "USD", "RUB", 80000));
        // 80000.81 RUB passes the first range's 80000 top, so 81 applies: 80000.81 / 81 =
        // 987.664…, rounded to 987.66.
        assertEquals(new BigDecimal("987.66"), debit(converter, "USD", "RUB", 80000.81));
    }
}
