/*
 * Binds StatementContentFragment's WebView and three buttons from its inflated layout. Clicks on
 * the edit, new statement and sign buttons all go to the fragment's single onClick, which tells
 * them apart by view id. unbind clears the fields and the listeners, and it throws
 * IllegalStateException if it is called a second time.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.TFButton;

public class StatementContentFragment_ViewBinding implements Unbinder {
  private StatementContentFragment target;

  /**
   * The three button views are kept here so that unbind can remove each one's click listener.
   */
  private View view7f0a0168;

  private View view7f0a02a9;

  private View view7f0a0346;

  public StatementContentFragment_ViewBinding(final StatementContentFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the layout lacks the view or it has the wrong type, and the
    // description string names the field in that error.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.edit, "field 'btnEdit' and method 'onClick'");
    target.btnEdit = Utils.castView(view, R.id.edit, "field 'btnEdit'", TFButton.class);
    view7f0a0168 = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so rapid taps don't
    // start onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_statement, "field 'btnNewStatement' and method 'onClick'");
    target.btnNewStatement = Utils.castView(view, R.id.new_statement, "field 'btnNewStatement'", TFButton.class);
    view7f0a02a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign, "field 'btnSign' and method 'onClick'");
    target.btnSign = Utils.castView(view, R.id.sign, "field 'btnSign'", TFButton.class);
    view7f0a0346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StatementContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.btnEdit = null;
    target.btnNewStatement = null;
    target.btnSign = null;

    view7f0a0168.setOnClickListener(null);
    view7f0a0168 = null;
    view7f0a02a9.setOnClickListener(null);
    view7f0a02a9 = null;
    view7f0a0346.setOnClickListener(null);
    view7f0a0346 = null;
  }
}
