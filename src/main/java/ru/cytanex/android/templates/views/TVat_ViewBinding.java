/*
 * Looks up TVat's label, spinner and error views by id in a source view and assigns them to its
 * fields, then clears those fields again on unbind.
 */
package ru.cytanex.android.templates.views;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class TVat_ViewBinding implements Unbinder {
  private TVat target;

  public TVat_ViewBinding(TVat target) {
    this(target, target);
  }

  public TVat_ViewBinding(TVat target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or the view found has a
    // different type.
    target.mLabel = Utils.findRequiredViewAsType(source, R.id.label, "field 'mLabel'", TextView.class);
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinner'", Spinner.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.error, "field 'errorText'", TextView.class);
  }

  @Override
  public void unbind() {
    TVat target = this.target;
    // A second call to unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabel = null;
    target.mSpinner = null;
    target.errorText = null;
  }
}
