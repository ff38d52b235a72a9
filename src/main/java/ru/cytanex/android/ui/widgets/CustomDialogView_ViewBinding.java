/*
 * Fills a CustomDialogView's public view fields by looking each one up by id in a source view, and
 * nulls them again on unbind. The dialog's setters test these fields to choose between storing a
 * value and applying it.
 */
package ru.cytanex.android.ui.widgets;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class CustomDialogView_ViewBinding implements Unbinder {
    private CustomDialogView target;

    public CustomDialogView_ViewBinding(CustomDialogView target) {
        // Searches the dialog window's decor view, so the content has to be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public CustomDialogView_ViewBinding(CustomDialogView target, View source) {
        this.target = target;

        // Each lookup is required: a view that is missing or of another type makes the library
        // throw here instead of leaving the field null.
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'textTitle'", TextView.class);
        target.offerText = Utils.findRequiredViewAsType(source, R.id.offer_text, "field 'offerText'", TextView.class);
        target.editField = Utils.findRequiredViewAsType(source, R.id.dialog_edit, "field 'editField'", EditText.class);
        target.btnNegative = Utils.findRequiredViewAsType(source, R.id.dialog_negative_button, "field 'btnNegative'", Button.class);
        target.btnPositive = Utils.findRequiredViewAsType(source, R.id.dialog_positive_button, "field 'btnPositive'", Button.class);
        target.checkedButton = Utils.findRequiredViewAsType(source, R.id.checked_button, "field 'checkedButton'", Button.class);
        target.llWindow = Utils.findRequiredViewAsType(source, R.id.dialog_window, "field 'llWindow'", LinearLayout.class);
        target.llButtons = Utils.findRequiredViewAsType(source, R.id.dialog_buttons, "field 'llButtons'", LinearLayout.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.dialog_content, "field 'llContent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CustomDialogView target = this.target;
        // Clearing target on the first call makes any second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // With the fields null again, the dialog's setters take their pre-binding branch.
        target.textTitle = null;
        target.offerText = null;
        target.editField = null;
        target.btnNegative = null;
        target.btnPositive = null;
        target.checkedButton = null;
        target.llWindow = null;
        target.llButtons = null;
        target.llContent = null;
    }
}
