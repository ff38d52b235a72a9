/*
 * Binds the single ListView with id list to StandardPaymentTemplateFragment.list and clears it in
 * unbind.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class StandardPaymentTemplateFragment_ViewBinding implements Unbinder {
  private StandardPaymentTemplateFragment target;

  public StandardPaymentTemplateFragment_ViewBinding(StandardPaymentTemplateFragment target, View source) {
    this.target = target;

    // Throws right away if the layout has no view with that id or the view is not a ListView.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
  }

  @Override
  public void unbind() {
    StandardPaymentTemplateFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
  }
}
