/*
 * Looks up a PinFragment's title, button container and two point rows in its inflated layout,
 * assigns them to the fragment, and undoes that in unbind.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

/**
 * Binds four view fields and no click handlers.
 */
public class PinFragment_ViewBinding implements Unbinder {
  private PinFragment target;

  public PinFragment_ViewBinding(PinFragment target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.pin_fragment_title, "field 'title'", TextView.class);
    // Typed only as ViewGroup, so any container may sit at pin_layout_buttons, while the two point
    // rows must be LinearLayouts.
    target.layoutButtons = Utils.findRequiredViewAsType(source, R.id.pin_layout_buttons, "field 'layoutButtons'", ViewGroup.class);
    target.layoutPointsEnroll = Utils.findRequiredViewAsType(source, R.id.pin_layout_points_enroll, "field 'layoutPointsEnroll'", LinearLayout.class);
    target.layoutPointsConfirm = Utils.findRequiredViewAsType(source, R.id.pin_layout_points_confirm, "field 'layoutPointsConfirm'", LinearLayout.class);
  }

  /**
   * Overrides have to call super.unbind(), or the four fields stay set and the already-cleared
   * check is skipped.
   */
  @Override
  @CallSuper
  public void unbind() {
    PinFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.layoutButtons = null;
    target.layoutPointsEnroll = null;
    target.layoutPointsConfirm = null;
  }
}
