/*
 * Connects a LoanViewFragment's loan detail fields to views in its inflated layout: the
 * constructor finds eleven views by id and writes them into the fragment, and unbind sets the same
 * eleven fields back to null and refuses to run twice.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.CurrencyTextView;

public class LoanViewFragment_ViewBinding implements Unbinder {
  private LoanViewFragment target;

  public LoanViewFragment_ViewBinding(LoanViewFragment target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.loan_name, "field 'tvName'", TextView.class);
    // The three amount fields are typed as CurrencyTextView, so the views at their ids must be of
    // that class or the type check throws.
    target.tvNextAmount = Utils.findRequiredViewAsType(source, R.id.loan_next_amount, "field 'tvNextAmount'", CurrencyTextView.class);
    target.tvNextDate = Utils.findRequiredViewAsType(source, R.id.loan_next_date, "field 'tvNextDate'", TextView.class);
    target.tvContractNumber = Utils.findRequiredViewAsType(source, R.id.loan_contract_number, "field 'tvContractNumber'", TextView.class);
    target.tvContractDateOpen = Utils.findRequiredViewAsType(source, R.id.loan_contract_date_open, "field 'tvContractDateOpen'", TextView.class);
    target.tvContractDateClose = Utils.findRequiredViewAsType(source, R.id.loan_contract_date_close, "field 'tvContractDateClose'", TextView.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.loan_rate, "field 'tvRate'", TextView.class);
    target.tvPenalty = Utils.findRequiredViewAsType(source, R.id.loan_penalty, "field 'tvPenalty'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.min_balance, "field 'tvAmount'", CurrencyTextView.class);
    target.tvRestAmount = Utils.findRequiredViewAsType(source, R.id.loan_rest_amount, "field 'tvRestAmount'", CurrencyTextView.class);
    // Fetched without a type, so any View subclass at that id is accepted.
    target.partialPanel = Utils.findRequiredView(source, R.id.loan_partial_payment_panel, "field 'partialPanel'");
  }

  @Override
  public void unbind() {
    LoanViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind hit the check above, and nulling the fields
    // leaves the fragment holding no views from that layout.
    this.target = null;

    target.tvName = null;
    target.tvNextAmount = null;
    target.tvNextDate = null;
    target.tvContractNumber = null;
    target.tvContractDateOpen = null;
    target.tvContractDateClose = null;
    target.tvRate = null;
    target.tvPenalty = null;
    target.tvAmount = null;
    target.tvRestAmount = null;
    target.partialPanel = null;
  }
}
