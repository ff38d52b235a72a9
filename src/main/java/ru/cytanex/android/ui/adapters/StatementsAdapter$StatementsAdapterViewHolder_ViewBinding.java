/*
 * Binds the five views of a statement row into StatementsAdapterViewHolder by id, and sets them
 * back to null on unbind. Each lookup in the constructor throws if the id is missing from the
 * layout or the view has a different type.
 */
package ru.cytanex.android.ui.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class StatementsAdapter$StatementsAdapterViewHolder_ViewBinding implements Unbinder {
  private StatementsAdapter.StatementsAdapterViewHolder target;

  public StatementsAdapter$StatementsAdapterViewHolder_ViewBinding(
      StatementsAdapter.StatementsAdapterViewHolder target, View source) {
    this.target = target;

    target.topContainer = Utils.findRequiredViewAsType(source, R.id.topContainer, "field 'topContainer'", LinearLayout.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    StatementsAdapter.StatementsAdapterViewHolder target = this.target;
    // A second unbind is rejected because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topContainer = null;
    target.state = null;
    target.number = null;
    target.date = null;
    target.name = null;
  }
}
