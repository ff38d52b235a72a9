/*
 * ButterKnife binding for SearchAddressListFragment: the constructor looks up each view by id,
 * assigns it to the matching field and routes clicks on button_next to onNextClick. Every lookup
 * is required, so a missing view or one of the wrong type throws with the field name in its
 * message. unbind nulls the fields and removes the click listener, and it throws if it is called a
 * second time.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class SearchAddressListFragment_ViewBinding implements Unbinder {
  private SearchAddressListFragment target;

  private View buttonNextView;

  @UiThread
  public SearchAddressListFragment_ViewBinding(SearchAddressListFragment target, View source) {
    this.target = target;

    target.search = Utils.findRequiredViewAsType(source, R.id.address_search, "field 'search'", SearchView.class);
    target.mAddressListView = Utils.findRequiredViewAsType(source, R.id.address_list, "field 'mAddressListView'", RecyclerView.class);
    target.layoutNext = Utils.findRequiredViewAsType(source, R.id.layout_next, "field 'layoutNext'", LinearLayout.class);
    View view;
    // One lookup serves both the field and the click handler, which is why the message names both.
    view = Utils.findRequiredView(source, R.id.button_next, "field 'buttonNext' and method 'onNextClick'");
    target.buttonNext = Utils.castView(view, R.id.button_next, "field 'buttonNext'", Button.class);
    buttonNextView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap reaches onNextClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick(p0);
      }
    });
    target.scroller = Utils.findRequiredViewAsType(source, R.id.scroller, "field 'scroller'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAddressListFragment target = this.target;
    // Clearing target first makes a repeated unbind fail loudly rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search = null;
    target.mAddressListView = null;
    target.layoutNext = null;
    target.buttonNext = null;
    target.scroller = null;

    // Removing the listener stops the button from holding on to this binding and its fragment.
    buttonNextView.setOnClickListener(null);
    buttonNextView = null;
  }
}
