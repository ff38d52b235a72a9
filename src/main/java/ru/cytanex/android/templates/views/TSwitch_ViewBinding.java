/*
 * ButterKnife binder that sets TSwitch's label, switch and error views from R.id.label,
 * R.id.switch_field and R.id.error. It throws if any of them is missing or has the wrong type, and
 * clears all three on unbind.
 */
package ru.cytanex.android.templates.views;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class TSwitch_ViewBinding implements Unbinder {

    private TSwitch target;

    public TSwitch_ViewBinding(TSwitch target) {
        this(target, target);
    }

    public TSwitch_ViewBinding(TSwitch target, View source) {
        this.target = target;
        // The fields are filled in order, so a failure on a later lookup leaves earlier fields
        // already set.
        target.mLabel = Utils.findRequiredViewAsType(source, R.id.label, "field 'mLabel'", TextView.class);
        target.mSwitch = Utils.findRequiredViewAsType(source, R.id.switch_field, "field 'mSwitch'", SwitchCompat.class);
        target.errorText = Utils.findRequiredViewAsType(source, R.id.error, "field 'errorText'", TextView.class);
    }

    @Override
    public void unbind() {
        TSwitch target = this.target;
        // The first unbind nulls target, so a second call throws instead of clearing the fields
        // again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLabel = null;
        target.mSwitch = null;
        target.errorText = null;
    }
}
