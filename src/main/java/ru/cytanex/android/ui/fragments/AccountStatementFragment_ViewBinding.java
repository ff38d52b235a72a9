/*
 * Binds three views of an AccountStatementFragment layout to the fragment's public fields, and
 * clears those fields again on unbind.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.DateRangePickerView;

public class AccountStatementFragment_ViewBinding implements Unbinder {
  private AccountStatementFragment target;

  public AccountStatementFragment_ViewBinding(AccountStatementFragment target, View source) {
    this.target = target;

    // Each lookup needs a view with this id and type in the inflated layout; a missing or
    // mismatched view raises an error that names the field.
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.account_statement_date, "field 'datePicker'", DateRangePickerView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
  }

  @Override
  public void unbind() {
    AccountStatementFragment target = this.target;
    // Clearing target first makes unbind single-use, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.datePicker = null;
    target.list = null;
    target.empty = null;
  }
}
