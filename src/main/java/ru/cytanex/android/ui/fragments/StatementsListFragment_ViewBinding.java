/*
 * Finds the required RecyclerView with id list for StatementsListFragment.documentsView, throwing
 * if it is missing or of another type. unbind nulls it and throws IllegalStateException when
 * called again.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class StatementsListFragment_ViewBinding implements Unbinder {
  private StatementsListFragment target;

  public StatementsListFragment_ViewBinding(StatementsListFragment target, View source) {
    this.target = target;

    target.documentsView = Utils.findRequiredViewAsType(source, R.id.list, "field 'documentsView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StatementsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.documentsView = null;
  }
}
