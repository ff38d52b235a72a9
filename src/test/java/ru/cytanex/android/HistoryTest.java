package ru.cytanex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import ru.cytanex.android.ui.activities.AbstractSignActivity;
import ru.cytanex.android.ui.activities.MainActivity;
import ru.cytanex.android.ui.activities.RevokePaymentActivity;
import ru.cytanex.android.ui.fragments.OperationViewFragment;
import ru.cytanex.android.ui.fragments.OperationsFragment;
import ru.cytanex.android.ui.fragments.PaymentsTest;

/** The operations history, an operation's details, revoking a sent payment. */
@RunWith(BankTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp-mdpi")
public class HistoryTest {

    /** Lets a debounced click's re-enabling run, or the next test's clicks would be dropped. */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static OperationsFragment history(MainActivity main) {
        ProductsSteps.dashboard(main);
        main.findViewById(R.id.history).performClick();
        OperationsFragment ops = AppTest.fragment(main, OperationsFragment.class);
        AppTest.waitText(ops.list, "Оплата по счету № 77");
        return ops;
    }

    @Test
    public void historyListsOperationsAndOpensTheirDetails() throws Exception {
        MainActivity main = AppTest.login("ivanov", "Qwerty12");
        OperationsFragment ops = history(main);
        List<String> rows = AppTest.texts(ops.list);
        // containsAll ignores order and other rows; on failure the message lists every row shown.
        assertTrue(rows.toString(), rows.containsAll(List.of("Редактируется", "Принят", "Исполнен", "Возврат долга")));

        // Opens the details through the fragment's handler with the row's position, without going
        // through touch events.
        ops.onItemTouched(ProductsSteps.row(ops.list, "Оплата по счету № 77"));
        OperationViewFragment view = AppTest.fragment(main, OperationViewFragment.class);
        AppTest.waitText(view.getView(), "ООО «Вектор»");
        assertTrue(AppTest.texts(view.getView()).toString(), AppTest.texts(view.getView()).contains("№ 1002"));

        view.getView().findViewById(R.id.operation_button_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.contains("12000.0 RUB") && copied.contains("Принят"));
        // Copy also starts a chooser whose wrapped intent carries exactly the clipboard's text.
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(copied, share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        AppTest.savePdf(main, view.getView().findViewById(R.id.operation_button_doc));
    }

    @Test
    public void aTimedOutSbpTransferIsListedAsRejected() {
        // Set before login, so the history's first load already carries the timed-out status,
        // which the row must show as rejected.
        synchronized (BankTestRunner.server.bank()) {
            BankTestRunner.server.bank().doc("1006").sbpStatus = "TIMED_OUT";
        }
        MainActivity main = AppTest.login("ivanov", "Qwerty12");
        OperationsFragment ops = history(main);
        // Reads the texts of that operation's own row, so a rejected status elsewhere in the list
        // cannot pass the check.
        View row = ops.list.getLayoutManager().findViewByPosition(ProductsSteps.row(ops.list, "Сергей Петрович К."));
        assertTrue(AppTest.texts(row).toString(), AppTest.texts(row).contains("Отклонён"));
    }

    /** Swipes the row left until its action shows, then taps the action, as a finger would. */
    private static void swipe(OperationsFragment ops, String text) {
        // The row must be laid out: findViewByPosition gives null for an item not currently on
        // screen.
        View row = ops.list.getLayoutManager().findViewByPosition(ProductsSteps.row(ops.list, text));
        float y = row.getY() + row.getHeight() / 2f;
        float w = ops.list.getWidth();
        long t = SystemClock.uptimeMillis();
        // A drag from w-20 to w-320 moves the row 300 px left; the second down/up pair then taps
        // at w-20, where the revealed action is expected.
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, w - 20}, {MotionEvent.ACTION_MOVE, w - 80},
                {MotionEvent.ACTION_MOVE, w - 200}, {MotionEvent.ACTION_MOVE, w - 320}, {MotionEvent.ACTION_UP, w - 320},
                {MotionEvent.ACTION_DOWN, w - 20}, {MotionEvent.ACTION_UP, w - 20}}) {
            // Arguments run left to right: downTime is t before the += and eventTime 20 ms later,
            // so each event is stamped 20 ms after the previous one; the looper then idles 300 ms
            // to let the row settle.
            ops.list.dispatchTouchEvent(MotionEvent.obtain(t, t += 20, (int) e[0], e[1], y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
    }

    /** Swipes the draft payment's row and returns its revocation screen, with the intent that started it. */
    private static RevokePaymentActivity revoke(MainActivity main, OperationsFragment ops, Intent[] sent) {
        swipe(ops, "Черновик");
        // Only peeks, so the intent stays queued for AppTest.started and is also kept for handing
        // the result back later.
        AppTest.waitUntil(() -> (sent[0] = shadowOf(main).peekNextStartedActivity()) != null, 20000);
        RevokePaymentActivity revoke = AppTest.started(main, RevokePaymentActivity.class);
        AppTest.waitText(revoke.getWindow().getDecorView(), "№ 1012");
        return revoke;
    }

    @Test
    public void revokingASentPaymentSignsTheRevocation() {
        MainActivity main = AppTest.login("ivanov", "Qwerty12");
        OperationsFragment ops = history(main);
        // Balance of the paying account before revoking; the revoked payment's 4000 must come back
        // to it.
        double before = PaymentsTest.balance("40817810000000000101");
        Intent[] sent = new Intent[1];
        RevokePaymentActivity revoke = revoke(main, ops, sent);
        AppTest.click(revoke.getWindow().getDecorView(), "Отозвать");
        Intent[] toSign = new Intent[1];
        // Peeks the sign screen's intent so its result can be handed back to the revocation screen
        // below.
        AppTest.waitUntil(() -> (toSign[0] = shadowOf(revoke).peekNextStartedActivity()) != null, 20000);
        AbstractSignActivity sign = AppTest.sign(() -> AppTest.started(revoke, AbstractSignActivity.class));
        AppTest.answer("Документ отправлен в банк", "OK");
        AppTest.waitUntil(sign::isFinishing, 20000);
        // Robolectric does not pass results between the built activities, so each is handed up by
        // hand: the sign screen's to the revocation screen, which then finishes, and that one's to
        // main.
        shadowOf(revoke).receiveResult(toSign[0], shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
        assertTrue(revoke.isFinishing());
        shadowOf(main).receiveResult(sent[0], shadowOf(revoke).getResultCode(), null);

        synchronized (BankTestRunner.server.bank()) {
            assertEquals("revoked", BankTestRunner.server.bank().doc("1012").state);
        }
        assertEquals(before + 4000, PaymentsTest.balance("40817810000000000101"), 0.001);
        AppTest.waitText(ops.list, "Отозван");
    }

    @Test
    public void swipingADraftDeletesItInsteadOfRevoking() {
        MainActivity main = AppTest.login("ivanov", "Qwerty12");
        OperationsFragment ops = history(main);
        // The same gesture on a draft deletes it at the bank instead, opening no screen.
        swipe(ops, "Редактируется");
        AppTest.waitUntil(() -> AppTest.find(ops.list, "Редактируется") == null, 20000);
        assertEquals(null, shadowOf(main).peekNextStartedActivity());
        synchronized (BankTestRunner.server.bank()) {
            assertEquals(null, BankTestRunner.server.bank().doc("1003"));
        }
    }

    @Test
    public void aDraftTheBankHasProcessedMeanwhileStaysListedWithTheBanksRefusal() {
        MainActivity main = AppTest.login("ivanov", "Qwerty12");
        OperationsFragment ops = history(main);
        synchronized (BankTestRunner.server.bank()) {
            // Changed after the list has loaded, so the row still shows a draft while the bank
            // refuses the deletion with the message below and the row stays.
            BankTestRunner.server.bank().doc("1003").state = "processed";
        }
        swipe(ops, "Редактируется");
        AppTest.answer("Документ в состоянии «processed» удалить нельзя", "OK");
        assertTrue(AppTest.find(ops.list, "Редактируется") != null);
    }

    @Test
    public void revokingAPaymentTheBankHasProcessedMeanwhileShowsTheBanksRefusal() {
        MainActivity main = AppTest.login("ivanov", "Qwerty12");
        OperationsFragment ops = history(main);
        RevokePaymentActivity revoke = revoke(main, ops, new Intent[1]);
        // Changed after the revocation screen opened, so the sign screen still starts, the bank
        // refuses when the revocation is sent, and the document keeps its state.
        synchronized (BankTestRunner.server.bank()) {
            BankTestRunner.server.bank().doc("1012").state = "processed";
        }
        AppTest.click(revoke.getWindow().getDecorView(), "Отозвать");
        AppTest.started(revoke, AbstractSignActivity.class);
        AppTest.answer("Документ в состоянии «processed» отозвать нельзя", "OK");
        synchronized (BankTestRunner.server.bank()) {
            assertEquals("processed", BankTestRunner.server.bank().doc("1012").state);
        }
    }
}
