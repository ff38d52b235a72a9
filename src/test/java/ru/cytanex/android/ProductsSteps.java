package ru.cytanex.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Spinner;
import android.widget.TextView;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import ru.cytanex.android.ui.activities.AbstractSignActivity;
import ru.cytanex.android.ui.fragments.MenuFragment;
import ru.cytanex.api.model.Customer;

import java.io.File;
import java.io.FileOutputStream;

import ru.cytanex.android.ui.activities.MainActivity;

/** Steps of the product and history tests: find a shown fragment, tap a text, take a picture. */
final class ProductsSteps {

    /** How many one-time codes the stand-in had sent when the last screen was started. */
    private static int otps;

    private ProductsSteps() {
    }

    /** Waits until a fragment of the class is added and shown, and returns it. */
    static <T extends Fragment> T fragment(MainActivity main, Class<T> cls) {
        Object[] found = new Object[1];
        AppTest.waitUntil(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (cls.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        }, 20000);
        return cls.cast(found[0]);
    }

    static void waitUntil(java.util.function.BooleanSupplier cond, long ms, java.util.function.Supplier<String> why) {
        try {
            AppTest.waitUntil(cond, ms);
        } catch (AssertionError e) {
            throw new AssertionError(why.get(), e);
        }
    }

    /** Waits for the dashboard after a login or the bottom navigation to hold its products for good. */
    static MenuFragment dashboard(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        MenuFragment menu = fragment(main, MenuFragment.class);
        loaded(menu, () -> true);
        return menu;
    }

    /** Picks the customer in the toolbar and waits until the dashboard holds its products for good. */
    static void customer(MainActivity main, MenuFragment menu, int position) {
        Spinner customers = main.getToolbar().findViewById(R.id.spinner);
        long id = ((Customer) customers.getItemAtPosition(position)).id;
        customers.setSelection(position);
        loaded(menu, () -> menu._presenter.getCurrentCustomer() == id);
    }

    /**
     * The list is drawn from the load and again from the refresh after it; until that refresh ends
     * (the presenter's first-load flag) a tapped header is folded back by it.
     */
    private static void loaded(MenuFragment menu, java.util.function.BooleanSupplier customer) {
        waitUntil(() -> customer.getAsBoolean() && !(Boolean) field(menu._presenter, "isFirstLoad"), 20000,
                () -> "Products not loaded: " + AppTest.texts(menu.getView()));
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Goes back and lets the fragment manager pop the screen. */
    static void back(MainActivity main) {
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the code the stand-in sent into the sign screen, confirms it and waits for it to end. */
    static void sign(AbstractSignActivity screen) {
        AppTest.waitUntil(() -> BankTestRunner.server.otps().size() > otps, 20000);
        screen.editCode.setText(BankTestRunner.server.lastOtp());
        screen.findViewById(R.id.btn_proceed).performClick();
    }

    /** Waits for a dialog that shows the text and presses its button. */
    static void answer(String text, String button) {
        View[] root = new View[1];
        waitUntil(() -> {
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && find(d.getWindow().getDecorView(), text) != null
                        && find(d.getWindow().getDecorView(), button) != null) {
                    root[0] = d.getWindow().getDecorView();
                }
            }
            return root[0] != null;
        }, 20000, () -> {
            StringBuilder sb = new StringBuilder("No dialog \"" + text + "\":");
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
                sb.append(' ').append(AppTest.texts(d.getWindow().getDecorView()));
            }
            return sb.toString();
        });
        click(root[0], button);
    }

    /** Starts the activity that the caller started last, as Robolectric does not. */
    static <T extends Activity> T started(Activity caller, Class<T> cls) {
        otps = BankTestRunner.server.otps().size();
        Intent[] next = new Intent[1];
        AppTest.waitUntil(() -> (next[0] = shadowOf(caller).getNextStartedActivity()) != null, 20000);
        try {
            Class<? extends Activity> real = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
            return cls.cast(Robolectric.buildActivity(real, next[0]).setup().get());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until a view under root shows the text (or a text containing it). */
    static TextView waitText(View root, String text) {
        TextView[] found = new TextView[1];
        try {
            AppTest.waitUntil(() -> (found[0] = find(root, text)) != null, 20000);
        } catch (AssertionError e) {
            throw new AssertionError("No \"" + text + "\" in " + AppTest.texts(root), e);
        }
        return found[0];
    }

    /** Taps the nearest clickable view holding the text. */
    static void click(View root, String text) {
        View v = waitText(root, text);
        View exact = exact(root, text);
        if (exact != null) {
            v = exact;
        }
        while (!v.isClickable()) {
            ViewParent p = v.getParent();
            v = (View) p;
        }
        v.performClick();
    }

    /** The adapter position of the list row that shows the text. */
    static int row(RecyclerView list, String text) {
        View row = waitText(list, text);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return list.getChildAdapterPosition(row);
    }

    private static View exact(View v, String text) {
        if (v.getVisibility() == View.VISIBLE && v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return v;
        }
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View t = exact(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    static TextView find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** A field of a stand-in object whose class the app's class loader does not share, or an app's own. */
    static Object field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void picture(Activity activity, String name) {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target/" + name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
