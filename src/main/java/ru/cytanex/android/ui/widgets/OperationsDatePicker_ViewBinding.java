package ru.cytanex.android.ui.widgets;

import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class OperationsDatePicker_ViewBinding extends DateRangePickerView_ViewBinding {
  private OperationsDatePicker target;

  private View view2;
  private View view3;

  public OperationsDatePicker_ViewBinding(OperationsDatePicker target) {
    this(target, target);
  }

  public OperationsDatePicker_ViewBinding(final OperationsDatePicker target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.date_picker_filter_2, "field 'cbFilter2' and method 'onFilterClick'");
    target.cbFilter2 = Utils.castView(view, R.id.date_picker_filter_2, "field 'cbFilter2'", SwitchCompat.class);
    view2 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onFilterClick(Utils.castParam(p0, "onCheckedChanged", 0, "onFilterClick", 0, SwitchCompat.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.date_picker_filter_3, "field 'cbFilter3' and method 'onFilterClick'");
    target.cbFilter3 = Utils.castView(view, R.id.date_picker_filter_3, "field 'cbFilter3'", SwitchCompat.class);
    view3 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbFilter2 = null;
    target.cbFilter3 = null;

    ((CompoundButton) view2).setOnCheckedChangeListener(null);
    view2 = null;
    ((CompoundButton) view3).setOnCheckedChangeListener(null);
    view3 = null;

    super.unbind();
  }
}
