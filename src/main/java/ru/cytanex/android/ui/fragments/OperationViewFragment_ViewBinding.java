/*
 * Connects the views of an operation detail screen to fields of an OperationViewFragment and sends
 * clicks on four of them to its handler methods, using ButterKnife's Utils lookups. The
 * constructor finds each required view by id inside the given source view and casts it where the
 * field has a specific type; ButterKnife reports a missing or wrongly typed view with an exception
 * that quotes the description string. The four clickable views are also kept in view1174,
 * view1171, view1170 and view1169 so that unbind can remove their listeners. unbind may run once,
 * after the constructor has finished; it nulls every bound field on the target and clears those
 * listeners.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.CurrencyTextView;
import ru.cytanex.android.ui.widgets.TFTextView;

public class OperationViewFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bindings are live; unbind sets it to null, so this field doubles as the
     * "already cleared" marker.
     */
    private OperationViewFragment target;

    /**
     * Holds the repeat button only so unbind can detach its listener; view1171, view1170 and
     * view1169 do the same for the copy, redirect and doc buttons.
     */
    private View view1174;

    private View view1171;

    private View view1170;

    private View view1169;

    public OperationViewFragment_ViewBinding(final OperationViewFragment target, View source) {
        this.target = target;

        View view;
        // The same lookup serves both the field and the click handler, which is why the
        // description names both; the text appears only in the error raised when the id is absent
        // from source.
        view = Utils.findRequiredView(source, R.id.operation_button_repeat, "field 'btnRepeat' and method 'onRepeatClick'");
        target.btnRepeat = Utils.castView(view, R.id.operation_button_repeat, "field 'btnRepeat'", ImageView.class);
        view1174 = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks until the first one has
        // been handled, so a quick double tap calls onRepeatClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRepeatClick(p0);
            }
        });
        // Container views are bound as plain View with no cast and no listener, so any view type
        // in the layout is accepted here.
        target.btnCopyContainer = Utils.findRequiredView(source, R.id.operation_button_copy_container, "field 'btnCopyContainer'");
        view = Utils.findRequiredView(source, R.id.operation_button_copy, "field 'btnCopy' and method 'onCopyClick'");
        target.btnCopy = Utils.castView(view, R.id.operation_button_copy, "field 'btnCopy'", ImageView.class);
        view1171 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCopyClick(p0);
            }
        });
        target.btnDocContainer = Utils.findRequiredView(source, R.id.operation_button_doc_container, "field 'btnDocContainer'");
        target.copyButtonText = Utils.findRequiredViewAsType(source, R.id.copy_text, "field 'copyButtonText'", TextView.class);
        target.btnRepeatContainer = Utils.findRequiredView(source, R.id.operation_button_repeat_container, "field 'btnRepeatContainer'");
        target.btnRepeatText = Utils.findRequiredViewAsType(source, R.id.operation_button_repeat_text, "field 'btnRepeatText'", TextView.class);
        target.state = Utils.findRequiredViewAsType(source, R.id.operation_text_state_white, "field 'state'", TextView.class);
        target.imgState = Utils.findRequiredViewAsType(source, R.id.operation_image_state, "field 'imgState'", ImageView.class);
        target.listSigns = Utils.findRequiredViewAsType(source, R.id.operation_list_signs, "field 'listSigns'", LinearLayout.class);
        target.operationNumber = Utils.findRequiredViewAsType(source, R.id.operation_number, "field 'operationNumber'", TextView.class);
        target.operationDate = Utils.findRequiredViewAsType(source, R.id.operation_date, "field 'operationDate'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.operation_scroll_container, "field 'scrollView'", NestedScrollView.class);
        target.operationFields = Utils.findRequiredViewAsType(source, R.id.operation_fields, "field 'operationFields'", ViewGroup.class);
        target.payeeFields = Utils.findRequiredViewAsType(source, R.id.payee_fields, "field 'payeeFields'", ViewGroup.class);
        target.taxFields = Utils.findRequiredViewAsType(source, R.id.operation_tax_fields, "field 'taxFields'", ViewGroup.class);
        target.mAmount = Utils.findRequiredViewAsType(source, R.id.operation_value, "field 'mAmount'", CurrencyTextView.class);
        target.operationTimeoutHeader = Utils.findRequiredViewAsType(source, R.id.operation_timeout_header, "field 'operationTimeoutHeader'", TFTextView.class);
        target.operationTimeout = Utils.findRequiredViewAsType(source, R.id.operation_timeout, "field 'operationTimeout'", TFTextView.class);
        // onRedirectClick takes no argument, so the clicked view passed to doClick is dropped at
        // the call below.
        view = Utils.findRequiredView(source, R.id.operation_redirect, "field 'operationRedirect' and method 'onRedirectClick'");
        target.operationRedirect = Utils.castView(view, R.id.operation_redirect, "field 'operationRedirect'", TFTextView.class);
        view1170 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRedirectClick();
            }
        });
        target.stateSubContainer = Utils.findRequiredViewAsType(source, R.id.state_sub_container, "field 'stateSubContainer'", LinearLayout.class);
        target.operationImageStateSub = Utils.findRequiredViewAsType(source, R.id.operation_image_state_sub, "field 'operationImageStateSub'", ImageView.class);
        target.operationTextStateSub = Utils.findRequiredViewAsType(source, R.id.operation_text_state_sub, "field 'operationTextStateSub'", TFTextView.class);
        // The doc button gets no field on the target, only its click handler, so unbind has no
        // field to null for it but still clears its listener through view1169.
        view = Utils.findRequiredView(source, R.id.operation_button_doc, "method 'onDocClick'");
        view1169 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDocClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        OperationViewFragment target = this.target;
        // A second unbind call, or one made after a failed clear, lands here because target was
        // nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is captured in a local and the field cleared first, so the guard above trips
        // for any later call even though the rest of this method still uses the local.
        this.target = null;

        target.btnRepeat = null;
        target.btnCopyContainer = null;
        target.btnCopy = null;
        target.btnDocContainer = null;
        target.copyButtonText = null;
        target.btnRepeatContainer = null;
        target.btnRepeatText = null;
        target.state = null;
        target.imgState = null;
        target.listSigns = null;
        target.operationNumber = null;
        target.operationDate = null;
        target.scrollView = null;
        target.operationFields = null;
        target.payeeFields = null;
        target.taxFields = null;
        target.mAmount = null;
        target.operationTimeoutHeader = null;
        target.operationTimeout = null;
        target.operationRedirect = null;
        target.stateSubContainer = null;
        target.operationImageStateSub = null;
        target.operationTextStateSub = null;

        // The anonymous listeners hold the fragment captured as target, so clearing them stops
        // these views from keeping the fragment reachable after unbind.
        view1174.setOnClickListener(null);
        view1174 = null;
        view1171.setOnClickListener(null);
        view1171 = null;
        view1170.setOnClickListener(null);
        view1170 = null;
        view1169.setOnClickListener(null);
        view1169 = null;
    }
}
