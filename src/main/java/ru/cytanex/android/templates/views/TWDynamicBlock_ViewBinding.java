/*
 * Connects TWDynamicBlock's root and addButton fields to views found by id in the source view, and
 * sends clicks on the add button to onAddItem. unbind clears those fields and the listener;
 * calling it a second time throws. The one-argument constructor uses the block itself as the
 * source.
 */
package ru.cytanex.android.templates.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class TWDynamicBlock_ViewBinding implements Unbinder {
  private TWDynamicBlock target;

  /**
   * Keeps the add_item view so unbind can remove its click listener.
   */
  private View view7f0a0069;

  @UiThread
  public TWDynamicBlock_ViewBinding(TWDynamicBlock target) {
    this(target, target);
  }

  @UiThread
  public TWDynamicBlock_ViewBinding(final TWDynamicBlock target, View source) {
    this.target = target;

    View view;
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.add_item, "field 'addButton' and method 'onAddItem'");
    target.addButton = Utils.castView(view, R.id.add_item, "field 'addButton'", TextView.class);
    view7f0a0069 = view;
    // The debouncing listener ignores rapid repeated clicks, so a fast double tap does not add two
    // copies.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddItem();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TWDynamicBlock target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.addButton = null;

    view7f0a0069.setOnClickListener(null);
    view7f0a0069 = null;
  }
}
