package ru.cytanex.android.info;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import ru.cytanex.android.AppTest;
import ru.cytanex.android.R;
import ru.cytanex.android.templates.TemplateView;
import ru.cytanex.android.ui.activities.MainActivity;
import ru.cytanex.android.ui.activities.StartingActivity;
import ru.cytanex.api.model.TemplateControl;

/** Steps shared by the information jobs' tests (36-39, 34-35). */
final class InfoSteps {

    private InfoSteps() {
    }

    /** The landing screen, as the splash opens it without a session. */
    static StartingActivity landing() {
        return Robolectric.buildActivity(StartingActivity.class).setup().get();
    }

    /** Presses a button and returns the activity that it starts, built and running. */
    static <T extends Activity> T open(Activity from, int buttonId, Class<T> cls) {
        click(from.findViewById(buttonId));
        return next(from, cls);
    }

    /**
     * Clicks as a user does: ButterKnife's click listeners drop a click until the main looper has
     * run the previous one's re-enabling, so the looper runs before and after.
     */
    static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view under root that shows the text (a dialog's button). */
    static void clickText(View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(String.valueOf(((android.widget.TextView) root).getText()))) {
            click(root);
            return;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                clickText(((android.view.ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    static Intent nextIntent(Activity from) {
        Intent[] next = new Intent[1];
        AppTest.waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, 20000);
        return next[0];
    }

    /**
     * Waits until the activity of the class is the last one started and returns it running.
     * Robolectric keeps every start (newest last), so an older start must not be taken for it.
     */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        AppTest.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null
                && cls.getName().equals(shadowOf(from).peekNextStartedActivity().getComponent().getClassName()), 20000);
        return Robolectric.buildActivity(cls, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** As next, for a start for result: the started intent, whose result the test feeds back. */
    static Intent nextForResult(Activity from, Class<? extends Activity> cls) {
        AppTest.waitUntil(() -> shadowOf(from).peekNextStartedActivityForResult() != null
                && cls.getName().equals(shadowOf(from).peekNextStartedActivityForResult().intent.getComponent().getClassName()), 20000);
        return shadowOf(from).getNextStartedActivityForResult().intent;
    }

    /** The form field of the given name under root (a view of the server-driven form). */
    static TemplateView field(View root, String name) {
        if (root instanceof TemplateView && name.equals(((TemplateView) root).getField().name)) {
            return (TemplateView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TemplateView found = field(((ViewGroup) root).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Picks in the field's drop-down the row whose item shows the text. */
    static void choose(TemplateView combo, String text) {
        Spinner spinner = spinner(combo.getView());
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            Object item = spinner.getAdapter().getItem(i);
            if (item instanceof TemplateControl.Item && (((TemplateControl.Item) item).value + " " + ((TemplateControl.Item) item).description).contains(text)) {
                spinner.setSelection(i);
                settle(spinner);
                return;
            }
        }
        throw new AssertionError("No " + text + " in " + combo.getField().name);
    }

    /** Touches a searchable field, as a finger does, and taps the row with the text in its dialog. */
    static void search(TemplateView combo, String text) {
        long t = SystemClock.uptimeMillis();
        spinner(combo.getView()).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        ListView[] list = new ListView[1];
        AppTest.waitUntil(() -> {
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
                list[0] = d.isShowing() && d.findViewById(R.id.tw_search_list_view) != null ? d.findViewById(R.id.tw_search_list_view) : list[0];
            }
            return list[0] != null;
        }, 20000);
        for (int i = 0; i < list[0].getAdapter().getCount(); i++) {
            Object item = list[0].getAdapter().getItem(i);
            if (item instanceof TemplateControl.Item && String.valueOf(((TemplateControl.Item) item).description).contains(text)) {
                list[0].performItemClick(null, i, i);
                settle(spinner(combo.getView()));
                return;
            }
        }
        throw new AssertionError("No " + text + " in the list of " + combo.getField().name);
    }

    /** A spinner tells its listener of a new selection only once laid out: waits for that. */
    private static void settle(Spinner spinner) {
        AppTest.waitUntil(() -> !spinner.isLayoutRequested(), 20000);
    }

    private static Spinner spinner(View v) {
        for (int i = 0; !(v instanceof Spinner) && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            Spinner s = spinner(((ViewGroup) v).getChildAt(i));
            if (s != null) {
                return s;
            }
        }
        return v instanceof Spinner ? (Spinner) v : null;
    }

    /** The More section of the logged-in main screen. */
    static void more(MainActivity main) {
        main.mBottomNavigation.setSelectedItemId(R.id.more);
        AppTest.waitUntil(() -> main.findViewById(R.id.more_rates_button) != null, 20000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the top fragment of the given class in the activity's container. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        Fragment[] f = new Fragment[1];
        AppTest.waitUntil(() -> {
            activity.getSupportFragmentManager().executePendingTransactions();
            f[0] = find(activity.getSupportFragmentManager(), cls);
            return f[0] != null;
        }, 20000);
        return (T) f[0];
    }

    /** The last shown fragment of the class, looking into nested fragments (pager tabs) too. */
    private static Fragment find(FragmentManager fm, Class<?> cls) {
        Fragment found = null;
        for (Fragment x : fm.getFragments()) {
            if (cls.isInstance(x) && x.getView() != null) {
                found = x;
            } else if (x.isAdded()) {
                Fragment inner = find(x.getChildFragmentManager(), cls);
                found = inner != null ? inner : found;
            }
        }
        return found;
    }
}
