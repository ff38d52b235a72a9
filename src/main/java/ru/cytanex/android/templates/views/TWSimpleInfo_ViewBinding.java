/*
 * Binds three child views of a TWSimpleInfo to its value, name and icon fields, and clears them
 * again. The constructor looks each one up under the given source view and fails if an id is
 * missing or has the wrong type. unbind nulls the same fields and may run only once.
 */
package ru.cytanex.android.templates.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class TWSimpleInfo_ViewBinding implements Unbinder {
  private TWSimpleInfo target;

  public TWSimpleInfo_ViewBinding(TWSimpleInfo target) {
    this(target, target);
  }

  public TWSimpleInfo_ViewBinding(TWSimpleInfo target, View source) {
    this.target = target;

    target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    TWSimpleInfo target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.value = null;
    target.name = null;
    target.icon = null;
  }
}
