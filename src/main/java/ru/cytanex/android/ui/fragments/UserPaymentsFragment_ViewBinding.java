/*
 * ButterKnife binding that looks up the list, the empty placeholder and the category picker inside
 * the inflated view and assigns them to the fragment's fields; unbind sets those fields to null
 * again.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.templatesCategotyPicker.TemplatesCategoryPicker;

public class UserPaymentsFragment_ViewBinding implements Unbinder {
  private UserPaymentsFragment target;

  public UserPaymentsFragment_ViewBinding(UserPaymentsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and uses
    // the quoted field name in the message.
    target.paymentsTypeList = Utils.findRequiredViewAsType(source, R.id.templates_list, "field 'paymentsTypeList'", RecyclerView.class);
    target.empty = Utils.findRequiredView(source, R.id.empty, "field 'empty'");
    target.categoryPicker = Utils.findRequiredViewAsType(source, R.id.category_picker, "field 'categoryPicker'", TemplatesCategoryPicker.class);
  }

  @Override
  public void unbind() {
    UserPaymentsFragment target = this.target;
    // A second unbind finds target already null and throws, rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paymentsTypeList = null;
    target.empty = null;
    target.categoryPicker = null;
  }
}
