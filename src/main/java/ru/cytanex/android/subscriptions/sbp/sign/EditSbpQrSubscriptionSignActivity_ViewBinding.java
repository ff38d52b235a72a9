/*
 * Finds the required btn_proceed view as a TFButton for the edit activity, on top of the base
 * sign-activity bindings, and nulls it on unbind.
 */
package ru.cytanex.android.subscriptions.sbp.sign;

import android.view.View;

import butterknife.internal.Utils;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.activities.AbstractSignActivity_ViewBinding;
import ru.cytanex.android.ui.widgets.TFButton;

public class EditSbpQrSubscriptionSignActivity_ViewBinding extends AbstractSignActivity_ViewBinding {
    private EditSbpQrSubscriptionSignActivity target;

    public EditSbpQrSubscriptionSignActivity_ViewBinding(EditSbpQrSubscriptionSignActivity target) {
        // The decor view of the activity's window serves as the root for the view lookup.
        this(target, target.getWindow().getDecorView());
    }

    public EditSbpQrSubscriptionSignActivity_ViewBinding(EditSbpQrSubscriptionSignActivity target, View source) {
        super(target, source);

        this.target = target;

        target.btnProceed = Utils.findRequiredViewAsType(source, R.id.btn_proceed, "field 'btnProceed'", TFButton.class);
    }

    @Override
    public void unbind() {
        EditSbpQrSubscriptionSignActivity target = this.target;
        // Unbind is one-shot: target is nulled here, so any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The button reference is dropped before the base class clears its own bindings.
        target.btnProceed = null;

        super.unbind();
    }
}
