/*
 * Binds the dialog's toolbar and update fields to views found by id in the inflated layout, and
 * clears them on unbind. The constructor must run after inflation, and unbind may be called only
 * once.
 */
package ru.cytanex.android.ui.qr;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.Toolbar;

public class SbpTcpNotActivatedDialog_ViewBinding implements Unbinder {

    private SbpTcpNotActivatedDialog target;

    public SbpTcpNotActivatedDialog_ViewBinding(SbpTcpNotActivatedDialog target,
                                                View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or if the view has a different type,
        // so layout mismatches fail at bind time.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.update = Utils.findRequiredViewAsType(source, R.id.update, "field 'update'", Button.class);
    }

    @Override
    public void unbind() {
        SbpTcpNotActivatedDialog target = this.target;
        // The first unbind nulls target, so a second call lands here and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.toolbar = null;
        target.update = null;
    }
}
