/*
 * Drives the main screen through a customer's petitions history against the stub bank server, and
 * checks a cash petition's view, its signing, its deletion and its repeat. Each test logs in,
 * picks the second customer in the toolbar and opens the bottom bar's history and its petitions
 * tab. It then opens the cash petition, document 1005, once the list shows it in the expected
 * state. draft() has to run before login, so the history loads the petition already editable and
 * unsigned. The bank model is read and changed under a lock on the same bank object the server
 * uses.
 */
package ru.cytanex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import ru.cytanex.android.ui.activities.AbstractSignActivity;
import ru.cytanex.android.ui.activities.GetCashActivity;
import ru.cytanex.android.ui.activities.MainActivity;
import ru.cytanex.android.ui.fragments.OperationsHistoryFragments;
import ru.cytanex.android.ui.fragments.PetitionViewFragment;
import ru.cytanex.android.ui.fragments.PetitionsHistoryFragment;
import ru.cytanex.android.ui.fragments.getCash.TGetCashParamsFragment;
import ru.cytanex.stub.Bank;

/** The petitions history, under the bottom bar's history, and a petition's view. */
@RunWith(BankTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp-mdpi")
public class PetitionsTest {

    /** Lets a debounced click's re-enabling run, or the next test's clicks would be dropped. */
    @After
    public void settle() {
        // Drains the tasks queued on the main looper, so nothing from this test is left pending
        // when the next one starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the company's petitions history: the bottom bar's history, then its petitions tab. */
    private static PetitionsHistoryFragment history(MainActivity main) {
        // Position 1 is the second entry of the toolbar's customer spinner. The step waits until
        // the dashboard has loaded that customer's products, so the history opened next belongs to
        // it.
        ProductsSteps.customer(main, ProductsSteps.dashboard(main), 1);
        main.findViewById(R.id.history).performClick();
        View tabs = AppTest.fragment(main, OperationsHistoryFragments.class).getView();
        // The tab is found by its title text, and the click is sent to the title's parent view
        // rather than to the text itself.
        AppTest.click((View) AppTest.waitText(tabs, "История заявлений").getParent());
        return AppTest.fragment(main, PetitionsHistoryFragment.class);
    }

    /** Opens the cash petition, once the history shows it in the given state. */
    private static PetitionViewFragment open(MainActivity main, PetitionsHistoryFragment history, String state) {
        // Waiting for the state text first makes sure the list shows the petition in the expected
        // state before its row is tapped. Without it, a stale list could be opened.
        AppTest.waitText(history.getView(), state);
        AppTest.click(history.getView(), "Заявление на получение наличных");
        PetitionViewFragment view = AppTest.fragment(main, PetitionViewFragment.class);
        // The passport label appears once the petition's details have loaded, so the returned
        // fragment is ready to be read.
        AppTest.waitText(view.getView(), "Паспорт");
        return view;
    }

    /** Makes the cash petition an unsigned draft. */
    private static void draft() {
        // Changed under the bank object's lock, so the server never sees the document half
        // changed.
        synchronized (BankTestRunner.server.bank()) {
            Bank.Doc draft = BankTestRunner.server.bank().doc("1005");
            // An editable document with no signatures is what the history lists as "Создан", the
            // state the draft tests wait for.
            draft.state = "editable";
            draft.signatures.clear();
        }
    }

    @Test
    public void petitionsHistoryListsTheCompanysPetitionsAndOpensOne() throws Exception {
        MainActivity main = AppTest.login("ivanov", "Qwerty12");
        // The list shows a sent petition as "Отправлен в банк", while its view shows the bank's
        // status "Принят" among the details.
        PetitionViewFragment view = open(main, history(main), "Отправлен в банк");
        List<String> shown = AppTest.texts(view.getView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Принят", "40702810000000000201", "15.12.2026",
                "Иванов Иван Иванович", "45 01 123456", "СКП53", "Выдача на хозяйственные расходы")));
        assertTrue(shown.toString(), shown.contains("Иванов Иван Иванович 09.12.2026 10:03:00 (sms)"));
        AppTest.savePdf(main, view.getView().findViewById(R.id.petition_button_doc));
    }

    @Test
    public void aDraftPetitionIsSignedFromItsViewAndShowsItsSignature() {
        draft();
        MainActivity main = AppTest.login("ivanov", "Qwerty12");
        PetitionsHistoryFragment history = history(main);
        PetitionViewFragment view = open(main, history, "Создан");
        // The sign button starts a signing activity. Its intent is kept, so the result can later
        // be delivered back to the main activity against it.
        view.signPetitionBtn.performClick();
        Intent[] toSign = new Intent[1];
        // peekNextStartedActivity leaves the intent in the queue, so AppTest.started can still
        // find it on the next line. The one-element array lets the lambda hand the intent out.
        AppTest.waitUntil(() -> (toSign[0] = shadowOf(main).peekNextStartedActivity()) != null, 20000);
        AbstractSignActivity sign = AppTest.sign(() -> AppTest.started(main, AbstractSignActivity.class));
        AppTest.waitUntil(sign::isFinishing, 20000);
        // Robolectric does not pass results between activities by itself. The sign activity's
        // result code and data are delivered to the main screen by hand, against the intent that
        // started it.
        shadowOf(main).receiveResult(toSign[0], shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
        // Back in the history, refreshed.
        view = open(main, history, "Отправлен в банк");
        String signature = AppTest.waitText(view.getView(), "(sms)").getText().toString();
        // The date and time are the moment of signing, so only their shape is matched: two-digit
        // day and month, four-digit year, a time, then the sms method.
        assertTrue(signature, signature.matches("Иванов Иван Иванович \\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d:\\d\\d \\(sms\\)"));
        synchronized (BankTestRunner.server.bank()) {
            // Exactly one signature on the server shows the draft was signed once.
            assertEquals(1, BankTestRunner.server.bank().doc("1005").signatures.size());
        }
    }

    @Test
    public void aDraftPetitionIsDeletedFromItsView() {
        draft();
        MainActivity main = AppTest.login("ivanov", "Qwerty12");
        PetitionsHistoryFragment history = history(main);
        // Calls the fragment's popup menu handler directly with the delete item's id, instead of
        // opening the menu.
        open(main, history, "Создан").onPopupMenuSelected(R.id.delete);
        // Answers the confirmation dialog with its "ДА" button.
        AppTest.answer("Удалить заявление?", "ДА");
        // The wait needs both conditions: the history visible again after the view has gone, and
        // the petition's row gone from it.
        AppTest.waitUntil(() -> history.isVisible() && AppTest.find(history.getView(), "Заявление на получение наличных") == null, 20000);
        synchronized (BankTestRunner.server.bank()) {
            assertNull(BankTestRunner.server.bank().doc("1005"));
        }
    }

    @Test
    public void aCashOrderIsRepeatedFromItsView() {
        MainActivity main = AppTest.login("ivanov", "Qwerty12");
        // For a petition already sent, the same button starts the cash order activity instead of
        // signing.
        AppTest.click(open(main, history(main), "Отправлен в банк").signPetitionBtn);
        GetCashActivity cash = AppTest.started(main, GetCashActivity.class);
        View params = AppTest.fragment(cash, TGetCashParamsFragment.class).getView();
        AppTest.waitText(params, "Офис «Центральный»");
        // The parameters screen shows the petition's account with a "№ " prefix.
        assertTrue(AppTest.texts(params).contains("№ 40702810000000000201"));
    }
}
