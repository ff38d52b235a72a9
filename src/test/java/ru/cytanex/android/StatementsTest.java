/*
 * Goes through a custom petition from picking its type to finding it among the sent ones, using
 * the stub bank's web form. Robolectric's WebView does not run the form page, so submit posts what
 * the page would send straight to the server, with the WebView's cookie. The redirect it gets back
 * is handed to the WebView client as the page's next URL, which starts signing. The last path part
 * of that URL is the new document's id, which is then read from the bank model under its lock.
 */
package ru.cytanex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import ru.cytanex.android.ui.activities.AbstractSignActivity;
import ru.cytanex.android.ui.activities.MainActivity;
import ru.cytanex.android.ui.fragments.StatementContentFragment;
import ru.cytanex.android.ui.fragments.StatementsFragment;
import ru.cytanex.android.ui.fragments.StatementsListFragment;
import ru.cytanex.stub.Bank;

/** Statements (custom petitions) - the types, the web form, signing, the sent ones. */
@RunWith(BankTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp-mdpi")
public class StatementsTest {

    /** Lets a debounced click's re-enabling run, or the next test's clicks would be dropped. */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends the web form as the page in the WebView would, with its cookie; returns where it leads. */
    private static String submit(String page, String form) throws Exception {
        // The save path is resolved against the form page's URL, so the post goes to the same host
        // and port.
        HttpURLConnection c = (HttpURLConnection) new URL(new URL(page), "/web/custom_petition/save").openConnection();
        // Redirects are not followed, so the 302 and its Location header can be read. Following
        // them would hide where the save leads.
        c.setInstanceFollowRedirects(false);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // Sends the cookies the WebView holds for the page, as the page's own post would.
        c.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(page));
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(302, c.getResponseCode());
        // Location may be relative, so it is resolved against the page.
        return new URL(new URL(page), c.getHeaderField("Location")).toString();
    }

    @Test
    public void statementIsFilledInTheWebFormSignedAndListed() throws Exception {
        MainActivity main = AppTest.login("ivanov", "Qwerty12");
        ProductsSteps.dashboard(main);
        main.onStatements();
        AppTest.fragment(main, StatementsFragment.class);
        main.findViewById(R.id.createStatement).performClick();
        StatementsListFragment types = AppTest.fragment(main, StatementsListFragment.class);
        AppTest.click(types.getView(), "Заявление на справку об остатке");
        StatementContentFragment content = AppTest.fragment(main, StatementContentFragment.class);
        WebView web = content.getView().findViewById(R.id.webView);
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page, page.contains("/web/custom_petition/edit?type=2"));

        // Type 2 matches the edit page's type. The date is URL-encoded as a form value would be,
        // and the comment is left empty.
        String success = submit(page, "type=2&account=40817810000000000101&date=" + URLEncoder.encode("01.12.2026", "UTF-8") + "&comment=");
        // True means the client handles the success URL itself instead of letting the WebView load
        // it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, success));
        Intent[] toSign = new Intent[1];
        AppTest.waitUntil(() -> (toSign[0] = shadowOf(main).peekNextStartedActivity()) != null, 20000);
        AbstractSignActivity sign = AppTest.sign(() -> AppTest.started(main, AbstractSignActivity.class));
        AppTest.answer("Документ отправлен в банк", "OK");
        AppTest.waitUntil(sign::isFinishing, 20000);
        shadowOf(main).receiveResult(toSign[0], shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());

        // The document id is the part of the success URL after its last slash.
        String id = success.substring(success.lastIndexOf('/') + 1);
        synchronized (BankTestRunner.server.bank()) {
            Bank.Doc doc = BankTestRunner.server.bank().doc(id);
            assertEquals("01.12.2026", doc.fields.get("date"));
            // Any state other than "editable" shows the petition has left the draft state after
            // signing.
            assertTrue(doc.state, !"editable".equals(doc.state));
        }
        ProductsSteps.dashboard(main);
        main.onStatements();
        AppTest.fragment(main, StatementsFragment.class);
        // The list button opens the statements already sent, where the new one should appear.
        main.findViewById(R.id.statementsList).performClick();
        StatementsListFragment sent = AppTest.fragment(main, StatementsListFragment.class);
        AppTest.waitText(sent.getView(), "Заявление на справку об остатке");
    }
}
