package ru.cytanex.android.sbp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import java.util.List;
import android.content.Intent;
import android.widget.TextView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import ru.cytanex.android.AppTest;
import ru.cytanex.android.BankTestRunner;
import ru.cytanex.android.R;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateView;
import ru.cytanex.android.ui.activities.AbstractSignActivity;
import ru.cytanex.android.ui.activities.MainActivity;
import ru.cytanex.stub.Bank;

/** What the SBP tests do with the app: find the screen on top, sign a document as a user does. */
final class SbpSteps {

    static final int REQUEST_CODE_SIGN = 6;

    private SbpSteps() {
    }

    /** Waits until a fragment of the class is on top of the main screen's container. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T top(MainActivity main, Class<T> cls) {
        Fragment[] f = new Fragment[1];
        AppTest.waitUntil(() -> cls.isInstance(f[0] = main.getSupportFragmentManager()
                .findFragmentById(R.id.container)), 20000);
        return (T) f[0];
    }

    static Intent next(Activity a) {
        Intent[] i = new Intent[1];
        AppTest.waitUntil(() -> (i[0] = shadowOf(a).getNextStartedActivity()) != null, 20000);
        return i[0];
    }

    static int otpCount() {
        return BankTestRunner.server.otps().size();
    }

    /**
     * Opens the sign screen that the caller started, types the code the stand-in sent, presses
     * proceed and hands the result back to the caller under requestCode.
     */
    static AbstractSignActivity sign(Activity caller, Intent intent, int requestCode) {
        int before = otpCount();
        AbstractSignActivity s = (AbstractSignActivity) Robolectric.buildActivity(
                intent.getComponent() == null ? null : classOf(intent), intent).setup().get();
        AppTest.waitUntil(() -> otpCount() > before, 20000);
        ((EditText) s.findViewById(R.id.edit_code)).setText(BankTestRunner.server.lastOtp());
        s.findViewById(R.id.btn_proceed).performClick();
        Dialog shown = dialogOf(s);
        Dialog[] d = new Dialog[1];
        AppTest.waitUntil(() -> s.isFinishing() || (d[0] = dialogOf(s)) != null && d[0] != shown, 20000);
        if (!s.isFinishing()) {
            List<String> said = AppTest.texts(d[0].getWindow().getDecorView());
            press(d[0].getWindow().getDecorView(), "OK");
            try {
                AppTest.waitUntil(s::isFinishing, 20000);
            } catch (AssertionError e) {
                throw new AssertionError(said + " " + AppTest.texts(s), e);
            }
        }
        shadowOf(caller).receiveResult(intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        return s;
    }

    /**
     * The last dialog (not a progress one) the activity, or any of this test when null, shows. A
     * screen left over from an earlier test may still show one on the shared main looper when a
     * request to its stopped stand-in fails: it belongs to another application and doesn't count.
     */
    static Dialog dialogOf(Activity a) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            android.content.Context c = shown.get(i).getContext();
            while (!(c instanceof Activity) && c instanceof android.content.ContextWrapper) {
                c = ((android.content.ContextWrapper) c).getBaseContext();
            }
            boolean mine = a != null ? c == a : c instanceof Activity
                    && ((Activity) c).getApplication() == org.robolectric.RuntimeEnvironment.getApplication();
            if (mine && shown.get(i).isShowing() && !(shown.get(i) instanceof ru.cytanex.android.ui.widgets.ProgressView)) {
                return shown.get(i);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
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
        EditText e = edit(((TemplateView) model.getViewByFieldName(field)).getView());
        e.requestFocus();
        e.setText(text);
    }

    static EditText edit(View v) {
        return first(v, EditText.class);
    }

    /** The first view of the class in the tree under v. */
    static <T> T first(View v, Class<T> cls) {
        if (cls.isInstance(v)) {
            return cls.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T e = first(((ViewGroup) v).getChildAt(i), cls);
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    /**
     * Presses the form's proceed button. A user's tap comes after the main looper ran what was
     * posted: ButterKnife's click handlers ignore taps until their re-enabling post has run.
     */
    static void proceed(Fragment form) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        form.getView().findViewById(R.id.template_btn_proceed).performClick();
    }

    /** Clicks the visible view under root whose text is the given one. */
    static void press(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("No \"" + text + "\" in " + AppTest.texts(root));
        }
        v.performClick();
    }

    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equalsIgnoreCase(((TextView) v).getText().toString().trim())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    static List<String> dialogTexts() {
        Dialog d = latestDialog();
        return d == null ? List.of() : AppTest.texts(d.getWindow().getDecorView());
    }

    /** The last dialog shown by a screen of this test (of its own application). */
    static Dialog latestDialog() {
        return dialogOf(null);
    }

    /** The customer's last statement line (read inside synchronized (bank())). */
    static Bank.Op lastOp(long customer) {
        List<Bank.Op> ops = bank().customer(customer).operations;
        return ops.get(ops.size() - 1);
    }

    /** Reads a field of the stand-in's own copy of an app class (another class loader) by name. */
    static Object field(Object o, String name) {
        try {
            return o.getClass().getField(name).get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands the main screen a link, as the system does when the app is already open. */
    static void openLink(MainActivity main, String link) {
        new android.app.Instrumentation().callActivityOnNewIntent(main,
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link)));
    }

    /** Runs the activity that the caller started and hands its result back under requestCode. */
    static Activity runForResult(Activity caller, Intent intent, int requestCode) {
        Activity a = Robolectric.buildActivity(classOf(intent), intent).setup().get();
        AppTest.waitUntil(a::isFinishing, 20000);
        shadowOf(caller).receiveResult(intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        return a;
    }

    /** The form model of a template screen, once its presenter has one. */
    static TemplateModel model(Fragment form) {
        TemplateModel[] m = new TemplateModel[1];
        try {
            AppTest.waitUntil(() -> (m[0] = presenter(form).getModel()) != null, 20000);
        } catch (AssertionError e) {
            throw new AssertionError("No form: " + dialogTexts(), e);
        }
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
        try {
            AppTest.waitUntil(() -> form.getView() != null && AppTest.texts(form.getView()).contains(text), 20000);
        } catch (AssertionError e) {
            throw new AssertionError("No \"" + text + "\": " + (form.getView() == null ? "" : AppTest.texts(form.getView()))
                    + " " + dialogTexts(), e);
        }
    }

    /**
     * Presses proceed until the form starts its next screen: a form that first checks the payee or
     * shows its filled values for confirmation is pressed again once it has answered.
     */
    static Intent proceedToNext(Activity host, Fragment form) {
        for (int i = 0; i < 4 && shadowOf(host).peekNextStartedActivity() == null; i++) {
            proceed(form);
            // What the press changed at once (errors cleared) is not yet the form's answer.
            List<String> before = AppTest.texts(form.getView());
            try {
                AppTest.waitUntil(() -> shadowOf(host).peekNextStartedActivity() != null
                        || !before.equals(AppTest.texts(form.getView())), 10000);
            } catch (AssertionError e) {
                // a step that shows nothing new: the next press goes on
            }
        }
        try {
            return next(host);
        } catch (AssertionError e) {
            throw new AssertionError(AppTest.texts(form.getView()) + " " + dialogTexts(), e);
        }
    }

    /** Types text key by key, for fields that reformat what is typed as it comes. */
    static void typeKeys(TemplateModel model, String field, String text) {
        EditText e = edit(((TemplateView) model.getViewByFieldName(field)).getView());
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
        android.widget.ListView list = latestDialog().findViewById(R.id.search_list_view);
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
