package spike.i;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.TemplateControl.Item;

/** The chains of the app's presenters, views and receivers, on their kinds of data. */
public class ITest {

    private static Item item(String value, String description) {
        Item i = new Item();
        i.value = value;
        i.description = description;
        return i;
    }

    private static Account account(String number, String type, Double balance) {
        Account a = new Account(number);
        a.type = type;
        a.availableBalance = balance;
        return a;
    }

    @Test
    public void chainsThatTheAppUses() {
        // SBP fee: the "amount" items of every list are summed into one accumulator.
        I<List<Item>> lists = I.of(Arrays.asList(
                Arrays.asList(item("amount", "12.5"), item("info", "7"), item("amount", "abc")),
                Arrays.asList(item("amount", "3"))));
        double[] fee = lists.collect(new double[1], (f, list) -> I.of(list)
                .filter(i -> "amount".equals(i.value))
                .withEach(i -> {
                    try {
                        f[0] += Double.parseDouble(i.description);
                    } catch (NumberFormatException ignored) {
                    }
                }));
        assertEquals(15.5, fee[0], 0);

        // Deposit rest: the balance of the account with the deposit's number, else the fallback.
        List<Account> accounts = Arrays.asList(account("40817", "card", 5.0),
                account("42301", "deposit", 700.0), account("40702", "current", 90.0), account("40703", "current", 1.0));
        assertEquals(700.0, I.of(accounts).filter(a -> a.number.equals("42301")).maybi()
                .mapFirst(a -> a.availableBalance).orReturn(0.0), 0);
        assertEquals(0.0, I.of(accounts).filter(a -> a.number.equals("1")).maybi()
                .mapFirst(a -> a.availableBalance).orReturn(0.0), 0);
        assertEquals(0.0, I.of(Collections.singletonList(account("42301", "deposit", null)))
                .maybi().mapFirst(a -> a.availableBalance).orReturn(0.0), 0);

        // Account combo: the first current account is selected; none leaves the selection alone.
        List<Integer> selected = new ArrayList<>();
        I.of(accounts).maybi().indexOf(a -> "current".equals(a.type)).then(selected::add);
        I.of(accounts).maybi().indexOf(a -> "loan".equals(a.type)).then(selected::add);
        assertEquals(Collections.singletonList(2), selected);
        assertEquals(2, I.of(accounts).indexOf(a -> "current".equals(a.type)));
        assertEquals(-1, I.of(accounts).indexOf(a -> "loan".equals(a.type)));
        assertEquals("40702", I.of(accounts).first(a -> "current".equals(a.type)).number);
        assertNull(I.of(accounts).first(a -> "loan".equals(a.type)));
        assertNull(I.of((List<Account>) null).first());

        // BIK field: a bank without correspondent accounts offers its single one.
        List<Account> none = null;
        assertEquals(Collections.singletonList("30101"), I.of(none)
                .switchIfEmpty(Collections.singletonList(new Account("30101")))
                .map(a -> a.number).toList());
        assertEquals(Arrays.asList("40817", "42301"), I.of(accounts.subList(0, 2))
                .switchIfEmpty(Collections.singletonList(new Account("30101")))
                .map(a -> a.number).toList());

        // Payment sources: accounts then cards appended to one list, in their order.
        List<String> sources = new ArrayList<>(Collections.singletonList("first"));
        I.of(accounts).filter(a -> "current".equals(a.type)).map(a -> a.number).collect(sources);
        assertEquals(Arrays.asList("first", "40702", "40703"), sources);

        // SBP accounts and phone codes.
        assertTrue(I.of(Arrays.asList("40817", "40702")).contains("40702"));
        assertFalse(I.of(Arrays.asList("40817", "40702")).contains("42301"));
        assertTrue(I.of(accounts).contains(a -> a.availableBalance > 600));
        assertEquals(Arrays.asList("7", "44", "380"), I.of("380", "7", "44")
                .sort((a, b) -> Integer.compare(a.length(), b.length())).toList());

        // SMS receiver: a missing extra gives nothing, a present one passes through.
        Object missing = null;
        List<String> received = new ArrayList<>();
        I.of(missing).nonNull().map(String::valueOf).withEach(received::add);
        I.of((Object) "code").nonNull().map(String::valueOf).withEach(received::add);
        assertEquals(Collections.singletonList("code"), received);
    }
}
