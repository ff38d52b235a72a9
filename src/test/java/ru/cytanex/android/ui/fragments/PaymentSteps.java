package ru.cytanex.android.ui.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import ru.cytanex.android.AppTest;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateView;
import ru.cytanex.android.ui.activities.AbstractSignActivity;
import ru.cytanex.android.ui.activities.MainActivity;

/** What the payment tests do as the user: open a screen, fill a form, sign it. */
public final class PaymentSteps {

    private PaymentSteps() {
    }

    /** Taps the row of the payments menu with the given title. */
    public static void tapRow(ListView list, String title) {
        AppTest.waitUntil(() -> list.getAdapter() != null, 20000);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(((ru.cytanex.android.data.Payment) list.getAdapter().getItem(i)).text)) {
                list.performItemClick(null, i, list.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("No row " + title);
    }

    /** The form once the presenter has built it. */
    static TemplateModel form(TAbstractTemplateFragment<?> f) {
        AppTest.waitUntil(() -> f.getPresenter().getModel() != null && f.root.getChildCount() > 0, 20000);
        return f.getPresenter().getModel();
    }

    /** Types a value into the form's field as the user would, and lets the form react. */
    static void type(TemplateModel model, String field, String value) {
        TemplateView v = model.getViewByFieldName(field);
        if (v == null || !v.setValue(value)) {
            throw new AssertionError("Cannot set " + field);
        }
        idle(600);
    }

    static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        AppTest.waitUntil(() -> System.currentTimeMillis() > end, ms + 5000);
    }

    /** Presses "Continue", waits for the document to be created, then presses "Pay". */
    static void proceedAndPay(TAbstractTemplateFragment<?> f) {
        AppTest.waitUntil(() -> f.getPresenter().getModel().validateFields(), 20000);
        f.proceed.performClick();
        AppTest.waitUntil(() -> !f.getEditMode(), 20000);
        f.proceed.performClick();
    }

    /** Signs on the sign screen that the main screen opened, with the code the bank sent. */
    static void sign(MainActivity main) {
        sign(main, true);
    }

    /** As above; done tells whether the sign screen shows its "sent to the bank" dialog. */
    static void sign(MainActivity main, boolean done) {
        Intent next = AppTest.nextForResult(main, AbstractSignActivity.class);
        AbstractSignActivity sign = AppTest.sign(() -> AppTest.build(next));
        if (done) {
            AppTest.answer("Документ отправлен в банк", "OK");
        }
        AppTest.waitUntil(sign::isFinishing, 20000);
        shadowOf(main).receiveResult(next, shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
    }

    /** Taps with the finger the list row that shows the text (lists that read gestures, not clicks). */
    static void tap(View root, String text) {
        View row = AppTest.find(root, text);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        ViewGroup list = (ViewGroup) row.getParent();
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The stand-in's objects use the API models of another class loader: they are read by reflection. */
    static Object call(Object target, String method, Object... args) {
        try {
            for (java.lang.reflect.Method m : target.getClass().getMethods()) {
                if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                    return m.invoke(target, args);
                }
            }
            throw new AssertionError("No " + method);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
