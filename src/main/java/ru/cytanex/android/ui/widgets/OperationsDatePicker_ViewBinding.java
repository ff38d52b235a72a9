/*
 * Binds the two filter switches of an OperationsDatePicker after the parent class has bound its
 * own views, and sends every checked-state change of either switch to the picker's onFilterClick.
 * unbind() clears this class's fields and listeners first and then hands over to the parent's
 * unbind, and the binding can be cleared only once.
 */
package ru.cytanex.android.ui.widgets;

import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.Utils;

import ru.cytanex.android.R;

/**
 * Adds the two filter switches on top of the parent's bindings.
 */
public class OperationsDatePicker_ViewBinding extends DateRangePickerView_ViewBinding {
  private OperationsDatePicker target;

  private View filter2View;

  private View filter3View;

  public OperationsDatePicker_ViewBinding(OperationsDatePicker target) {
    // The picker itself is the view root in which the switches are looked up.
    this(target, target);
  }

  public OperationsDatePicker_ViewBinding(final OperationsDatePicker target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws, naming the field and method in the message, when the layout has no view with this
    // id.
    view = Utils.findRequiredView(source, R.id.date_picker_filter_2, "field 'cbFilter2' and method 'onFilterClick'");
    target.cbFilter2 = Utils.castView(view, R.id.date_picker_filter_2, "field 'cbFilter2'", SwitchCompat.class);
    // Kept so that unbind() can still detach the listener after the field on the target has been
    // nulled.
    filter2View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // The new checked state p1 is not passed on; onFilterClick gets only the switch, cast to
        // SwitchCompat.
        target.onFilterClick(Utils.castParam(p0, "onCheckedChanged", 0, "onFilterClick", 0, SwitchCompat.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.date_picker_filter_3, "field 'cbFilter3' and method 'onFilterClick'");
    target.cbFilter3 = Utils.castView(view, R.id.date_picker_filter_3, "field 'cbFilter3'", SwitchCompat.class);
    filter3View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onFilterClick(Utils.castParam(p0, "onCheckedChanged", 0, "onFilterClick", 0, SwitchCompat.class));
      }
    });
  }

  @Override
  public void unbind() {
    OperationsDatePicker target = this.target;
    // A second call fails here, before anything is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbFilter2 = null;
    target.cbFilter3 = null;

    ((CompoundButton) filter2View).setOnCheckedChangeListener(null);
    filter2View = null;
    ((CompoundButton) filter3View).setOnCheckedChangeListener(null);
    filter3View = null;

    // The parent's bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}
