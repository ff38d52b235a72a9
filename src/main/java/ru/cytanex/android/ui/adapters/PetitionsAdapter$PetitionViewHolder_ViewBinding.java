/*
 * Connects a PetitionViewHolder to its row. The constructor finds each required view by id and
 * stores it in the matching holder field, and unbind clears those fields and the target reference.
 */
package ru.cytanex.android.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.CurrencyTextView;

public class PetitionsAdapter$PetitionViewHolder_ViewBinding implements Unbinder {
  private PetitionsAdapter.PetitionViewHolder target;

  public PetitionsAdapter$PetitionViewHolder_ViewBinding(PetitionsAdapter.PetitionViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when a view is missing or has the wrong type, and the field
    // name given here appears in the message.
    target.date = Utils.findRequiredViewAsType(source, R.id.text_payment_date, "field 'date'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.text_payment_amount, "field 'amount'", CurrencyTextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.text_payment_desc, "field 'desc'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.text_payment_status, "field 'status'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image_payment_status, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    PetitionsAdapter.PetitionViewHolder target = this.target;
    // A second unbind finds target null and throws, so unbind may be called only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date = null;
    target.amount = null;
    target.desc = null;
    target.status = null;
    target.image = null;
  }
}
