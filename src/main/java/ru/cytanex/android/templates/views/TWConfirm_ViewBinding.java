/*
 * Binds the four TWConfirm views by id, and each lookup requires a view of the matching type.
 * unbind sets them back to null and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package ru.cytanex.android.templates.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class TWConfirm_ViewBinding implements Unbinder {
  private TWConfirm target;

  public TWConfirm_ViewBinding(TWConfirm target) {
    // Uses the TWConfirm itself as the source, so the ids are looked up in the view hierarchy it
    // inflated.
    this(target, target);
  }

  public TWConfirm_ViewBinding(TWConfirm target, View source) {
    this.target = target;

    target.iconPlaceholder = Utils.findRequiredViewAsType(source, R.id.icon_placeholder, "field 'iconPlaceholder'", ImageView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.confirm_info, "field 'info'", TextView.class);
    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", TextView.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    TWConfirm target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconPlaceholder = null;
    target.info = null;
    target.error = null;
    target.confirmButton = null;
  }
}
