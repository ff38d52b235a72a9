/*
 * Looks up the required btn_proceed view as a TFButton and assigns it to the create activity's
 * field, after the base sign-activity bindings are set up, and clears it again on unbind.
 */
package ru.cytanex.android.subscriptions.sbp.sign;

import android.view.View;

import butterknife.internal.Utils;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.activities.AbstractSignActivity_ViewBinding;
import ru.cytanex.android.ui.widgets.TFButton;

public class CreateSbpQrSubscriptionSignActivity_ViewBinding extends AbstractSignActivity_ViewBinding {
    private CreateSbpQrSubscriptionSignActivity target;

    public CreateSbpQrSubscriptionSignActivity_ViewBinding(CreateSbpQrSubscriptionSignActivity target) {
        // With no explicit root, the window's decor view is the tree searched for the button.
        this(target, target.getWindow().getDecorView());
    }

    public CreateSbpQrSubscriptionSignActivity_ViewBinding(CreateSbpQrSubscriptionSignActivity target, View source) {
        super(target, source);

        this.target = target;

        target.btnProceed = Utils.findRequiredViewAsType(source, R.id.btn_proceed, "field 'btnProceed'", TFButton.class);
    }

    @Override
    public void unbind() {
        CreateSbpQrSubscriptionSignActivity target = this.target;
        // Unbinding works once: the first call nulls target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The subclass field is cleared before super.unbind releases the base bindings, mirroring
        // the order in which they were bound.
        target.btnProceed = null;

        super.unbind();
    }
}
