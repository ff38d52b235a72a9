/*
 * Fills TAmountEditText's four view fields from a view hierarchy and nulls them again on unbind.
 * The example and label are looked up as optional, so they can be left null, while the edit text
 * and input layout are required and the lookup fails if either is missing.
 */
package ru.cytanex.android.templates.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.SumEditText;

public class TAmountEditText_ViewBinding  implements Unbinder  {
    private TAmountEditText target;

    /**
     * Uses the target view itself as the root to search.
     */
    public TAmountEditText_ViewBinding(TAmountEditText target) {
        this(target, target);
    }

    public TAmountEditText_ViewBinding(TAmountEditText target, View source) {
        this.target = target;

        target.mExample = Utils.findOptionalViewAsType(source, R.id.example, "field 'mExample'", TextView.class);
        target.mLabel = Utils.findOptionalViewAsType(source, R.id.label, "field 'mLabel'", TextView.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'mEditText'", SumEditText.class);
        target.mTextInputLayout = Utils.findRequiredViewAsType(source, R.id.layout_edit_text, "field 'mTextInputLayout'", TextInputLayout.class);
    }

    @Override
    public void unbind() {
        TAmountEditText target = this.target;
        // Unbinding works once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mExample = null;
        target.mLabel = null;
        target.mEditText = null;
        target.mTextInputLayout = null;
    }
}
