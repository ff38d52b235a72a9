/*
 * Connects an address row holder to its layout. The constructor looks up address_text in the
 * source view and stores it in the holder's text field. unbind later clears that field and drops
 * the holder reference.
 */
package ru.cytanex.android.ui.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class AddressAdapter$AddressAdapterViewHolder_ViewBinding implements Unbinder {
  private AddressAdapter.AddressAdapterViewHolder target;

  public AddressAdapter$AddressAdapterViewHolder_ViewBinding(AddressAdapter.AddressAdapterViewHolder target,
      View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.address_text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressAdapter.AddressAdapterViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
