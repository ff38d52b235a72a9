package ru.cytanex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.http.ProductsResponse;

/** DataManager: the session's products are loaded from the stand-in once and then cached. */
@RunWith(BankTestRunner.class)
public class DataManagerTest {

    @Test
    public void productsAreCachedUntilAnUpdateOrACustomerSwitch() throws Exception {
        // The dashboard's own loads end first, or they would replace the cache under the test.
        ProductsSteps.dashboard(AppTest.login("ivanov", "Qwerty12"));
        DataManager dm = App.getBaseComponent().getDataManager();
        ProductsResponse loaded = dm.loadProducts(false, false).toBlocking().first();
        assertEquals(3, loaded.accounts.size());
        assertEquals("Текущий счет", loaded.accounts.get(0).name);
        // Renames customer 101's first account on the bank's side under its lock, so a cached load
        // must still show the old name and a forced one the new.
        synchronized (BankTestRunner.server.bank()) {
            Object account = BankTestRunner.server.bank().customer(101L).accounts.get(0);
            account.getClass().getField("name").set(account, "Зарплатный счет");
        }

        // These arguments let the cache answer: assertSame proves no new list was built, so the
        // rename above is not seen.
        ProductsResponse cached = dm.loadProducts(true, false).toBlocking().first();
        assertSame(loaded.accounts, cached.accounts);
        assertSame(loaded.accounts, dm.getOrLoadAccounts().toBlocking().first());

        ProductsResponse updated = dm.loadProducts(true, true).toBlocking().first();
        assertNotSame(loaded.accounts, updated.accounts);
        assertEquals("Зарплатный счет", updated.accounts.get(0).name);
        assertSame(updated.cards, dm.getCards());

        // After the switch nothing of customer 101 remains; accounts come back only from a fresh
        // load for customer 102, and cards stay empty.
        dm.updateCurrentCustomer(102).toBlocking().first();
        assertTrue(dm.getAccounts().isEmpty());
        assertEquals("Расчетный счет", dm.getOrLoadAccounts().toBlocking().first().get(0).name);
        assertTrue(dm.getCards().isEmpty());
    }
}
