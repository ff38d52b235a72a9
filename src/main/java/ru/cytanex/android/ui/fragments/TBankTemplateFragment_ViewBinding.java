/*
 * Extends the base binding with the required request button, which calls onRequestClick, and
 * throws if the layout lacks it. unbind clears this class's own field and listener, then delegates
 * to the base unbind.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class TBankTemplateFragment_ViewBinding extends TAbstractTemplateFragment_ViewBinding {
  /**
   * Kept apart from the base target so that this class can detect a second unbind on its own.
   */
  private TBankTemplateFragment target;

  private View requestView;

  public TBankTemplateFragment_ViewBinding(TBankTemplateFragment target, View source) {
    super(target, source);

    this.target = target;

    View view = Utils.findRequiredView(source, R.id.template_btn_request, "field 'request' and method 'onRequestClick'");
    target.request = Utils.castView(view, R.id.template_btn_request, "field 'request'", Button.class);
    requestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRequestClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TBankTemplateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.request = null;

    requestView.setOnClickListener(null);
    requestView = null;

    // Called last; because this class already throws on a second call, the base check is reached
    // only once.
    super.unbind();
  }
}
