/*
 * Binds the calculator fragment's views and wires the sum field to two handlers: editor actions go
 * to onEditorAction and each text change goes to onSumChanged. Clicks on the exchange view go to
 * exchangeClick. A lookup throws if a required view is missing or has the wrong type. unbind
 * clears the fields and removes each listener that was added, and calling it twice throws.
 */
package ru.cytanex.android.ui.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.CustomLayout;
import ru.cytanex.android.ui.widgets.SumEditText;

public class CurrencyCalcFragment_ViewBinding implements Unbinder {
  private CurrencyCalcFragment target;

  /**
   * The exchange view is stored so that unbind can remove its click listener.
   */
  private View view2131362175;

  private View view2131362717;

  /**
   * The same watcher instance is kept, because removeTextChangedListener needs the exact object
   * that was added.
   */
  private TextWatcher view2131362717TextWatcher;

  public CurrencyCalcFragment_ViewBinding(final CurrencyCalcFragment target, View source) {
    this.target = target;

    View view;
    target.blobsContainer = Utils.findRequiredViewAsType(source, R.id.blobs, "field 'blobsContainer'", CustomLayout.class);
    target.calculatedResult = Utils.findRequiredViewAsType(source, R.id.calculated_result, "field 'calculatedResult'", RecyclerView.class);
    // One lookup serves the field and both listeners, so every part refers to the same view.
    view = Utils.findRequiredView(source, R.id.sum, "field 'sum', method 'onEditorAction', and method 'onSumChanged'");
    target.sum = Utils.castView(view, R.id.sum, "field 'sum'", SumEditText.class);
    view2131362717 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // castParam converts the listener's TextView argument to the EditText type that the
        // handler declares.
        return target.onEditorAction(Utils.castParam(p0, "onEditorAction", 0, "onEditorAction", 0, EditText.class), p1, p2);
      }
    });
    view2131362717TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged forwards to the fragment; the other two callbacks do nothing. It also
        // fires for text set through setSum.
        target.onSumChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131362717TextWatcher);
    target.offer = Utils.findRequiredViewAsType(source, R.id.offer, "field 'offer'", TextView.class);
    // exchangeButton binds the container view, which the fragment hides. The click is bound
    // separately on the exchange view inside it.
    target.exchangeButton = Utils.findRequiredView(source, R.id.exchangeContainer, "field 'exchangeButton'");
    target.exchDate = Utils.findRequiredViewAsType(source, R.id.exch_date, "field 'exchDate'", TextView.class);
    target.exchTime = Utils.findRequiredViewAsType(source, R.id.exch_time, "field 'exchTime'", TextView.class);
    // The exchange view has no field; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.exchange, "method 'exchangeClick'");
    view2131362175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exchangeClick();
      }
    });
  }

  @Override
  public void unbind() {
    CurrencyCalcFragment target = this.target;
    // Reached on a second unbind, after the first one has cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blobsContainer = null;
    target.calculatedResult = null;
    target.sum = null;
    target.offer = null;
    target.exchangeButton = null;
    target.exchDate = null;
    target.exchTime = null;

    ((TextView) view2131362717).setOnEditorActionListener(null);
    ((TextView) view2131362717).removeTextChangedListener(view2131362717TextWatcher);
    view2131362717TextWatcher = null;
    view2131362717 = null;

    view2131362175.setOnClickListener(null);
    view2131362175 = null;
  }
}
