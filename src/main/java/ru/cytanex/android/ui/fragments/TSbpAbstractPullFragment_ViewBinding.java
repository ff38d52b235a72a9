/*
 * Butter Knife binding for TSbpAbstractPullFragment. After the base binding runs, it finds the
 * required reject button and routes its clicks to onRejectClicked through a debouncing listener.
 * unbind clears the target and the click listener, then calls the base unbind.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class TSbpAbstractPullFragment_ViewBinding extends TAbstractTemplateFragment_ViewBinding {
    private TSbpAbstractPullFragment target;

    private View view2131362739;

    public TSbpAbstractPullFragment_ViewBinding(final TSbpAbstractPullFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws if the layout has no template_btn_reject; the description string
        // names the method for that error.
        view = Utils.findRequiredView(source, R.id.template_btn_reject, "method 'onRejectClicked'");
        view2131362739 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRejectClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // After the first unbind, target is null, so a second call throws.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The listener is removed and the view reference dropped, so the button no longer holds
        // the fragment.
        view2131362739.setOnClickListener(null);
        view2131362739 = null;

        super.unbind();
    }
}
