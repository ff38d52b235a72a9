/*
 * Binds MessagingFragment's tabs, pager and floating button to their views, and undoes this on
 * unbind. The constructor looks up the required views and wires the button click through a
 * debouncing listener to onClick. unbind clears the fields and the click listener, and can succeed
 * only once.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.InterceptableViewPager;

public class MessagingFragment_ViewBinding implements Unbinder {
  private MessagingFragment target;

  /**
   * Holds the button view so unbind can remove its click listener.
   */
  private View view2131362181;

  public MessagingFragment_ViewBinding(final MessagingFragment target, View source) {
    this.target = target;

    View view;
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", InterceptableViewPager.class);
    view = Utils.findRequiredView(source, R.id.fab, "method 'onClick'");
    view2131362181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    MessagingFragment target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.pager = null;

    view2131362181.setOnClickListener(null);
    view2131362181 = null;
  }
}
