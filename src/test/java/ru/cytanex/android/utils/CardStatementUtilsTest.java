/*
 * Sorts transactions by CardStatementUtils.compareTxTimeDescending and checks the result: newest
 * first by actual instant, with each time's offset applied, and unparseable times last.
 */
package ru.cytanex.android.utils;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import ru.cytanex.api.model.Transaction;

public class CardStatementUtilsTest {

    private static Transaction tx(String info, String time) {
        Transaction t = new Transaction();
        t.information = info;
        t.txTime = time;
        return t;
    }

    @Test
    public void newestFirstByInstantWithUnreadableTimesLast() {
        List<Transaction> list = new ArrayList<>(Arrays.asList(
                tx("bad", "yesterday"),
                tx("06:10Z", "2026-12-05T09:10:00+0300"),
                tx("08:00Z", "2026-12-05T08:00:00+0000"),
                tx("dec 4", "2026-12-04T23:00:00+0300"),
                tx("dec 6", "2026-12-06T00:30:00+0300")));
        // Offsets decide the order. 09:10+0300 is 06:10 UTC, earlier than 08:00 UTC, and
        // 23:00+0300 on Dec 4 is 20:00 UTC that day.
        list.sort(CardStatementUtils::compareTxTimeDescending);

        List<String> order = new ArrayList<>();
        for (Transaction t : list) {
            order.add(t.information);
        }
        assertEquals(Arrays.asList("dec 6", "08:00Z", "06:10Z", "dec 4", "bad"), order);
    }
}
