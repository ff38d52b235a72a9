/*
 * Binds the delete activity's btn_proceed view as a TFButton on top of the base sign-activity
 * bindings, and releases it on unbind.
 */
package ru.cytanex.android.subscriptions.sbp.sign;

import android.view.View;

import butterknife.internal.Utils;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.activities.AbstractSignActivity_ViewBinding;
import ru.cytanex.android.ui.widgets.TFButton;

public class DeleteSbpQrSubscriptionSignActivity_ViewBinding extends AbstractSignActivity_ViewBinding {
    private DeleteSbpQrSubscriptionSignActivity target;

    public DeleteSbpQrSubscriptionSignActivity_ViewBinding(DeleteSbpQrSubscriptionSignActivity target) {
        // Without an explicit source view, the window's decor view is used as the root for the
        // lookup.
        this(target, target.getWindow().getDecorView());
    }

    public DeleteSbpQrSubscriptionSignActivity_ViewBinding(DeleteSbpQrSubscriptionSignActivity target, View source) {
        super(target, source);

        this.target = target;

        target.btnProceed = Utils.findRequiredViewAsType(source, R.id.btn_proceed, "field 'btnProceed'", TFButton.class);
    }

    @Override
    public void unbind() {
        DeleteSbpQrSubscriptionSignActivity target = this.target;
        // A second unbind finds target already nulled and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The subclass field is released first, and then super.unbind clears the inherited
        // bindings.
        target.btnProceed = null;

        super.unbind();
    }
}
