/*
 * Connects ExtendedDialogView's nine view fields and its root click handler to views found by id,
 * and releases them again in unbind. The one-argument constructor searches the dialog window's
 * decor view, so the window must already hold the content set in onCreate.
 */
package ru.cytanex.android.ui.widgets;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class ExtendedDialogView_ViewBinding implements Unbinder {
    private ExtendedDialogView target;

    private View rootClickView;

    public ExtendedDialogView_ViewBinding(ExtendedDialogView target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws, naming the field, if the id is missing from the source or the view has
     * another type.
     */
    public ExtendedDialogView_ViewBinding(final ExtendedDialogView target, View source) {
        this.target = target;

        target.textTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'textTitle'", TextView.class);
        target.textMessage = Utils.findRequiredViewAsType(source, R.id.dialog_message, "field 'textMessage'", TextView.class);
        target.editField = Utils.findRequiredViewAsType(source, R.id.dialog_edit, "field 'editField'", EditText.class);
        target.btnNegative = Utils.findRequiredViewAsType(source, R.id.dialog_negative_button, "field 'btnNegative'", Button.class);
        target.btnPositive = Utils.findRequiredViewAsType(source, R.id.dialog_positive_button, "field 'btnPositive'", Button.class);
        target.llWindow = Utils.findRequiredViewAsType(source, R.id.dialog_window, "field 'llWindow'", LinearLayout.class);
        target.llButtons = Utils.findRequiredViewAsType(source, R.id.dialog_buttons, "field 'llButtons'", LinearLayout.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.dialog_content, "field 'llContent'", LinearLayout.class);
        target.listItems = Utils.findRequiredViewAsType(source, R.id.dialog_list, "field 'listItems'", ListView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.dialog_root, "method 'onRootClick'");
        rootClickView = view;
        // The debouncing listener ignores a second click that arrives before the main thread has
        // finished handling the first, then forwards to onRootClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onRootClick();
            }
        });
    }

    @Override
    public void unbind() {
        ExtendedDialogView target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textTitle = null;
        target.textMessage = null;
        target.editField = null;
        target.btnNegative = null;
        target.btnPositive = null;
        target.llWindow = null;
        target.llButtons = null;
        target.llContent = null;
        target.listItems = null;

        // Removing the listener stops the root view from holding a reference back to the dialog.
        rootClickView.setOnClickListener(null);
        rootClickView = null;
    }
}
