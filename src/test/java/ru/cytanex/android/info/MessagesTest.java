/*
 * Drives the messages screens of a logged-in customer under Robolectric and checks what each
 * action leaves in the test server's bank state. Each test starts from messages(), then works the
 * UI through clicks and field setters. Every asynchronous step is awaited with AppTest.waitUntil
 * instead of being assumed done. Results are read back from BankTestRunner.server.bank() while
 * holding its monitor, either as Bank.Doc objects through letter() or as JSON text through
 * bankMessage(). The reply test builds CreateMessageActivity itself from the reply intent rather
 * than through BankMessageActivity.
 */
package ru.cytanex.android.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import ru.cytanex.android.AppTest;
import ru.cytanex.android.BankTestRunner;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.activities.BankMessageActivity;
import ru.cytanex.android.ui.activities.CreateMessageActivity;
import ru.cytanex.android.ui.activities.MainActivity;
import ru.cytanex.android.ui.activities.SignActivity;
import ru.cytanex.android.ui.fragments.BankMessageListFragment;
import ru.cytanex.android.ui.fragments.CustomerMessageListFragment;
import ru.cytanex.android.ui.widgets.PmEditField;
import ru.cytanex.android.ui.widgets.PmSpinner;
import ru.cytanex.api.model.BankMessage;
import ru.cytanex.stub.Bank;

/** The bank's messages and the customer's letters, replies, new letters and signing. */
@RunWith(BankTestRunner.class)
public class MessagesTest {

    @Test
    public void readsABankMessageWithItsAttachmentAndReplies() {
        MainActivity main = messages();
        BankMessageListFragment inbox = AppTest.fragment(main, BankMessageListFragment.class);
        // The inbox loads asynchronously, so at least three bound rows are awaited before texts
        // are read; reading earlier could miss the subject.
        AppTest.waitUntil(() -> inbox.list.getAdapter().getItemCount() >= 3, 20000);
        String shown = AppTest.texts(inbox.list).toString();
        assertTrue(shown, shown.contains("Изменение тарифов"));

        // The position is found by subject text rather than fixed, so the test does not depend on
        // the order in which the server returns messages.
        inbox.onItemTouched(indexOf(inbox, "Изменение тарифов"));
        Intent open = AppTest.next(main);
        // The test expects that opening m1 clears its unread flag on the server, and polls for it
        // because the request completes off the test thread.
        AppTest.waitUntil(() -> !bankMessage("m1").get("unread").getAsBoolean(), 20000);
        assertEquals(BankMessageActivity.class.getName(), open.getComponent().getClassName());
        // The message reaches the detail screen as a Serializable under the "data" extra, and its
        // attachments travel with it.
        BankMessage m1 = (BankMessage) open.getSerializableExtra("data");
        assertEquals("tariffs.txt", m1.attachments.get(0).filename);

        // BankMessageActivity's Reply opens this; the screen itself waits for its WebView's
        // width, which Robolectric's WebView never lays out (see the report).
        Intent replyIntent = CreateMessageActivity.getStartIntent(main, m1);
        // setup() takes the activity through create, start and resume, so its views exist and its
        // loading has begun.
        CreateMessageActivity reply = Robolectric.buildActivity(CreateMessageActivity.class, replyIntent).setup().get();
        PmEditField subject = reply.findViewById(R.id.pm_ed_title);
        // The reply's subject is filled asynchronously as "Re: " plus the original subject, so it
        // must be in place before the other fields are typed.
        AppTest.waitUntil(() -> "Re: Изменение тарифов".equals(subject.getCurrentValue()), 20000);
        ((PmEditField) reply.findViewById(R.id.pm_ed_message)).setCurrentValue("Пришлите тарифы на бумаге");
        ((PmSpinner<?>) reply.findViewById(R.id.spinner_account)).setCurrentValue(0);
        AppTest.click(reply.findViewById(R.id.btn_send));
        // Sending finishes the screen, but the document may reach the bank later, so its arrival
        // is awaited separately before it is read.
        AppTest.waitUntil(reply::isFinishing, 20000);
        AppTest.waitUntil(() -> letter("Re: Изменение тарифов") != null, 20000);
        Bank.Doc sent = letter("Re: Изменение тарифов");
        // The reply reaches "processed" without a signing step, unlike the letter in the next
        // test, which is still "editable" until it is signed.
        assertEquals("processed", sent.state);
        assertEquals("Пришлите тарифы на бумаге", sent.fields.get("content"));
        // No category was picked on the reply form, so this value comes from what the reply path
        // fills in on its own.
        assertEquals("Вопрос по счету", sent.fields.get("category"));
    }

    @Test
    public void writesALetterThatNeedsSigningAndSignsIt() {
        MainActivity main = messages();
        CreateMessageActivity letter = write(main, "Справка о счетах", "Прошу выдать справку об открытых счетах");
        // The send button becomes visible only after continue has stored the letter; at that point
        // the document exists but is still "editable".
        AppTest.waitUntil(() -> letter.findViewById(R.id.btn_send).isShown(), 20000);
        assertEquals("editable", letter("Справка о счетах").state);

        AppTest.click(letter.findViewById(R.id.btn_send));
        // For this category, pressing send starts the sign screen instead of finishing the letter.
        Intent signIntent = AppTest.next(letter);
        SignActivity sign = AppTest.sign(() -> Robolectric.buildActivity(SignActivity.class, signIntent).setup().get());
        // Confirms the success dialog that the sign screen shows before it finishes.
        AppTest.answer("Документ отправлен в банк", "OK");
        AppTest.waitUntil(sign::isFinishing, 20000);
        // Robolectric does not pass results between activities by itself, so the sign screen's
        // result code and intent are handed to the letter by hand; the letter then finishes with
        // RESULT_OK.
        shadowOf(letter).receiveResult(signIntent, shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
        assertTrue(letter.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(letter).getResultCode());
        assertEquals(1, letter("Справка о счетах").signatures.size());
    }

    @Test
    public void sentLettersOpenForReadingOrEditing() {
        MainActivity main = messages();
        CreateMessageActivity letter = write(main, "Черновик", "Первый вариант");
        AppTest.waitUntil(() -> letter("Черновик") != null, 20000);

        // Opening messages again yields a MainActivity whose sent list is loaded after the draft
        // was stored.
        main = messages();
        CustomerMessageListFragment sent = AppTest.fragment(main, CustomerMessageListFragment.class);
        AppTest.waitUntil(() -> AppTest.texts(sent.list).toString().contains("Черновик"), 20000);
        // Row 0 is expected to be the draft just written; the wait above only proves that it is
        // listed.
        sent.onItemTouched(0);
        CreateMessageActivity edit = AppTest.started(main, CreateMessageActivity.class);
        PmEditField content = edit.findViewById(R.id.pm_ed_message);
        // The editor loads the stored letter asynchronously, so the old content is awaited before
        // it is overwritten.
        AppTest.waitUntil(() -> "Первый вариант".equals(content.getCurrentValue()), 20000);
        assertEquals("Черновик", ((PmEditField) edit.findViewById(R.id.pm_ed_title)).getCurrentValue());
        content.setCurrentValue("Второй вариант");
        AppTest.click(edit.findViewById(R.id.btn_continue));
        // Continue stores the edit into the same document, which is found again by its unchanged
        // subject.
        AppTest.waitUntil(() -> "Второй вариант".equals(letter("Черновик").fields.get("content")), 20000);
    }

    /**
     * Logs in as the test customer, opens the "more" section through InfoSteps and presses its
     * messages button. Callers still have to wait for the list fragments to fill.
     */
    private static MainActivity messages() {
        MainActivity main = AppTest.login("ivanov", "Qwerty12");
        InfoSteps.more(main);
        AppTest.click(main.findViewById(R.id.more_messages_button));
        return main;
    }

    /**
     * Scans only the child views currently attached to the RecyclerView, so a row scrolled out of
     * view is not found. It returns the child's adapter position, not its child index, because the
     * two differ once rows are recycled. It throws AssertionError carrying the subject when
     * nothing matches.
     */
    private static int indexOf(BankMessageListFragment inbox, String subject) {
        for (int i = 0; i < inbox.list.getChildCount(); i++) {
            if (AppTest.texts(inbox.list.getChildAt(i)).contains(subject)) {
                return inbox.list.getChildAdapterPosition(inbox.list.getChildAt(i));
            }
        }
        throw new AssertionError(subject);
    }

    /**
     * Copies the bank's private "xml" field by reflection while holding the bank's monitor, then
     * parses that copy as JSON outside the lock. It returns the object in the "bankMessages" array
     * whose "id" matches; an unknown id fails the test.
     */
    private static JsonObject bankMessage(String id) {
        String xml;
        synchronized (BankTestRunner.server.bank()) {
            Object field = ReflectionHelpers.getField(BankTestRunner.server.bank(), "xml");
            xml = field.toString();
        }
        for (JsonElement e : JsonParser.parseString(xml).getAsJsonObject().getAsJsonArray("bankMessages")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError(id);
    }

    /**
     * Returns the first "customer_message" document whose "subject" field equals the given
     * subject. The scan holds the same bank monitor as the other helpers. It returns null while no
     * such document exists, which the waits above poll on.
     */
    private static Bank.Doc letter(String subject) {
        synchronized (BankTestRunner.server.bank()) {
            List<Bank.Doc> docs = BankTestRunner.server.bank().documents;
            for (Bank.Doc d : docs) {
                if ("customer_message".equals(d.type) && subject.equals(d.fields.get("subject"))) {
                    return d;
                }
            }
        }
        return null;
    }

    /** Writes a letter of the second category from the messages screen and presses "continue". */
    private static CreateMessageActivity write(MainActivity main, String title, String text) {
        // The floating button starts a new, empty letter screen.
        AppTest.click(main.findViewById(R.id.fab));
        CreateMessageActivity letter = AppTest.started(main, CreateMessageActivity.class);
        PmSpinner<?> category = letter.findViewById(R.id.spinner_category);
        // The category spinner fills from the server; all three items are awaited before index 1,
        // the second category, is picked.
        AppTest.waitUntil(() -> category.getItems().size() == 3, 20000);
        category.setCurrentValue(1);
        ((PmEditField) letter.findViewById(R.id.pm_ed_title)).setCurrentValue(title);
        ((PmEditField) letter.findViewById(R.id.pm_ed_message)).setCurrentValue(text);
        // Returns right after continue without waiting, so each caller waits for whichever result
        // it needs.
        AppTest.click(letter.findViewById(R.id.btn_continue));
        return letter;
    }
}
