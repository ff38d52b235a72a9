/*
 * Binds the views, colors and drawables declared on SbpB2CPostSignedOperationViewFragment from its
 * inflated layout, wires the share and home click handlers, and clears the view part again in
 * unbind. Required lookups throw when an id is missing or its view has the wrong type, and the
 * message names the field or method involved. Both clicks go through DebouncingOnClickListener,
 * which ignores a rapid second click.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class SbpB2CPostSignedOperationViewFragment_ViewBinding implements Unbinder {
    private SbpB2CPostSignedOperationViewFragment target;

    private View shareDocButtonView;

    private View btnHomeView;

    public SbpB2CPostSignedOperationViewFragment_ViewBinding(SbpB2CPostSignedOperationViewFragment target,
            View source) {
        this.target = target;

        View view;
        target.operationResultIc = Utils.findRequiredViewAsType(source, R.id.operation_result_icon, "field 'operationResultIc'", ImageView.class);
        target.spacer = Utils.findRequiredViewAsType(source, R.id.spacer, "field 'spacer'", Space.class);
        target.fieldsContainer = Utils.findRequiredViewAsType(source, R.id.fields_container, "field 'fieldsContainer'", ViewGroup.class);
        target.operationResult = Utils.findRequiredViewAsType(source, R.id.operation_result, "field 'operationResult'", TextView.class);
        target.operationResultDesc = Utils.findRequiredViewAsType(source, R.id.operation_result_description, "field 'operationResultDesc'", TextView.class);
        // The share button is both a field and a click target, so its raw view is also kept in
        // shareDocButtonView for unbind to clear the listener.
        view = Utils.findRequiredView(source, R.id.share_doc_button, "field 'shareDocButton' and method 'onDocClick'");
        target.shareDocButton = Utils.castView(view, R.id.share_doc_button, "field 'shareDocButton'", ViewGroup.class);
        shareDocButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onDocClick(p0);
            }
        });
        target.sbpIcon = Utils.findRequiredViewAsType(source, R.id.sbp_icon, "field 'sbpIcon'", ImageView.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
        // btn_home has no field, only a handler, so its view is kept just to clear the listener
        // later.
        view = Utils.findRequiredView(source, R.id.btn_home, "method 'onHomeClick'");
        btnHomeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onHomeClick();
            }
        });

        // Colors and drawables are resolved through ContextCompat with the source view's context,
        // so theme-dependent resources follow that context.
        Context context = source.getContext();
        target.signedColor = ContextCompat.getColor(context, R.color.yellow_orange);
        target.errorColor = ContextCompat.getColor(context, R.color.text_field_error);
        target.signedIcon = ContextCompat.getDrawable(context, R.drawable.ic_signed_document);
        target.errorIcon = ContextCompat.getDrawable(context, R.drawable.operation_rejected_icon);
    }

    @Override
    public void unbind() {
        SbpB2CPostSignedOperationViewFragment target = this.target;
        // unbind may run only once; a second call throws IllegalStateException. Only view
        // references and listeners are cleared, and the bound colors and drawables stay set.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.operationResultIc = null;
        target.spacer = null;
        target.fieldsContainer = null;
        target.operationResult = null;
        target.operationResultDesc = null;
        target.shareDocButton = null;
        target.sbpIcon = null;
        target.root = null;

        shareDocButtonView.setOnClickListener(null);
        shareDocButtonView = null;
        btnHomeView.setOnClickListener(null);
        btnHomeView = null;
    }
}
