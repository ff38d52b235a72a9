/*
 * Links CurrencyExchangeViewFragment to its inflated layout. The constructor finds the five text
 * views and the repeat button by id, stores them in the fragment, and connects the repeat,
 * document and copy buttons to the fragment's click handlers. unbind undoes this by clearing those
 * fields and listeners, and it can run only once.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.CurrencyTextView;

public class CurrencyExchangeViewFragment_ViewBinding implements Unbinder {
  private CurrencyExchangeViewFragment target;

  /**
   * Button views are kept here so unbind can remove their listeners. The document and copy buttons
   * have no field in the fragment.
   */
  private View btnRepeatView;

  private View btnDocView;

  private View btnCopyView;

  public CurrencyExchangeViewFragment_ViewBinding(CurrencyExchangeViewFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is of a different type. The string names the field
    // in that error message.
    target.textAccountDebit = Utils.findRequiredViewAsType(source, R.id.text_account_debit, "field 'textAccountDebit'", TextView.class);
    target.textAccountCredit = Utils.findRequiredViewAsType(source, R.id.text_account_credit, "field 'textAccountCredit'", TextView.class);
    target.textAmountDebit = Utils.findRequiredViewAsType(source, R.id.text_amount_debit, "field 'textAmountDebit'", CurrencyTextView.class);
    target.textAmountCredit = Utils.findRequiredViewAsType(source, R.id.text_amount_credit, "field 'textAmountCredit'", CurrencyTextView.class);
    target.textRateInfo = Utils.findRequiredViewAsType(source, R.id.text_rate_info, "field 'textRateInfo'", TextView.class);
    // The repeat button is both a bound field and a click target, so it is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.btn_repeat, "field 'btnRepeat' and method 'onBtnRepeatClick'");
    target.btnRepeat = Utils.castView(view, R.id.btn_repeat, "field 'btnRepeat'", TextView.class);
    btnRepeatView = view;
    // ButterKnife's debouncing listener ignores a click that arrives right after another one, so a
    // double tap runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnRepeatClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_doc, "method 'onDocClick'");
    btnDocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDocClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_copy, "method 'onBtnCopyClick'");
    btnCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCopyClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CurrencyExchangeViewFragment target = this.target;
    // A second unbind throws instead of quietly clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textAccountDebit = null;
    target.textAccountCredit = null;
    target.textAmountDebit = null;
    target.textAmountCredit = null;
    target.textRateInfo = null;
    target.btnRepeat = null;

    // Removing the listeners stops the old views from calling back into the fragment.
    btnRepeatView.setOnClickListener(null);
    btnRepeatView = null;
    btnDocView.setOnClickListener(null);
    btnDocView = null;
    btnCopyView.setOnClickListener(null);
    btnCopyView = null;
  }
}
