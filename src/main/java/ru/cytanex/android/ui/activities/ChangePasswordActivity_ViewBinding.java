/*
 * ButterKnife binding for ChangePasswordActivity: it finds the three password fields and the error
 * text in the view tree, wires the OK button to onOkClick, and undoes all of it in unbind.
 */
package ru.cytanex.android.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  /**
   * Keeps the OK button so unbind can remove its click listener.
   */
  private View view7f0a00a3;

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) { 
    // Uses the window's decor view as the root, so the content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or has another type, so the layout must contain all
    // four views.
    target.mEditOldPassword = Utils.findRequiredViewAsType(source, R.id.edit_old_password, "field 'mEditOldPassword'", EditText.class);
    target.mEditNewPassword = Utils.findRequiredViewAsType(source, R.id.edit_new_password, "field 'mEditNewPassword'", EditText.class);
    target.mEditPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.edit_new_password_confirm, "field 'mEditPasswordConfirm'", EditText.class);
    target.mTextError = Utils.findRequiredViewAsType(source, R.id.text_error, "field 'mTextError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onOkClick'");
    view7f0a00a3 = view;
    // Filters rapid repeat clicks, so a double tap does not call onOkClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClick();
      }
    });
  }

  @Override
  public void unbind() { 
    ChangePasswordActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared."); 
    this.target = null;

    target.mEditOldPassword = null;
    target.mEditNewPassword = null;
    target.mEditPasswordConfirm = null;
    target.mTextError = null;

    view7f0a00a3.setOnClickListener(null);
    view7f0a00a3 = null;

  }
}
