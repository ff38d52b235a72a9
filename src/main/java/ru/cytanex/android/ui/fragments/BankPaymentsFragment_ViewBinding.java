/*
 * Finds a BankPaymentsFragment's ListView and TextView in the given root view, stores them in
 * paymentsTypeList and empty, and clears both in unbind.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class BankPaymentsFragment_ViewBinding implements Unbinder {
  private BankPaymentsFragment target;

  public BankPaymentsFragment_ViewBinding(BankPaymentsFragment target, View source) {
    this.target = target;

    // A missing view or one of another class makes the lookup throw, with the quoted field
    // description in the message.
    target.paymentsTypeList = Utils.findRequiredViewAsType(source, R.id.list, "field 'paymentsTypeList'", ListView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
  }

  @Override
  public void unbind() {
    BankPaymentsFragment target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paymentsTypeList = null;
    target.empty = null;
  }
}
