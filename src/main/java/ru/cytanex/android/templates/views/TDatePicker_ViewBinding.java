/*
 * Binds a TDatePicker's date text and label views into its fields when constructed, and sets both
 * back to null on unbind. unbind works once per binding.
 */
package ru.cytanex.android.templates.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class TDatePicker_ViewBinding implements Unbinder {
  private TDatePicker target;

  public TDatePicker_ViewBinding(TDatePicker target) {
    this(target, target);
  }

  public TDatePicker_ViewBinding(TDatePicker target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if either id is absent or is not a TextView, so a wrong layout
    // fails at bind time.
    target.mDateText = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'mDateText'", TextView.class);
    target.mLabel = Utils.findRequiredViewAsType(source, R.id.label, "field 'mLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    TDatePicker target = this.target;
    // Clearing target first makes any later unbind call throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDateText = null;
    target.mLabel = null;
  }
}
