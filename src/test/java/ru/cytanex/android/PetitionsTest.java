package ru.cytanex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import ru.cytanex.android.ui.activities.AbstractSignActivity;
import ru.cytanex.android.ui.activities.MainActivity;
import ru.cytanex.android.ui.fragments.PetitionViewFragment;
import ru.cytanex.android.ui.fragments.PetitionsHistoryFragment;
import ru.cytanex.stub.Bank;

/**
 * Job 33: the petitions history and a petition's view. No screen of the app opens the history
 * (only the unused OperationsHistoryFragments makes it; StatementsFragment's binding holds just its
 * two links to the statements lists), so the test puts it in MainActivity.
 */
@RunWith(BankTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp-mdpi")
public class PetitionsTest {

    /** Lets a debounced click's re-enabling run, or the next test's clicks would be dropped. */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the company's petitions history. */
    private static PetitionsHistoryFragment history(MainActivity main) {
        ProductsSteps.customer(main, ProductsSteps.dashboard(main), 1);
        main.getSupportFragmentManager().beginTransaction()
                .add(R.id.container, PetitionsHistoryFragment.newInstance()).addToBackStack(null).commit();
        return AppTest.fragment(main, PetitionsHistoryFragment.class);
    }

    @Test
    public void petitionsHistoryListsTheCompanysPetitionsAndOpensOne() {
        MainActivity main = AppTest.login("ivanov", "Qwerty12");
        PetitionsHistoryFragment history = history(main);
        AppTest.waitText(history.getView(), "Отправлен в банк");
        AppTest.click(history.getView(), "Заявление на получение наличных");
        PetitionViewFragment view = AppTest.fragment(main, PetitionViewFragment.class);
        AppTest.waitText(view.getView(), "Паспорт");
        List<String> shown = AppTest.texts(view.getView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Принят", "40702810000000000201", "15.12.2026",
                "Иванов Иван Иванович", "45 01 123456", "СКП53", "Выдача на хозяйственные расходы")));
        assertTrue(shown.toString(), shown.contains("Иванов Иван Иванович 09.12.2026 10:03:00 (sms)"));
    }

    @Test
    public void aDraftPetitionIsSignedFromItsViewAndShowsItsSignature() {
        synchronized (BankTestRunner.server.bank()) {
            Bank.Doc draft = BankTestRunner.server.bank().doc("1005");
            draft.state = "editable";
            draft.signatures.clear();
        }
        MainActivity main = AppTest.login("ivanov", "Qwerty12");
        PetitionsHistoryFragment history = history(main);
        AppTest.waitText(history.getView(), "Создан");
        AppTest.click(history.getView(), "Заявление на получение наличных");
        PetitionViewFragment view = AppTest.fragment(main, PetitionViewFragment.class);
        AppTest.waitText(view.getView(), "Паспорт");
        view.signPetitionBtn.performClick();
        Intent[] toSign = new Intent[1];
        AppTest.waitUntil(() -> (toSign[0] = shadowOf(main).peekNextStartedActivity()) != null, 20000);
        AbstractSignActivity sign = AppTest.sign(() -> AppTest.started(main, AbstractSignActivity.class));
        AppTest.waitUntil(sign::isFinishing, 20000);
        shadowOf(main).receiveResult(toSign[0], shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
        // Back in the history, refreshed.
        AppTest.waitText(history.getView(), "Отправлен в банк");
        AppTest.click(history.getView(), "Заявление на получение наличных");
        view = AppTest.fragment(main, PetitionViewFragment.class);
        String signature = AppTest.waitText(view.getView(), "(sms)").getText().toString();
        assertTrue(signature, signature.matches("Иванов Иван Иванович \\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d:\\d\\d \\(sms\\)"));
        synchronized (BankTestRunner.server.bank()) {
            assertEquals(1, BankTestRunner.server.bank().doc("1005").signatures.size());
        }
    }
}
