package ru.cytanex.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import ru.cytanex.android.ui.fragments.MenuFragment;
import ru.cytanex.api.model.Customer;

import ru.cytanex.android.ui.activities.MainActivity;

/** Steps of the product and history tests: the dashboard, its customer, a list row, signing. */
final class ProductsSteps {

    private ProductsSteps() {
    }

    /** Waits for the dashboard after a login or the bottom navigation to hold its products for good. */
    static MenuFragment dashboard(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        MenuFragment menu = AppTest.fragment(main, MenuFragment.class);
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
        AppTest.waitUntil(() -> customer.getAsBoolean() && !(Boolean) AppTest.field(menu._presenter, "isFirstLoad"), 20000,
                () -> "Products not loaded: " + AppTest.texts(menu.getView()));
    }

    /** Goes back and lets the fragment manager pop the screen. */
    static void back(MainActivity main) {
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The adapter position of the list row that shows the text. */
    static int row(RecyclerView list, String text) {
        View row = AppTest.waitText(list, text);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return list.getChildAdapterPosition(row);
    }
}
