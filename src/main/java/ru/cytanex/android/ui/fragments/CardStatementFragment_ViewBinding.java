/*
 * Looks up the statement screen's date range picker, list, empty text and warning text in an
 * inflated view and assigns them to the fragment's fields. unbind() reverses this, and it may be
 * called only once per binding.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.DateRangePickerView;

public class CardStatementFragment_ViewBinding implements Unbinder {
  private CardStatementFragment target;

  /**
   * Each lookup is required: if the id is missing or the view has the wrong type, it fails, and
   * the quoted field name identifies which binding broke.
   */
  public CardStatementFragment_ViewBinding(CardStatementFragment target, View source) {
    this.target = target;

    target.datePicker = Utils.findRequiredViewAsType(source, R.id.account_statement_date, "field 'datePicker'", DateRangePickerView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    target.warning = Utils.findRequiredViewAsType(source, R.id.warning, "field 'warning'", TextView.class);
  }

  @Override
  public void unbind() {
    CardStatementFragment target = this.target;
    // target is cleared before the fields are nulled, so a second unbind() call hits this check
    // rather than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.datePicker = null;
    target.list = null;
    target.empty = null;
    target.warning = null;
  }
}
