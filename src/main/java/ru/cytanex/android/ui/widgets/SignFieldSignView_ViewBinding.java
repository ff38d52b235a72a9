/*
 * Connects a SignFieldSignView to its formattedSignature text view and clears that link on unbind.
 * The binding holds the target until the first unbind, so a second unbind call throws.
 */
package ru.cytanex.android.ui.widgets;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class SignFieldSignView_ViewBinding implements Unbinder {
  private SignFieldSignView target;

  @UiThread
  public SignFieldSignView_ViewBinding(SignFieldSignView target) {
    // The single-argument form looks for the child in the target's own view tree.
    this(target, target);
  }

  @UiThread
  public SignFieldSignView_ViewBinding(SignFieldSignView target, View source) {
    this.target = target;

    // Throws if the id is absent from source or is not a TextView, so the layout must supply it.
    target.formattedSignature = Utils.findRequiredViewAsType(source, R.id.formattedSignature, "field 'formattedSignature'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignFieldSignView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.formattedSignature = null;
  }
}
