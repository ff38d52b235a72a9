package ru.cytanex.android.info;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import ru.cytanex.android.AppTest;
import ru.cytanex.android.BankTestRunner;
import ru.cytanex.android.ui.activities.GetCashActivity;
import ru.cytanex.android.ui.activities.MainActivity;
import ru.cytanex.android.ui.fragments.getCash.TGetCashParamsFragment;

/** Job 34 (first step only): the cash order opens on the customer's account and wants a branch. */
@RunWith(BankTestRunner.class)
public class GetCashTest {

    @Test
    public void cashOrderAsksForTheBranchBeforeTheNextStep() {
        MainActivity main = AppTest.login("ivanov", "Qwerty12");
        main.onGetCashOrder(null);
        Intent intent = InfoSteps.nextIntent(main);
        GetCashActivity cash = Robolectric.buildActivity(GetCashActivity.class, intent).setup().get();
        InfoSteps.fragment(cash, TGetCashParamsFragment.class);
        AppTest.waitUntil(() -> AppTest.texts(cash).contains("Продолжить"), 20000);
        assertTrue(AppTest.texts(cash).contains("№ 40817810000000000101"));

        InfoSteps.clickText(cash.getWindow().getDecorView(), "Продолжить");
        List<String> shown = AppTest.texts(cash);
        assertTrue(shown.toString(), shown.contains("Заполните поле"));
        assertTrue(shown.contains("Шаг 1 из 3"));
    }
}
