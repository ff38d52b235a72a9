/*
 * Assigns SelectableSpinnerRow's title and removeBtn fields from the views title and btn_del
 * inside source, and sends clicks on btn_del to deleteClicked. The click view is kept in
 * removeBtnClickView so unbind can remove its listener after clearing the fields.
 */
package ru.cytanex.android.ui.widgets;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class SelectableSpinnerRow_ViewBinding implements Unbinder {
  private SelectableSpinnerRow target;

  private View removeBtnClickView;

  public SelectableSpinnerRow_ViewBinding(SelectableSpinnerRow target) {
    this(target, target);
  }

  public SelectableSpinnerRow_ViewBinding(final SelectableSpinnerRow target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TFTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_del, "field 'removeBtn' and method 'deleteClicked'");
    target.removeBtn = view;
    removeBtnClickView = view;
    // ButterKnife's debouncing listener merges rapid repeat taps, so one burst of taps calls
    // deleteClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SelectableSpinnerRow target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.removeBtn = null;

    // Removing the listener drops the click handler's reference to the row.
    removeBtnClickView.setOnClickListener(null);
    removeBtnClickView = null;
  }
}
