/*
 * Looks up a CurrencyCalcPagerFragment's ViewPager and TabLayout in the given root view and stores
 * them in pager and tabs; unbind reverses that, and only once.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import ru.cytanex.android.R;

public class CurrencyCalcPagerFragment_ViewBinding implements Unbinder {
  private CurrencyCalcPagerFragment target;

  public CurrencyCalcPagerFragment_ViewBinding(CurrencyCalcPagerFragment target, View source) {
    this.target = target;

    // Both views are required, so a layout lacking R.id.pager or R.id.tabs fails here with an
    // exception naming the field.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
  }

  @Override
  public void unbind() {
    CurrencyCalcPagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.tabs = null;
  }
}
