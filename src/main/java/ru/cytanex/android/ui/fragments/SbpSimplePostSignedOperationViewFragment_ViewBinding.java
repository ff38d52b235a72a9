/*
 * Binds the result views, error color and error icon declared on
 * SbpSimplePostSignedOperationViewFragment, and routes the action and home clicks to it through
 * DebouncingOnClickListener, which ignores rapid repeat clicks. unbind clears the view fields and
 * both listeners.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.TFButton;

public class SbpSimplePostSignedOperationViewFragment_ViewBinding implements Unbinder {
    private SbpSimplePostSignedOperationViewFragment target;

    private View actionButtonView;

    private View btnHomeView;

    public SbpSimplePostSignedOperationViewFragment_ViewBinding(
            SbpSimplePostSignedOperationViewFragment target, View source) {
        this.target = target;

        View view;
        target.operationResultIc = Utils.findRequiredViewAsType(source, R.id.operation_result_icon, "field 'operationResultIc'", ImageView.class);
        target.operationResult = Utils.findRequiredViewAsType(source, R.id.operation_result, "field 'operationResult'", TextView.class);
        target.operationResultDesc = Utils.findRequiredViewAsType(source, R.id.operation_result_description, "field 'operationResultDesc'", TextView.class);
        // The action button is both a field and a click target, so its raw view is kept in
        // actionButtonView for unbind.
        view = Utils.findRequiredView(source, R.id.action, "field 'actionButton' and method 'onActionButtonClick'");
        target.actionButton = Utils.castView(view, R.id.action, "field 'actionButton'", TFButton.class);
        actionButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onActionButtonClick();
            }
        });
        // btn_home only has a handler; its view is kept so unbind can remove the listener.
        view = Utils.findRequiredView(source, R.id.btn_home, "method 'onBtnHomeClick'");
        btnHomeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onBtnHomeClick();
            }
        });

        // ContextCompat resolves the color and drawable from the source view's context and theme.
        Context context = source.getContext();
        target.errorColor = ContextCompat.getColor(context, R.color.text_field_error);
        target.errorIcon = ContextCompat.getDrawable(context, R.drawable.operation_rejected_icon);
    }

    @Override
    public void unbind() {
        SbpSimplePostSignedOperationViewFragment target = this.target;
        // A second unbind throws IllegalStateException. errorColor and errorIcon are not reset.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.operationResultIc = null;
        target.operationResult = null;
        target.operationResultDesc = null;
        target.actionButton = null;

        actionButtonView.setOnClickListener(null);
        actionButtonView = null;
        btnHomeView.setOnClickListener(null);
        btnHomeView = null;
    }
}
