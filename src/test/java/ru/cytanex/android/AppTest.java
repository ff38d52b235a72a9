package ru.cytanex.android;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import ru.cytanex.android.ui.activities.AbstractSignActivity;
import ru.cytanex.android.ui.activities.LoginActivity;
import ru.cytanex.android.ui.activities.MainActivity;
import ru.cytanex.android.ui.activities.SignLoginActivity;
import ru.cytanex.android.ui.widgets.ProgressView;

/** What the tests do with the running app: wait for it, read what it shows, find and click, follow its screens and dialogs. */
public final class AppTest {

    private AppTest() {
    }

    /**
     * Logs in through the real screens: the login form, then the SMS code screen with the code
     * that the stand-in issued. Returns the main screen that the login opens.
     */
    public static MainActivity login(String login, String password) {
        LoginActivity form = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.login_name)).setText(login);
        ((EditText) form.findViewById(R.id.login_password)).setText(password);
        form.findViewById(R.id.login_button).performClick();
        Intent sign = next(form);

        SignLoginActivity code = Robolectric.buildActivity(SignLoginActivity.class, sign).setup().get();
        waitUntil(() -> BankTestRunner.server.lastOtp() != null && code.content.getVisibility() == View.VISIBLE, 20000);
        code.editCode.setText(BankTestRunner.server.lastOtp());
        code.findViewById(R.id.btn_proceed).performClick();
        waitUntil(code::isFinishing, 20000);
        shadowOf(form).receiveResult(sign, shadowOf(code).getResultCode(), shadowOf(code).getResultIntent());
        return Robolectric.buildActivity(MainActivity.class, next(form)).setup().get();
    }

    /** Runs the main looper and lets the app's background work go on until cond holds. */
    public static void waitUntil(BooleanSupplier cond, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out after " + timeoutMs + " ms");
            }
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** As above; on a time-out tells what it waited for. */
    public static void waitUntil(BooleanSupplier cond, long timeoutMs, Supplier<String> why) {
        try {
            waitUntil(cond, timeoutMs);
        } catch (AssertionError e) {
            throw new AssertionError(why.get(), e);
        }
    }

    /**
     * Clicks as a user does: ButterKnife's click listeners drop a click until the main looper has
     * run the previous one's re-enabling post (one static flag), so the looper runs before and after.
     */
    public static void click(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the text under root (see find) and clicks the nearest view that listens for clicks. */
    public static void click(View root, String text) {
        View v = waitText(root, text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        click(v);
    }

    /**
     * The visible view under root whose trimmed text is the given one (case aside: buttons may show
     * it in capitals), else the first whose text contains it.
     */
    public static TextView find(View root, String text) {
        TextView exact = find(root, text, true);
        return exact != null ? exact : find(root, text, false);
    }

    private static TextView find(View v, String text, boolean exact) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView) {
            String t = String.valueOf(((TextView) v).getText()).trim();
            if (exact ? t.equalsIgnoreCase(text) : t.contains(text)) {
                return (TextView) v;
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text, exact);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** The first view of the class in the tree under v (v itself included). */
    public static <T> T first(View v, Class<T> cls) {
        if (cls.isInstance(v)) {
            return cls.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = first(((ViewGroup) v).getChildAt(i), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits until a view under root shows the text (see find) and returns it. */
    public static TextView waitText(View root, String text) {
        TextView[] found = new TextView[1];
        waitUntil(() -> (found[0] = find(root, text)) != null, 20000, () -> "No \"" + text + "\" in " + texts(root));
        return found[0];
    }

    /** Waits for the caller's newest start of an activity (Robolectric doesn't follow it) and returns its intent. */
    public static Intent next(Activity caller) {
        Intent[] i = new Intent[1];
        waitUntil(() -> (i[0] = shadowOf(caller).getNextStartedActivity()) != null, 20000);
        return i[0];
    }

    /**
     * Waits until the caller's newest start is of the class (or a subclass: the one named is
     * built) and returns that activity running. An older start is not taken for it.
     */
    public static <T extends Activity> T started(Activity caller, Class<T> cls) {
        waitUntil(() -> names(shadowOf(caller).peekNextStartedActivity(), cls), 20000,
                () -> "No " + cls.getSimpleName() + " started: " + shadowOf(caller).peekNextStartedActivity());
        return build(shadowOf(caller).getNextStartedActivity());
    }

    /**
     * Opens a sign screen, waits until it shows its code field for the code that the stand-in sent
     * for it (the answer to its code request clears the field), types that code and proceeds.
     */
    public static <T extends AbstractSignActivity> T sign(Supplier<T> open) {
        int before = BankTestRunner.server.otps().size();
        T screen = open.get();
        waitUntil(() -> BankTestRunner.server.otps().size() > before && screen.content.getVisibility() == View.VISIBLE, 20000);
        screen.editCode.setText(BankTestRunner.server.lastOtp());
        screen.findViewById(R.id.btn_proceed).performClick();
        return screen;
    }

    /** As started, for a start for result: the intent, whose result the test hands back. */
    public static Intent nextForResult(Activity caller, Class<? extends Activity> cls) {
        waitUntil(() -> shadowOf(caller).peekNextStartedActivityForResult() != null
                && names(shadowOf(caller).peekNextStartedActivityForResult().intent, cls), 20000);
        return shadowOf(caller).getNextStartedActivityForResult().intent;
    }

    private static boolean names(Intent i, Class<?> cls) {
        return i != null && i.getComponent() != null && cls.isAssignableFrom(classOf(i));
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> Class<T> classOf(Intent intent) {
        try {
            return (Class<T>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Builds and runs the activity that the intent names. */
    public static <T extends Activity> T build(Intent intent) {
        return Robolectric.buildActivity(AppTest.<T>classOf(intent), intent).setup().get();
    }

    /**
     * Waits until the fragment on top of the screen's container (or, when that one holds tabs, its
     * last shown nested one) is of the class with its view, and returns it.
     */
    public static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        Fragment[] f = new Fragment[1];
        waitUntil(() -> (f[0] = shown(a.getSupportFragmentManager().findFragmentById(R.id.container), cls)) != null, 20000,
                () -> "No " + cls.getSimpleName() + " on top: " + a.getSupportFragmentManager().findFragmentById(R.id.container));
        return cls.cast(f[0]);
    }

    private static Fragment shown(Fragment f, Class<?> cls) {
        if (f == null || f.getView() == null) {
            return null;
        }
        if (cls.isInstance(f)) {
            return f;
        }
        Fragment found = null;
        for (Fragment x : f.getChildFragmentManager().getFragments()) {
            Fragment inner = shown(x, cls);
            found = inner != null ? inner : found;
        }
        return found;
    }

    /**
     * Waits for the last shown dialog, among all of them (another may open after it), that shows
     * every text (see find), and returns it.
     */
    @SuppressWarnings("unchecked")
    public static <D extends Dialog> D dialog(String... texts) {
        Dialog[] d = new Dialog[1];
        waitUntil(() -> {
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                boolean all = shown.isShowing();
                for (String text : texts) {
                    all = all && find(shown.getWindow().getDecorView(), text) != null;
                }
                d[0] = all ? shown : d[0];
            }
            return d[0] != null;
        }, 20000, () -> {
            StringBuilder shown = new StringBuilder("No dialog " + java.util.Arrays.toString(texts) + ":");
            for (Dialog other : ShadowDialog.getShownDialogs()) {
                shown.append(' ').append(other.isShowing()).append(texts(other.getWindow().getDecorView()));
            }
            return shown.toString();
        });
        return (D) d[0];
    }

    /** Waits for a dialog that shows the text and presses its button. */
    public static void answer(String text, String button) {
        click(dialog(text, button).getWindow().getDecorView(), button);
    }

    /**
     * Saves a document's PDF as a user does (storage granted, the document button, "Скачать"),
     * opens it from the success dialog, and checks that the viewer gets the saved PDF.
     */
    public static void savePdf(Activity caller, View button) throws IOException {
        // A phone's shared storage is mounted; Robolectric's starts as removed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(caller.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(button);
        answer("Документ будет сохранён в папку «Загрузки».", "Скачать");
        answer("Документ сохранён в папку «Загрузки».", "Открыть");
        Intent view = next(caller);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        try (InputStream in = caller.getContentResolver().openInputStream(view.getData())) {
            assertEquals("%PDF", new String(in.readNBytes(4), StandardCharsets.US_ASCII));
        }
    }

    /**
     * The last shown dialog (not a progress one) of the activity, or of any screen of this test when
     * null; null if there is none. A screen left over from an earlier test may still show one on the
     * shared main looper when a request to its stopped stand-in fails: it belongs to another
     * application and doesn't count.
     */
    public static Dialog dialogOf(Activity a) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context c = shown.get(i).getContext();
            while (!(c instanceof Activity) && c instanceof ContextWrapper) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            boolean mine = a != null ? c == a : c instanceof Activity
                    && ((Activity) c).getApplication() == RuntimeEnvironment.getApplication();
            if (mine && shown.get(i).isShowing() && !(shown.get(i) instanceof ProgressView)) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The texts of dialogOf(null), none when there is no dialog. */
    public static List<String> dialogTexts() {
        Dialog d = dialogOf(null);
        return d == null ? List.of() : texts(d.getWindow().getDecorView());
    }

    /** A field of an app's object (private too), or of a stand-in's one (whose classes another class loader holds). */
    public static Object field(Object o, String name) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // declared higher up
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("No field " + name + " in " + o.getClass());
    }

    /** The texts of the visible TextViews (buttons included) under the activity's window. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
