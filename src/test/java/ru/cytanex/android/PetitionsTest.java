package ru.cytanex.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import ru.cytanex.android.ui.activities.MainActivity;
import ru.cytanex.android.ui.fragments.MenuFragment;
import ru.cytanex.android.ui.fragments.PetitionViewFragment;
import ru.cytanex.android.ui.fragments.PetitionsHistoryFragment;

/**
 * Job 33: the petitions history and a petition's view. No screen of the app opens the history
 * (only the unused OperationsHistoryFragments makes it), so the test puts it in MainActivity.
 */
@RunWith(BankTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp-mdpi")
public class PetitionsTest {

    /** Lets a debounced click's re-enabling run, or the next test's clicks would be dropped. */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void petitionsHistoryListsTheCompanysPetitionsAndOpensOne() {
        MainActivity main = AppTest.login("ivanov", "Qwerty12");
        MenuFragment menu = ProductsSteps.dashboard(main);
        ((Spinner) main.getToolbar().findViewById(R.id.spinner)).setSelection(1);
        AppTest.waitUntil(() -> ProductsSteps.find(menu.getView(), "МИР Классическая") == null, 20000);

        main.getSupportFragmentManager().beginTransaction()
                .add(R.id.container, PetitionsHistoryFragment.newInstance()).addToBackStack(null).commit();
        PetitionsHistoryFragment history = ProductsSteps.fragment(main, PetitionsHistoryFragment.class);
        ProductsSteps.waitText(history.getView(), "Отправлен в банк");
        ProductsSteps.click(history.getView(), "Заявление на получение наличных");
        PetitionViewFragment view = ProductsSteps.fragment(main, PetitionViewFragment.class);
        ProductsSteps.waitText(view.getView(), "Паспорт");
        List<String> shown = AppTest.texts(view.getView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Принят", "40702810000000000201", "15.12.2026",
                "Иванов Иван Иванович", "45 01 123456", "СКП53", "Выдача на хозяйственные расходы")));
        assertTrue(shown.toString(), shown.contains("Иванов Иван Иванович 09.12.2026 10:03:00 (sms)"));
    }
}
