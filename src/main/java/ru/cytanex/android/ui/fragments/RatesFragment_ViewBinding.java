/*
 * Connects RatesFragment's view fields and its exchange click to views from an inflated layout,
 * and later undoes that link. The constructor looks up each view by id and assigns it to the
 * matching field, failing if a required view is absent or has the wrong type. unbind clears the
 * fields and the click listener and may be called only once per binding.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class RatesFragment_ViewBinding implements Unbinder {
  private RatesFragment target;

  /**
   * Kept so unbind can detach the listener this binding set.
   */
  private View exchangeButton;

  @UiThread
  public RatesFragment_ViewBinding(final RatesFragment target, View source) {
    this.target = target;

    View view;
    target.listBank = Utils.findRequiredViewAsType(source, R.id.list, "field 'listBank'", RecyclerView.class);
    target.listCross = Utils.findRequiredViewAsType(source, R.id.listCross, "field 'listCross'", RecyclerView.class);
    target.listCb = Utils.findRequiredViewAsType(source, R.id.listCb, "field 'listCb'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    target.textDate = Utils.findRequiredViewAsType(source, R.id.text_rates_cb_date, "field 'textDate'", TextView.class);
    target.btnConverter = Utils.findRequiredView(source, R.id.btn_rates_converter, "field 'btnConverter'");
    target.transferButton = Utils.findRequiredView(source, R.id.exchangeContainer, "field 'transferButton'");
    target.centerDelimeter = Utils.findRequiredView(source, R.id.center_delimeter, "field 'centerDelimeter'");
    view = Utils.findRequiredView(source, R.id.exchange, "method 'exchangeClick'");
    exchangeButton = view;
    // The debouncing listener drops repeated clicks until its posted re-enable runs on the main
    // thread, so a rapid double tap calls exchangeClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exchangeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RatesFragment target = this.target;
    // A second call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listBank = null;
    target.listCross = null;
    target.listCb = null;
    target.empty = null;
    target.textDate = null;
    target.btnConverter = null;
    target.transferButton = null;
    target.centerDelimeter = null;

    // Removing the listener stops the view from holding a reference to the fragment.
    exchangeButton.setOnClickListener(null);
    exchangeButton = null;
  }
}
