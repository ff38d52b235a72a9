/*
 * Looks up the four text views of a DirectionInfoView inside the view itself and assigns them to
 * its fields. unbind clears them once and throws if called again.
 */
package ru.cytanex.android.ui.widgets;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class DirectionInfoView_ViewBinding implements Unbinder {
    private DirectionInfoView target;

    public DirectionInfoView_ViewBinding(DirectionInfoView target) {
        // The view is its own search root, so its layout must be inflated before binding.
        this(target, target);
    }

    public DirectionInfoView_ViewBinding(DirectionInfoView target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing or is not a TextView.
        target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.subTitle = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'subTitle'", TextView.class);
        target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    }

    @Override
    public void unbind() {
        DirectionInfoView target = this.target;
        // target doubles as the bound flag, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.description = null;
        target.title = null;
        target.subTitle = null;
        target.amount = null;
    }
}
