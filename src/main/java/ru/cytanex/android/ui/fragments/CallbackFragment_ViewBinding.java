/*
 * Connects CallbackFragment to its inflated view: it fills the layout field and sends clicks on
 * the three buttons to their handlers. Each view is looked up by id, and a missing view throws. A
 * reference to each button is kept so that unbind can remove its listener. unbind works only once,
 * and a second call throws.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class CallbackFragment_ViewBinding implements Unbinder {
  private CallbackFragment target;

  /**
   * Held only so unbind can detach this button's listener.
   */
  private View view7f0900ba;

  private View view7f090133;

  private View view7f0900fd;

  public CallbackFragment_ViewBinding(final CallbackFragment target, View source) {
    this.target = target;

    target.layoutMain = Utils.findRequiredViewAsType(source, R.id.callback_layout, "field 'layoutMain'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_web, "method 'onWebClick'");
    view7f0900ba = view;
    // The debouncing listener drops clicks that follow one another too quickly, so a double tap
    // opens one chooser, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWebClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mail, "method 'onEmailClick'");
    view7f090133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmailClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_call, "method 'onCallClick'");
    view7f0900fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CallbackFragment target = this.target;
    // Cleared bindings are marked by a null target, so a second unbind fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the fragment's reference to the view tree.
    target.layoutMain = null;

    view7f0900ba.setOnClickListener(null);
    view7f0900ba = null;
    view7f090133.setOnClickListener(null);
    view7f090133 = null;
    view7f0900fd.setOnClickListener(null);
    view7f0900fd = null;
  }
}
