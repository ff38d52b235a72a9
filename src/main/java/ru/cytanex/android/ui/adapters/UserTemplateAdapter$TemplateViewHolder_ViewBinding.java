/*
 * Wires a TemplateViewHolder's four view fields from its item view and clears them again on
 * unbind, matching the ids in the holder's @BindView annotations. Each lookup is required, so a
 * layout that lacks an id, or holds a different view class under it, fails at bind time with the
 * quoted field name in the message.
 */
package ru.cytanex.android.ui.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.CurrencyTextView;

public class UserTemplateAdapter$TemplateViewHolder_ViewBinding implements Unbinder {
  private UserTemplateAdapter.TemplateViewHolder target;

  @UiThread
  public UserTemplateAdapter$TemplateViewHolder_ViewBinding(
      UserTemplateAdapter.TemplateViewHolder target, View source) {
    this.target = target;

    target.swipableView = Utils.findRequiredViewAsType(source, R.id.swipable, "field 'swipableView'", ViewGroup.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_payments_title_text, "field 'title'", TextView.class);
    target.amountView = Utils.findRequiredViewAsType(source, R.id.item_payments_currency, "field 'amountView'", CurrencyTextView.class);
    target.purpose = Utils.findRequiredViewAsType(source, R.id.item_payments_purpose, "field 'purpose'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserTemplateAdapter.TemplateViewHolder target = this.target;
    // A second unbind throws, because the first one already set target to null; the local copy
    // still lets this call clear the holder's fields after the reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipableView = null;
    target.title = null;
    target.amountView = null;
    target.purpose = null;
  }
}
