/*
 * Binds the picker's header, arrow, label, container and list fields to views found by id in a
 * source view, and nulls them all on unbind. The one-argument constructor uses the picker itself
 * as the source, which matches setUp inflating the layout into the picker before binding.
 */
package ru.cytanex.android.ui.widgets.templatesCategotyPicker;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class TemplatesCategoryPicker_ViewBinding implements Unbinder {
  private TemplatesCategoryPicker target;

  public TemplatesCategoryPicker_ViewBinding(TemplatesCategoryPicker target) {
    this(target, target);
  }

  public TemplatesCategoryPicker_ViewBinding(TemplatesCategoryPicker target, View source) {
    this.target = target;

    target.fold = Utils.findRequiredView(source, R.id.fold, "field 'fold'");
    target.toggle = Utils.findRequiredView(source, R.id.toggle, "field 'toggle'");
    target.categoryName = Utils.findRequiredViewAsType(source, R.id.category_name, "field 'categoryName'", TextView.class);
    target.container = Utils.findRequiredView(source, R.id.date_picker_container, "field 'container'");
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TemplatesCategoryPicker target = this.target;
    // Unbind works once; a second call throws because the target reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fold = null;
    target.toggle = null;
    target.categoryName = null;
    target.container = null;
    target.list = null;
  }
}
