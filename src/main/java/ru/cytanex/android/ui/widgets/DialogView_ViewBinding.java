/*
 * Wires a DialogView to its layout. It looks up each required view under the given root, stores it
 * in the dialog's public fields, and sends dialog_root clicks to onRootClick. unbind reverses this
 * once, clearing the fields and the click listener; a second call throws.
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

public class DialogView_ViewBinding implements Unbinder {
    private DialogView target;

    private View view2131362123;

    /**
     * With no root given, the dialog window's decor view is searched, so the content view must
     * already be set.
     */
    public DialogView_ViewBinding(DialogView target) {
        this(target, target.getWindow().getDecorView());
    }

    public DialogView_ViewBinding(final DialogView target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing or has another
        // type.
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
        // The root view is kept so unbind can remove its listener; the debouncing listener ignores
        // rapid repeat clicks before calling onRootClick.
        view = Utils.findRequiredView(source, R.id.dialog_root, "method 'onRootClick'");
        view2131362123 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRootClick();
            }
        });
    }

    @Override
    public void unbind() {
        DialogView target = this.target;
        // target doubles as the bound flag; nulling it first makes a second unbind fail here.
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

        view2131362123.setOnClickListener(null);
        view2131362123 = null;
    }
}
