package ru.cytanex.android.sbp;

import static org.junit.Assert.assertEquals;
import static ru.cytanex.android.sbp.SbpSteps.*;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;

import ru.cytanex.android.AppTest;
import ru.cytanex.android.BankTestRunner;
import ru.cytanex.android.R;
import ru.cytanex.android.subscriptions.sbp.delete.TDeleteSbpQrSubscriptionFragment;
import ru.cytanex.android.subscriptions.sbp.settings.TSbpQrSubscriptionsListFragment;
import ru.cytanex.android.subscriptions.sbp.sign.DeleteSbpQrSubscriptionSignActivity;
import ru.cytanex.android.ui.activities.MainActivity;
import ru.cytanex.android.ui.fragments.TSbpSettingsFragment;

/** Job 27: a QR subscription is listed in the SBP settings and disabled there. */
@RunWith(BankTestRunner.class)
public class SbpSubscriptionsTest {

    @Test
    public void subscriptionIsListedAndDisabled() {
        MainActivity main = AppTest.login("ivanov", "Qwerty12");
        TSbpSettingsFragment settings = SbpSettingsTest.settings(main);
        settings.getView().findViewById(R.id.btn_sbp_subscriptions).performClick();
        TSbpQrSubscriptionsListFragment list = top(main, TSbpQrSubscriptionsListFragment.class);
        waitFor(list, "Онлайн-кинотеатр «Кадр»");
        list.getView().findViewById(R.id.btn_del).performClick();

        TDeleteSbpQrSubscriptionFragment delete = top(main, TDeleteSbpQrSubscriptionFragment.class);
        model(delete);
        waitFor(delete, "Оплата подписки на кинотеатр");
        Intent sign = proceedToNext(main, delete);
        assertEquals(DeleteSbpQrSubscriptionSignActivity.class.getName(), sign.getComponent().getClassName());
        sign(main, sign, REQUEST_CODE_SIGN);
        AppTest.waitUntil(() -> {
            synchronized (bank()) {
                // The stand-in's own copy of the subscription class: read its state by name.
                Object s = bank().customer(101L).subscriptions.get(0);
                try {
                    return "DISABLED".equals(String.valueOf(s.getClass().getField("state").get(s)));
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }, 20000);
    }
}
