/*
 * Connects the view fields of AbstractOperationsListFilterableFragment to the views of an inflated
 * layout, and disconnects them again. The constructor looks up each required view by id and type
 * and stores it on the target. unbind clears those fields and the stored target, and can succeed
 * only once per binding.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.InterceptableSwipeRefreshLayout;
import ru.cytanex.android.ui.widgets.OperationsDatePicker;

public class AbstractOperationsListFilterableFragment_ViewBinding implements Unbinder {

    private AbstractOperationsListFilterableFragment target;

    @UiThread
    public AbstractOperationsListFilterableFragment_ViewBinding(AbstractOperationsListFilterableFragment target, View source) {
        this.target = target;

        // Each lookup checks both presence and type. The quoted text names the field in the error
        // raised when a view is missing or mistyped.
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", InterceptableSwipeRefreshLayout.class);
        target.datePicker = Utils.findRequiredViewAsType(source, R.id.operations_date, "field 'datePicker'", OperationsDatePicker.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AbstractOperationsListFilterableFragment target = this.target;
        if (target == null) {
            // A second unbind finds the target already null and throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is dropped first, so the target's view fields can be cleared without this
        // binding keeping it.
        this.target = null;

        target.list = null;
        target.empty = null;
        target.refresh = null;
        target.datePicker = null;
    }
}
