/*
 * Attaches the label, spinner and error views of a TComboBox from a source view, and sets them
 * back to null on unbind.
 */
package ru.cytanex.android.templates.views;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class TComboBox_ViewBinding implements Unbinder {
  private TComboBox target;

  public TComboBox_ViewBinding(TComboBox target) {
    this(target, target);
  }

  /**
   * findRequiredViewAsType fails if an id is missing or its view has another type; the
   * one-argument constructor uses the combo itself as the source.
   */
  public TComboBox_ViewBinding(TComboBox target, View source) {
    this.target = target;

    target.mLabel = Utils.findRequiredViewAsType(source, R.id.label, "field 'mLabel'", TextView.class);
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinner'", Spinner.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.error, "field 'errorText'", TextView.class);
  }

  /**
   * The target is set to null before the fields are cleared, so a second call throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    TComboBox target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabel = null;
    target.mSpinner = null;
    target.errorText = null;
  }
}
