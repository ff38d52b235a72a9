/*
 * Connects AbstractSignActivity's annotated fields and click handlers to the views of its layout,
 * and undoes that on unbind. Required lookups (sign_content, edit_code, hint, layout_code, both
 * content containers and btn_retry) throw when the view is missing. Optional lookups leave the
 * field null, which is why the activity null-checks the fee views and mCurrencyText. Click
 * listeners are debounced and forward to onProceedClick, onCancelClick and onRetryClick, and the
 * clicked views are kept in fields so that unbind can remove their listeners.
 */
package ru.cytanex.android.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.CurrencyTextView;
import ru.cytanex.android.ui.widgets.TFTextView;

public class AbstractSignActivity_ViewBinding implements Unbinder {
  private AbstractSignActivity target;

  private View view7f0a00a4;

  private View view7f0a0096;

  private View view7f0a00ab;

  /**
   * Searches from the window's decor view, so the content view must already be set.
   */
  public AbstractSignActivity_ViewBinding(AbstractSignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AbstractSignActivity_ViewBinding(final AbstractSignActivity target, View source) {
    this.target = target;

    View view;
    target.content = Utils.findRequiredViewAsType(source, R.id.sign_content, "field 'content'", RelativeLayout.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
    target.feeTextAbs = Utils.findOptionalViewAsType(source, R.id.fee_text_abs, "field 'feeTextAbs'", TextView.class);
    // The fee containers use a plain findViewById, so they are simply null when the layout lacks
    // them.
    target.feeAbsContainer = source.findViewById(R.id.fee_abs_container);
    target.feeContainer = source.findViewById(R.id.fee_container);
    target.feeText = Utils.findOptionalViewAsType(source, R.id.fee_text, "field 'feeText'", TextView.class);
    target.fee = Utils.findOptionalViewAsType(source, R.id.fee_amount, "field 'fee'", CurrencyTextView.class);
    target.mCurrencyText = Utils.findOptionalViewAsType(source, R.id.pay, "field 'mCurrencyText'", CurrencyTextView.class);
    target.subTitle = Utils.findOptionalViewAsType(source, R.id.sub_title, "field 'subTitle'", TextView.class);
    target.editCodeTitle = Utils.findRequiredViewAsType(source, R.id.hint, "field 'editCodeTitle'", TFTextView.class);
    target.layoutCode = Utils.findRequiredViewAsType(source, R.id.layout_code, "field 'layoutCode'", TextInputLayout.class);
    target.signableContent = Utils.findRequiredViewAsType(source, R.id.signable_content, "field 'signableContent'", LinearLayout.class);
    target.postSignableContent = Utils.findRequiredViewAsType(source, R.id.post_signable_content, "field 'postSignableContent'", LinearLayout.class);
    // btn_proceed and btn_cancel may be absent from the layout; a listener is attached and the
    // view remembered only when it is found.
    view = source.findViewById(R.id.btn_proceed);
    if (view != null) {
      view7f0a00a4 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onProceedClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.btn_cancel);
    if (view != null) {
      view7f0a0096 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCancelClick(p0);
        }
      });
    }
    // btn_retry is required, so a missing view throws here.
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'onRetryClick'");
    view7f0a00ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryClick(p0);
      }
    });
  }

  /**
   * Can run only once, and a second call throws. It nulls every bound field so the activity no
   * longer holds the views.
   */
  @Override
  public void unbind() {
    AbstractSignActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.editCode = null;
    target.feeTextAbs = null;
    target.feeAbsContainer = null;
    target.feeContainer = null;
    target.feeText = null;
    target.fee = null;
    target.mCurrencyText = null;
    target.subTitle = null;
    target.editCodeTitle = null;
    target.layoutCode = null;
    target.signableContent = null;
    target.postSignableContent = null;

    // The optional buttons are cleared only if they were found, while btn_retry was always bound
    // in the constructor.
    if (view7f0a00a4 != null) {
      view7f0a00a4.setOnClickListener(null);
      view7f0a00a4 = null;
    }
    if (view7f0a0096 != null) {
      view7f0a0096.setOnClickListener(null);
      view7f0a0096 = null;
    }
    view7f0a00ab.setOnClickListener(null);
    view7f0a00ab = null;
  }
}
