/*
 * Finds the fragment's views by id in an inflated layout and wires the list tab, map tab and retry
 * views to the fragment's click methods. The click listeners debounce, so rapid repeat clicks are
 * dropped. The three click views are kept so unbind can remove their listeners; unbind also sets
 * every bound field to null and can only run once.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;

import ru.cytanex.android.R;

public class NavigatorFragment_ViewBinding implements Unbinder {
  private NavigatorFragment target;

  private View navListView;
  private View navMapView;
  private View retryView;

  public NavigatorFragment_ViewBinding(final NavigatorFragment target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, when the view is missing or of another type.
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
    target.layoutError = Utils.findRequiredView(source, R.id.layout_error, "field 'layoutError'");
    target.error = Utils.findRequiredViewAsType(source, R.id.text_error, "field 'error'", TextView.class);
    target.tabs = Utils.findRequiredView(source, R.id.tabs, "field 'tabs'");

    View nav_list = Utils.findRequiredView(source, R.id.nav_list, "field 'navList' and method 'onNavListButtonClick'");
    target.navList = nav_list;

    navListView = nav_list;

    nav_list.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNavListButtonClick();
      }
    });

    View nav_map = Utils.findRequiredView(source, R.id.nav_map, "field 'navMap' and method 'onNavMapButtonClick'");
    target.navMap = nav_map;

    navMapView = nav_map;

    nav_map.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNavMapButtonClick();
      }
    });

    View retry = Utils.findRequiredView(source, R.id.retry, "method 'onRetryClick'");
    retryView = retry;

    retry.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRetryClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    NavigatorFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.empty = null;
    target.list = null;
    target.map = null;
    target.layoutError = null;
    target.error = null;
    target.tabs = null;
    target.navList = null;
    target.navMap = null;

    // Removing the listeners stops clicks from reaching a fragment whose views have been released.
    navListView.setOnClickListener(null);
    navListView = null;
    navMapView.setOnClickListener(null);
    navMapView = null;
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
