/*
 * Assigns AbstractListFragment's lce, list and refreshLayout fields from the inflated view,
 * matching their @BindView ids, and clears them on unbind. Each lookup is required, so a layout
 * that lacks one of these ids, or holds a different view class under it, fails when binding.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.LceLayout;

public class AbstractListFragment_ViewBinding implements Unbinder {
  private AbstractListFragment target;

  @UiThread
  public AbstractListFragment_ViewBinding(AbstractListFragment target, View source) {
    this.target = target;

    target.lce = Utils.findRequiredViewAsType(source, R.id.lce, "field 'lce'", LceLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbstractListFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lce = null;
    target.list = null;
    target.refreshLayout = null;
  }
}
