/*
 * Links DepositViewFragment to its layout. The constructor finds each of the eleven views by id,
 * checks its type, and stores it in the matching public field of the fragment. unbind clears all
 * of those fields and its own reference to the fragment. No click listeners are set up.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.CurrencyTextView;

public class DepositViewFragment_ViewBinding implements Unbinder {
  private DepositViewFragment target;

  public DepositViewFragment_ViewBinding(DepositViewFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is of a different type. The string names the field
    // in that error message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.deposit_name, "field 'tvName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.deposit_number, "field 'tvNumber'", TextView.class);
    target.tvContractDateOpen = Utils.findRequiredViewAsType(source, R.id.deposit_contract_date_open, "field 'tvContractDateOpen'", TextView.class);
    target.tvContractDateCloseTitle = Utils.findRequiredViewAsType(source, R.id.deposit_contract_date_close_title, "field 'tvContractDateCloseTitle'", TextView.class);
    target.tvContractDateClose = Utils.findRequiredViewAsType(source, R.id.deposit_contract_date_close, "field 'tvContractDateClose'", TextView.class);
    target.tvPeriod = Utils.findRequiredViewAsType(source, R.id.deposit_contract_period, "field 'tvPeriod'", TextView.class);
    // The three balance fields must be CurrencyTextView, because the fragment calls their
    // amount-and-currency setText.
    target.tvOpeningBalance = Utils.findRequiredViewAsType(source, R.id.deposit_opening_balance, "field 'tvOpeningBalance'", CurrencyTextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.deposit_balance, "field 'tvBalance'", CurrencyTextView.class);
    target.tvRestAmount = Utils.findRequiredViewAsType(source, R.id.deposit_rest_amount, "field 'tvRestAmount'", CurrencyTextView.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.deposit_rate, "field 'tvRate'", TextView.class);
    target.tvAccountNumber = Utils.findRequiredViewAsType(source, R.id.deposit_account_number, "field 'tvAccountNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DepositViewFragment target = this.target;
    // A second unbind throws instead of quietly clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding the old view hierarchy once unbind has
    // run.
    target.tvName = null;
    target.tvNumber = null;
    target.tvContractDateOpen = null;
    target.tvContractDateCloseTitle = null;
    target.tvContractDateClose = null;
    target.tvPeriod = null;
    target.tvOpeningBalance = null;
    target.tvBalance = null;
    target.tvRestAmount = null;
    target.tvRate = null;
    target.tvAccountNumber = null;
  }
}
