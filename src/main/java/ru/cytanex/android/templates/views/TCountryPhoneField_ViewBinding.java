/*
 * Connects a TCountryPhoneField to the views of its layout through ButterKnife and detaches them
 * again. The constructor looks up ten views by id and stores them in the target's fields. It then
 * attaches debounced click listeners to the contact picker and to the country container, which
 * call onPickContactClick and onCodeViewClick. Both clickable views are also kept in this object,
 * so unbind can remove their listeners after nulling the target's fields. unbind may run only once
 * per binding.
 */
package ru.cytanex.android.templates.views;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.MultilineHintEditText;

public class TCountryPhoneField_ViewBinding implements Unbinder {
  private TCountryPhoneField target;

  private View view7f0b0318;

  private View view7f0b0066;

  public TCountryPhoneField_ViewBinding(TCountryPhoneField target) {
    // Binds to the field itself, so every id is searched for in the field's own view hierarchy.
    this(target, target);
  }

  public TCountryPhoneField_ViewBinding(final TCountryPhoneField target, View source) {
    this.target = target;

    View view;
    // Every lookup here is required: a missing id or a view of another class makes the lookup
    // throw, and the quoted text names the field.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    target.codeView = Utils.findRequiredViewAsType(source, R.id.code_view, "field 'codeView'", AppCompatTextView.class);
    target.countryIcon = Utils.findRequiredViewAsType(source, R.id.country_icon, "field 'countryIcon'", AppCompatImageView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", MultilineHintEditText.class);
    target.example = Utils.findRequiredViewAsType(source, R.id.example, "field 'example'", TextView.class);
    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", TextView.class);
    target.underline = Utils.findRequiredView(source, R.id.underline, "field 'underline'");
    view = Utils.findRequiredView(source, R.id.pick_contact, "field 'contactPicker' and method 'onPickContactClick'");
    target.contactPicker = view;
    // Kept so unbind can still reach this view after target.contactPicker is nulled.
    view7f0b0318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPickContactClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.country_container, "field 'countryContainer' and method 'onCodeViewClick'");
    target.countryContainer = view;
    view7f0b0066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCodeViewClick();
      }
    });
  }

  @Override
  public void unbind() {
    TCountryPhoneField target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.label = null;
    target.codeView = null;
    target.countryIcon = null;
    target.editText = null;
    target.example = null;
    target.error = null;
    target.underline = null;
    target.contactPicker = null;
    target.countryContainer = null;

    // Clearing the listeners removes the anonymous listeners, which capture target, from the two
    // views.
    view7f0b0318.setOnClickListener(null);
    view7f0b0318 = null;
    view7f0b0066.setOnClickListener(null);
    view7f0b0066 = null;
  }
}
