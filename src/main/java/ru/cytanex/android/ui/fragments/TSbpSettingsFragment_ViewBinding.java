/*
 * Connects TSbpSettingsFragment to its layout with Butter Knife. The constructor first lets the
 * parent binding set up the shared views. It then looks up six views by id into the fragment's
 * fields and wires four buttons to the fragment's click handlers through debouncing listeners.
 * unbind undoes this in reverse: it clears the fragment fields, removes each listener, then calls
 * the parent unbind. The binding can be released only once, because the first call clears the
 * target reference.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.PmLceLayout;

public class TSbpSettingsFragment_ViewBinding extends TAbstractTemplateFragment_ViewBinding {
  /**
   * Holds the fragment being bound. unbind sets it to null, and a null value marks the bindings as
   * already cleared.
   */
  private TSbpSettingsFragment target;

  /**
   * The four button views are kept in fields only so that unbind can remove their click listeners;
   * this one is the set-default-bank button.
   */
  private View view7f0a00b1;

  private View view7f0a00af;

  private View view7f0a00ae;

  private View view7f0a00ad;

  public TSbpSettingsFragment_ViewBinding(TSbpSettingsFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when its id is missing, so the
    // layout must contain every one of these ids.
    target.defBankBlock = Utils.findRequiredView(source, R.id.default_bank_block, "field 'defBankBlock'");
    target.defBankSetMessage = Utils.findRequiredView(source, R.id.default_bank_set_message, "field 'defBankSetMessage'");
    target.action_block = Utils.findRequiredView(source, R.id.actions_block, "field 'action_block'");
    target.sbpayBlock = Utils.findRequiredView(source, R.id.sbpay_block, "field 'sbpayBlock'");
    target.lce = Utils.findRequiredViewAsType(source, R.id.lce, "field 'lce'", PmLceLayout.class);
    target.sbpSubscriptionsBlock = Utils.findRequiredView(source, R.id.sbp_subscriptions_block, "field 'sbpSubscriptionsBlock'");
    view = Utils.findRequiredView(source, R.id.btn_set_default_bank, "method 'onSetDefaultBankClick'");
    view7f0a00b1 = view;
    // The debouncing listener drops clicks that arrive before the previous click has been handled,
    // so a quick double tap does not run the handler twice.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onSetDefaultBankClick();
          }
        });
    view = Utils.findRequiredView(source, R.id.btn_select_pull_banks, "method 'onUpdatePullBankListClick'");
    view7f0a00af = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onUpdatePullBankListClick();
          }
        });
    view = Utils.findRequiredView(source, R.id.btn_sbpay_accounts, "method 'onSbpayAccountsClick'");
    view7f0a00ae = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onSbpayAccountsClick();
          }
        });
    view = Utils.findRequiredView(source, R.id.btn_sbp_subscriptions, "method 'onSbpSubscriptionsClick'");
    view7f0a00ad = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onSbpSubscriptionsClick();
          }
        });
  }

  @Override
  public void unbind() {
    TSbpSettingsFragment target = this.target;
    // A second unbind call stops here instead of working on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.defBankBlock = null;
    target.defBankSetMessage = null;
    target.action_block = null;
    target.sbpayBlock = null;
    target.lce = null;
    target.sbpSubscriptionsBlock = null;

    // Listeners are removed before the references are dropped, so the buttons no longer hold
    // callbacks into the fragment.
    view7f0a00b1.setOnClickListener(null);
    view7f0a00b1 = null;
    view7f0a00af.setOnClickListener(null);
    view7f0a00af = null;
    view7f0a00ae.setOnClickListener(null);
    view7f0a00ae = null;
    view7f0a00ad.setOnClickListener(null);
    view7f0a00ad = null;
    // Parent bindings are released last, which is the reverse of the constructor order.
    super.unbind();
  }
}
