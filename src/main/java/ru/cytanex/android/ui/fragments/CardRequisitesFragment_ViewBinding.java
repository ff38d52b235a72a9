/*
 * Connects CardRequisitesFragment to its inflated view: it fills the six text-view fields and
 * sends copy-button clicks to copy. Each view is looked up by id, and a missing one throws. unbind
 * nulls the fields, removes the button's listener and can run only once.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class CardRequisitesFragment_ViewBinding implements Unbinder {
  private CardRequisitesFragment target;

  /**
   * Held so unbind can remove the copy button's listener.
   */
  private View view7f0900c5;

  public CardRequisitesFragment_ViewBinding(final CardRequisitesFragment target, View source) {
    this.target = target;

    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.card_requisites_number, "field 'tvNumber'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.card_requisites_type, "field 'tvType'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.card_requisites_account, "field 'tvAccount'", TextView.class);
    target.tvOwner = Utils.findRequiredViewAsType(source, R.id.card_requisites_owner, "field 'tvOwner'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.card_requisites_status, "field 'tvStatus'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.card_requisites_date, "field 'tvDate'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.card_requisites_copy, "method 'copy'");
    view7f0900c5 = view;
    // The debounced listener stops a quick double tap from copying and opening the share chooser
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copy(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CardRequisitesFragment target = this.target;
    // A null target means unbind has already run, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's view fields so it no longer holds the destroyed views.
    target.tvNumber = null;
    target.tvType = null;
    target.tvAccount = null;
    target.tvOwner = null;
    target.tvStatus = null;
    target.tvDate = null;

    view7f0900c5.setOnClickListener(null);
    view7f0900c5 = null;
  }
}
