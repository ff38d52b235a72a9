/*
 * Binds the phone EditText field and connects the btn_ok click to send_phone on a
 * PhoneRequestActivity; unbind releases both.
 */
package ru.cytanex.android.ui.activities;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class PhoneRequestActivity_ViewBinding implements Unbinder {
  private PhoneRequestActivity target;

  private View view7f0b007a;

  public PhoneRequestActivity_ViewBinding(PhoneRequestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhoneRequestActivity_ViewBinding(final PhoneRequestActivity target, View source) {
    this.target = target;

    View view;
    // The typed lookup throws if phone_num is missing or is not an EditText.
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone_num, "field 'phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'send_phone'");
    view7f0b007a = view;
    // The debouncing listener limits repeated sends caused by rapid taps on the button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send_phone();
      }
    });
  }

  @Override
  public void unbind() {
    PhoneRequestActivity target = this.target;
    // Calling unbind a second time throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone = null;

    // Removing the listener drops its reference to the activity.
    view7f0b007a.setOnClickListener(null);
    view7f0b007a = null;
  }
}
