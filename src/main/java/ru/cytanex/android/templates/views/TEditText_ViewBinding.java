/*
 * Connects TEditText's fields to its inflated layout through ButterKnife and clears them on
 * unbind. Only root, the edit text and its TextInputLayout are required. The label, the example,
 * both button containers and the under-hint text are optional and stay null when a layout lacks
 * them, so layouts supplied through getRoot may leave them out. unbind may run once per binding.
 */
package ru.cytanex.android.templates.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.cytanex.android.R;

public class TEditText_ViewBinding implements Unbinder {
  private TEditText target;

  public TEditText_ViewBinding(TEditText target) {
    this(target, target);
  }

  public TEditText_ViewBinding(TEditText target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    // An optional lookup returns null for a missing id instead of throwing, which is why TEditText
    // checks mLabel and mExample for null.
    target.mExample = Utils.findOptionalViewAsType(source, R.id.example, "field 'mExample'", TextView.class);
    target.mLabel = Utils.findOptionalViewAsType(source, R.id.label, "field 'mLabel'", TextView.class);
    target.lightButtons = Utils.findOptionalViewAsType(source, R.id.custom_buttons, "field 'lightButtons'", ViewGroup.class);
    target.infoButtons = Utils.findOptionalViewAsType(source, R.id.info_buttons, "field 'infoButtons'", ViewGroup.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'mEditText'", TextInputEditText.class);
    target.mTextInputLayout = Utils.findRequiredViewAsType(source, R.id.layout_edit_text, "field 'mTextInputLayout'", TextInputLayout.class);
    target.underHint = Utils.findOptionalViewAsType(source, R.id.under_hint, "field 'underHint'", TextView.class);
  }

  @Override
  public void unbind() {
    TEditText target = this.target;
    // A repeated unbind throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.mExample = null;
    target.mLabel = null;
    target.lightButtons = null;
    target.infoButtons = null;
    target.mEditText = null;
    target.mTextInputLayout = null;
    target.underHint = null;
  }
}
