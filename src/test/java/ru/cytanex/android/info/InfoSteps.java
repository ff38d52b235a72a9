package ru.cytanex.android.info;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.robolectric.Robolectric;

import ru.cytanex.android.AppTest;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.activities.MainActivity;
import ru.cytanex.android.ui.activities.StartingActivity;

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

    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = nextIntent(from);
        if (!cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("Started " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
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
