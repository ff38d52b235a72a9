/*
 * Fills TBikEditText's five view fields from a view hierarchy and nulls them again on unbind. All
 * five views are required, so the lookup fails if the layout lacks any of them.
 */
package ru.cytanex.android.templates.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.cytanex.android.R;

public class TBikEditText_ViewBinding implements Unbinder {

    private TBikEditText target;

    public TBikEditText_ViewBinding(TBikEditText target) {
        // Uses the target view itself as the root to search.
        this(target, target);
    }

    public TBikEditText_ViewBinding(TBikEditText target, View source) {
        this.target = target;

        target.mLabel = Utils.findRequiredViewAsType(source, R.id.label, "field 'mLabel'", TextView.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'mEditText'", TextInputEditText.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        target.mCorrAccount = Utils.findRequiredViewAsType(source, R.id.corr, "field 'mCorrAccount'", TextView.class);
        target.mTextInputLayout = Utils.findRequiredViewAsType(source, R.id.layout_edit_text, "field 'mTextInputLayout'", TextInputLayout.class);
    }

    @Override
    public void unbind() {
        TBikEditText target = this.target;
        // Unbinding works once; a second call throws because target has already been cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLabel = null;
        target.mEditText = null;
        target.mName = null;
        target.mCorrAccount = null;
        target.mTextInputLayout = null;
    }
}
