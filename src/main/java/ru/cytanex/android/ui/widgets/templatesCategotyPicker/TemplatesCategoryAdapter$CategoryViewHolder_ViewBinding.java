/*
 * Binds a category row holder's name field to its TextView, found by view id when this is
 * constructed, and clears that field on unbind; the holder is remembered so unbind can run once.
 */
package ru.cytanex.android.ui.widgets.templatesCategotyPicker;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class TemplatesCategoryAdapter$CategoryViewHolder_ViewBinding implements Unbinder {
  private TemplatesCategoryAdapter.CategoryViewHolder target;

  public TemplatesCategoryAdapter$CategoryViewHolder_ViewBinding(
      TemplatesCategoryAdapter.CategoryViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.category_name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    TemplatesCategoryAdapter.CategoryViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
  }
}
