/*
 * Subclass of the abstract toolbar spinner adapter that adds nothing of its own and passes the
 * context and customer list straight to it.
 */
package ru.cytanex.android.ui.adapters;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.List;

import ru.cytanex.api.model.Customer;

public class ToolbarSpinnerAdapter extends AbstractToolbarSpinnerAdapter {

    public ToolbarSpinnerAdapter(@Nullable Context context, @Nullable List<Customer> objects) {
        super(context, objects);
    }
}
