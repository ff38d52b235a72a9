/*
 * Extends the base message binding with the reply button. The superclass binds the shared views
 * first, then btn_reply, which must exist, gets a debounced listener that calls
 * onButtonReplyClick. unbind throws if it has already run, removes that listener and then lets the
 * superclass clear its own bindings.
 */
package ru.cytanex.android.ui.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class BankMessageActivity_ViewBinding extends AbstractMessageActivity_ViewBinding {
  private BankMessageActivity target;

  private View view7f0a00aa;

  public BankMessageActivity_ViewBinding(BankMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BankMessageActivity_ViewBinding(final BankMessageActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_reply, "method 'onButtonReplyClick'");
    view7f0a00aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonReplyClick();
      }
    });
  }

  @Override
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f0a00aa.setOnClickListener(null);
    view7f0a00aa = null;

    super.unbind();
  }
}
