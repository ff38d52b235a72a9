/*
 * Connects the login_pin_switch view of a LoginPinActivity to its onSwitchClick method, and unbind
 * undoes that connection.
 */
package ru.cytanex.android.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class LoginPinActivity_ViewBinding implements Unbinder {
  private LoginPinActivity target;

  private View view7f0b01f2;

  public LoginPinActivity_ViewBinding(LoginPinActivity target) {
    // Uses the window's decor view as the root in which the switch is looked up.
    this(target, target.getWindow().getDecorView());
  }

  public LoginPinActivity_ViewBinding(final LoginPinActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.login_pin_switch, "method 'onSwitchClick'");
    view7f0b01f2 = view;
    // The debouncing listener filters rapid repeated clicks, so a quick double tap does not stack
    // two confirmation dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0b01f2.setOnClickListener(null);
    view7f0b01f2 = null;
  }
}
