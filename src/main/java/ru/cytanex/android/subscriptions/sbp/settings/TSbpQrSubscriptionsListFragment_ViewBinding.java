/*
 * Binds the fragment's four view fields from an inflated layout and later clears them. The
 * constructor looks up each view by id and casts it, failing when a required view is absent or is
 * of another type. unbind sets the same four fields back to null.
 */
package ru.cytanex.android.subscriptions.sbp.settings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.views.TEmptySelectableAccountComboBox;
import ru.cytanex.android.ui.widgets.PmLceLayout;
import ru.cytanex.android.ui.widgets.TFEditText;

public class TSbpQrSubscriptionsListFragment_ViewBinding implements Unbinder {
  private TSbpQrSubscriptionsListFragment target;

  public TSbpQrSubscriptionsListFragment_ViewBinding(TSbpQrSubscriptionsListFragment target,
      View source) {
    this.target = target;

    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", TFEditText.class);
    target.accountCombo = Utils.findRequiredViewAsType(source, R.id.account, "field 'accountCombo'", TEmptySelectableAccountComboBox.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.lce = Utils.findRequiredViewAsType(source, R.id.lce, "field 'lce'", PmLceLayout.class);
  }

  @Override
  public void unbind() {
    TSbpQrSubscriptionsListFragment target = this.target;
    // The target is cleared on the first unbind, so a second call fails here instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEdit = null;
    target.accountCombo = null;
    target.recyclerView = null;
    target.lce = null;
  }
}
