/*
 * Looks up the account screen's views by id, stores them in the fragment and wires three views to
 * the fragment's click handlers; unbind undoes both. The three clickable views are also kept in
 * this binding's own fields, because the fragment has no field for the statement tab and unbind
 * must reach every view to drop its listener. The listeners are debounced, so a quick repeat tap
 * is ignored.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.CurrencyTextView;

public class AccountViewFragment_ViewBinding implements Unbinder {
  private AccountViewFragment target;

  /**
   * Held so that unbind can remove the listener; the fragment's me2meContainer field points at the
   * same view.
   */
  private View me2meContainerView;

  private View requisitesButtonView;

  /**
   * The only reference to the statement tab: the fragment gets its clicks but no field for it.
   */
  private View accountOperationsTabView;

  public AccountViewFragment_ViewBinding(final AccountViewFragment target, View source) {
    this.target = target;

    // Reused for each clickable view; each view is stored in the fragment and here before its
    // listener is set.
    View view;
    target.panel = Utils.findRequiredView(source, R.id.account_top_panel, "field 'panel'");
    target.buttons = Utils.findRequiredView(source, R.id.account_buttons, "field 'buttons'");
    // The description names both the field and the method, so an error for a missing view mentions
    // both.
    view = Utils.findRequiredView(source, R.id.me2me_container, "field 'me2meContainer' and method 'onMe2meClick'");
    target.me2meContainer = view;
    me2meContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMe2meClick();
      }
    });
    // Same pattern as above: the view fills the fragment's reqsButton field and this binding's
    // field before it gets a listener that calls onRequisitesClick.
    view = Utils.findRequiredView(source, R.id.requisites_button, "field 'reqsButton' and method 'onRequisitesClick'");
    target.reqsButton = view;
    requisitesButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRequisitesClick();
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.account_name, "field 'tvName'", TextView.class);
    target.tvAvail = Utils.findRequiredViewAsType(source, R.id.account_available, "field 'tvAvail'", CurrencyTextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.account_balance, "field 'tvBalance'", CurrencyTextView.class);
    target.btnPay = Utils.findRequiredView(source, R.id.account_pay, "field 'btnPay'");
    target.btnPayTv = Utils.findRequiredViewAsType(source, R.id.account_pay_tv, "field 'btnPayTv'", TextView.class);
    target.accountPayContainer = Utils.findRequiredView(source, R.id.account_pay_container, "field 'accountPayContainer'");
    target.list = Utils.findRequiredViewAsType(source, R.id.account_operations_list, "field 'list'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    // Bound for its clicks only.
    view = Utils.findRequiredView(source, R.id.account_operations_tab, "method 'onStatementClick'");
    accountOperationsTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStatementClick();
      }
    });
  }

  @Override
  public void unbind() {
    AccountViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so a second unbind throws instead of running on
    // cleared views.
    this.target = null;

    target.panel = null;
    target.buttons = null;
    target.me2meContainer = null;
    target.reqsButton = null;
    target.tvName = null;
    target.tvAvail = null;
    target.tvBalance = null;
    target.btnPay = null;
    target.btnPayTv = null;
    target.accountPayContainer = null;
    target.list = null;
    target.empty = null;

    // Removing the listeners stops these views from calling into the fragment after unbind; the
    // constructor set all three fields, so none of them is null here.
    me2meContainerView.setOnClickListener(null);
    me2meContainerView = null;
    requisitesButtonView.setOnClickListener(null);
    requisitesButtonView = null;
    accountOperationsTabView.setOnClickListener(null);
    accountOperationsTabView = null;
  }
}
