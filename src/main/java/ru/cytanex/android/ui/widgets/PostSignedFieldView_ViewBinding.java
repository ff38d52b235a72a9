/*
 * Assigns PostSignedFieldView's value and name fields from the views with ids value and label
 * inside source, and clears them on unbind. findRequiredViewAsType fails with the given field
 * description if a view is missing or has another type.
 */
package ru.cytanex.android.ui.widgets;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class PostSignedFieldView_ViewBinding implements Unbinder {
  private PostSignedFieldView target;

  public PostSignedFieldView_ViewBinding(PostSignedFieldView target) {
    // Searches for the views inside the target view itself.
    this(target, target);
  }

  public PostSignedFieldView_ViewBinding(PostSignedFieldView target, View source) {
    this.target = target;

    target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.label, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    PostSignedFieldView target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.value = null;
    target.name = null;
  }
}
