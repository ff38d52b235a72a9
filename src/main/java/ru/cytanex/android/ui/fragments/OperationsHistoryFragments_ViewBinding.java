package ru.cytanex.android.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.InterceptableViewPager;
import ru.cytanex.android.ui.widgets.OperationsDatePicker;

/**
 * Binds the tab layout, view pager and date picker of OperationsHistoryFragments to its fields
 * with ButterKnife, looking each up by id inside the inflated view. unbind nulls the three fields
 * and may be called once; the target field is cleared first, so a second call throws
 * IllegalStateException.
 */
public class OperationsHistoryFragments_ViewBinding implements Unbinder {
  private OperationsHistoryFragments target;

  public OperationsHistoryFragments_ViewBinding(OperationsHistoryFragments target, View source) {
    this.target = target;

    // A missing id or a view of another type makes these lookups fail here, before onCreateView
    // uses the fields.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", InterceptableViewPager.class);
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.date_picker, "field 'datePicker'", OperationsDatePicker.class);
  }

  @Override
  public void unbind() {
    OperationsHistoryFragments target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.pager = null;
    target.datePicker = null;
  }
}
