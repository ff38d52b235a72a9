package ru.cytanex.android.sbp;

import static org.robolectric.Shadows.shadowOf;
import static ru.cytanex.android.AppTest.*;

import android.app.Activity;
import android.app.Dialog;
import java.util.List;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import ru.cytanex.android.AppTest;
import ru.cytanex.android.BankTestRunner;
import ru.cytanex.android.R;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.ui.activities.AbstractSignActivity;
import ru.cytanex.android.ui.activities.MainActivity;
import ru.cytanex.stub.Bank;

/** What the SBP tests do with the app: fill a form, sign a document as a user does. */
final class SbpSteps {

    static final int REQUEST_CODE_SIGN = 6;

    private SbpSteps() {
    }

    /**
     * Opens the sign screen that the caller started, types the code the stand-in sent, presses
     * proceed and hands the result back to the caller under requestCode.
     */
    static AbstractSignActivity sign(Activity caller, Intent intent, int requestCode) {
        AbstractSignActivity s = AppTest.sign(() -> build(intent));
        Dialog shown = dialogOf(s);
        Dialog[] d = new Dialog[1];
        waitUntil(() -> s.isFinishing() || (d[0] = dialogOf(s)) != null && d[0] != shown, 20000);
        if (!s.isFinishing()) {
            List<String> said = texts(d[0].getWindow().getDecorView());
            click(d[0].getWindow().getDecorView(), "OK");
            waitUntil(s::isFinishing, 20000, () -> said + " " + texts(s));
        }
        shadowOf(caller).receiveResult(intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        return s;
    }

    static Bank bank() {
        return BankTestRunner.server.bank();
    }

    static Bank.Doc lastDoc() {
        synchronized (bank()) {
            return bank().documents.get(bank().documents.size() - 1);
        }
    }

    /** Types text into the first edit box of a form field, as a user does. */
    static void type(TemplateModel model, String field, String text) {
        EditText e = edit(model.getViewByFieldName(field).getView());
        e.requestFocus();
        e.setText(text);
    }

    static EditText edit(View v) {
        return first(v, EditText.class);
    }

    /**
     * Presses the form's proceed button. A user's tap comes after the main looper ran what was
     * posted: ButterKnife's click handlers ignore taps until their re-enabling post has run.
     */
    static void proceed(Fragment form) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        form.getView().findViewById(R.id.template_btn_proceed).performClick();
    }

    /** The customer's last statement line (read inside synchronized (bank())). */
    static Bank.Op lastOp(long customer) {
        List<Bank.Op> ops = bank().customer(customer).operations;
        return ops.get(ops.size() - 1);
    }

    /** Hands the main screen a link, as the system does when the app is already open. */
    static void openLink(MainActivity main, String link) {
        new android.app.Instrumentation().callActivityOnNewIntent(main,
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link)));
    }

    /** Runs the activity that the caller started and hands its result back under requestCode. */
    static Activity runForResult(Activity caller, Intent intent, int requestCode) {
        Activity a = build(intent);
        waitUntil(a::isFinishing, 20000);
        shadowOf(caller).receiveResult(intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        return a;
    }

    /** The form model of a template screen, once its presenter has one. */
    static TemplateModel model(Fragment form) {
        TemplateModel[] m = new TemplateModel[1];
        waitUntil(() -> (m[0] = presenter(form).getModel()) != null, 20000, () -> "No form: " + dialogTexts());
        return m[0];
    }

    static ru.cytanex.android.ui.presenters.TAbstractTemplatePresenter presenter(Fragment form) {
        try {
            java.lang.reflect.Method g = ru.cytanex.android.ui.fragments.TAbstractTemplateFragment.class
                    .getDeclaredMethod("getPresenter");
            g.setAccessible(true);
            return (ru.cytanex.android.ui.presenters.TAbstractTemplatePresenter) g.invoke(form);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Picks the item at index of a combo box field, as a user does in its list. */
    static void pick(TemplateModel model, String field, int index) {
        ((ru.cytanex.android.templates.views.TAbstractComboBox<?>) model.getViewByFieldName(field)).setSelectedIndex(index);
    }

    /** Waits until the template screen shows text; on failure tells what it shows instead. */
    static void waitFor(Fragment form, String text) {
        waitUntil(() -> form.getView() != null && texts(form.getView()).contains(text), 20000,
                () -> "No \"" + text + "\": " + (form.getView() == null ? "" : texts(form.getView())) + " " + dialogTexts());
    }

    /**
     * Presses proceed until the form starts its next screen: a form that first checks the payee or
     * shows its filled values for confirmation is pressed again once it has answered.
     */
    static Intent proceedToNext(Activity host, Fragment form) {
        for (int i = 0; i < 4 && shadowOf(host).peekNextStartedActivity() == null; i++) {
            proceed(form);
            // What the press changed at once (errors cleared) is not yet the form's answer.
            List<String> before = texts(form.getView());
            try {
                waitUntil(() -> shadowOf(host).peekNextStartedActivity() != null
                        || !before.equals(texts(form.getView())), 10000);
            } catch (AssertionError e) {
                // a step that shows nothing new: the next press goes on
            }
        }
        try {
            return next(host);
        } catch (AssertionError e) {
            throw new AssertionError(texts(form.getView()) + " " + dialogTexts(), e);
        }
    }

    /** Types text key by key, for fields that reformat what is typed as it comes. */
    static void typeKeys(TemplateModel model, String field, String text) {
        EditText e = edit(model.getViewByFieldName(field).getView());
        e.requestFocus();
        for (char c : text.toCharArray()) {
            e.append(String.valueOf(c));
        }
    }

    /** Picks the item with the given value of a combo box field. */
    static void pickValue(TemplateModel model, String field, String value) {
        ru.cytanex.android.templates.views.TComboBox box = model.getViewByFieldName(field);
        List<ru.cytanex.api.model.TemplateControl.Item> items = box.getData();
        for (int i = 0; i < items.size(); i++) {
            if (value.equals(items.get(i).value)) {
                box.setSelectedIndex(i);
                return;
            }
        }
        throw new AssertionError("No " + value + " in " + field);
    }

    /** Opens the search picker of the combo box under a field's view and taps the item with the given text. */
    static void choose(View field, String text) {
        first(field, ru.cytanex.android.templates.views.TComboBox.class).showPickerPopup();
        android.widget.ListView list = dialogOf(null).findViewById(R.id.search_list_view);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof ru.cytanex.api.model.TemplateControl.Item
                    && text.equals(((ru.cytanex.api.model.TemplateControl.Item) item).description)) {
                list.performItemClick(null, i, list.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("No \"" + text + "\" to choose");
    }
}
