package ru.cytanex.android.info;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import ru.cytanex.android.AppTest;
import ru.cytanex.android.R;
import ru.cytanex.android.templates.TemplateView;
import ru.cytanex.android.ui.activities.MainActivity;
import ru.cytanex.android.ui.activities.StartingActivity;
import ru.cytanex.api.model.TemplateControl;

/** Steps shared by the information tests. */
final class InfoSteps {

    private InfoSteps() {
    }

    /** The landing screen, as the splash opens it without a session. */
    static StartingActivity landing() {
        return Robolectric.buildActivity(StartingActivity.class).setup().get();
    }

    /** Presses a button and returns the activity that it starts, built and running. */
    static <T extends Activity> T open(Activity from, int buttonId, Class<T> cls) {
        AppTest.click(from.findViewById(buttonId));
        return AppTest.started(from, cls);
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
        Spinner spinner = AppTest.first(combo.getView(), Spinner.class);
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
        AppTest.first(combo.getView(), Spinner.class).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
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
                settle(AppTest.first(combo.getView(), Spinner.class));
                return;
            }
        }
        throw new AssertionError("No " + text + " in the list of " + combo.getField().name);
    }

    /** A spinner tells its listener of a new selection only once laid out: waits for that. */
    private static void settle(Spinner spinner) {
        AppTest.waitUntil(() -> !spinner.isLayoutRequested(), 20000);
    }

    /** The More section of the logged-in main screen. */
    static void more(MainActivity main) {
        main.mBottomNavigation.setSelectedItemId(R.id.more);
        AppTest.waitUntil(() -> main.findViewById(R.id.more_rates_button) != null, 20000);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
