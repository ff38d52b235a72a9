/*
 * Binds the label and checkbox views of a TCheckBox into its fields on construction, and clears
 * them again on unbind. unbind may be called once per binding.
 */
package ru.cytanex.android.templates.views;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class TCheckBox_ViewBinding implements Unbinder {
  private TCheckBox target;

  public TCheckBox_ViewBinding(TCheckBox target) {
    this(target, target);
  }

  public TCheckBox_ViewBinding(TCheckBox target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or of another type, so a layout without
    // these views fails here rather than later.
    target.mLabel = Utils.findRequiredViewAsType(source, R.id.label, "field 'mLabel'", TextView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    TCheckBox target = this.target;
    // A second unbind throws, since the target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabel = null;
    target.mCheckBox = null;
  }
}
