/*
 * Fills the four view fields of a SignFieldView from its inflated layout and nulls them on unbind.
 * The first unbind clears the target, so unbinding twice throws IllegalStateException.
 */
package ru.cytanex.android.ui.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class SignFieldView_ViewBinding implements Unbinder {
  private SignFieldView target;

  @UiThread
  public SignFieldView_ViewBinding(SignFieldView target) {
    this(target, target);
  }

  @UiThread
  public SignFieldView_ViewBinding(SignFieldView target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing from source or has the wrong class, so a layout
    // lacking any of these four views fails at bind time.
    target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    // The divider is kept as a plain View, so no class check applies to it.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SignFieldView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.value = null;
    target.name = null;
    target.icon = null;
    target.divider = null;
  }
}
