/*
 * Binds StatementsFragment's statementsList TextView and sends clicks on it and on the
 * createStatement view to the same onCreateStatementClick. unbind nulls the field, removes both
 * listeners and throws IllegalStateException if it is called twice.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class StatementsFragment_ViewBinding implements Unbinder {
  private StatementsFragment target;

  private View view7f0a0371;

  private View view7f0a0109;

  public StatementsFragment_ViewBinding(final StatementsFragment target, View source) {
    this.target = target;

    View view;
    // statementsList is both a bound field and a click target, so a tap on the list text leads to
    // the same handler as the create view.
    view = Utils.findRequiredView(source, R.id.statementsList, "field 'statementsList' and method 'onCreateStatementClick'");
    target.statementsList = Utils.castView(view, R.id.statementsList, "field 'statementsList'", TextView.class);
    view7f0a0371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateStatementClick(p0);
      }
    });
    // createStatement is bound only for its click and has no field on the fragment, so only the
    // view reference saved here lets unbind remove its listener.
    view = Utils.findRequiredView(source, R.id.createStatement, "method 'onCreateStatementClick'");
    view7f0a0109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateStatementClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StatementsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statementsList = null;

    view7f0a0371.setOnClickListener(null);
    view7f0a0371 = null;
    view7f0a0109.setOnClickListener(null);
    view7f0a0109 = null;
  }
}
