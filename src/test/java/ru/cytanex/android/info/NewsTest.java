/*
 * Opens the news screen from the landing screen before login and waits for three bound items. It
 * checks their titles, then taps the second item and checks the article that its fragment loads
 * into a WebView.
 */
package ru.cytanex.android.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import ru.cytanex.android.AppTest;
import ru.cytanex.android.BankTestRunner;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.activities.NewsActivity;
import ru.cytanex.android.ui.fragments.NewsFragment;
import ru.cytanex.android.ui.fragments.NewsViewFragment;

/** The news list from the landing screen, and an article opened from it. */
@RunWith(BankTestRunner.class)
public class NewsTest {

    @Test
    public void landingShowsNewsAndOpensAnArticle() {
        NewsActivity news = InfoSteps.open(InfoSteps.landing(), R.id.button_news, NewsActivity.class);
        NewsFragment list = AppTest.fragment(news, NewsFragment.class);
        // The adapter is attached asynchronously, so both its presence and three bound children
        // are awaited before any text is read.
        AppTest.waitUntil(() -> list.mNewsView.getAdapter() != null && list.mNewsView.getChildCount() == 3, 20000);
        List<String> shown = AppTest.texts(list.mNewsView);
        assertEquals("Новогодний режим работы офисов", shown.get(1));
        assertTrue(shown.toString(), shown.contains("Переводы по СБП без комиссии"));

        // The tapped child is index 1, the same item whose title was checked above.
        View second = list.mNewsView.getChildAt(1);
        AppTest.click(second);
        NewsViewFragment article = AppTest.fragment(news, NewsViewFragment.class);
        // The body arrives through loadDataWithBaseURL; Robolectric's WebView shadow records the
        // last such call and reports null until one happens.
        AppTest.waitUntil(() -> shadowOf(article.content).getLastLoadDataWithBaseURL() != null, 20000);
        assertTrue(shadowOf(article.content).getLastLoadDataWithBaseURL().data.contains("составляет <b>8,5%</b>"));
        assertEquals("Повышение ставок по вкладам", article.desc.getText().toString());
    }
}
