/*
 * Attaches the views of an AbstractMessageActivity to its fields and clears them again. The
 * one-argument constructor searches the window's decor view, while the two-argument form searches
 * any given view and fails if a required id is missing or has the wrong type. unbind nulls the
 * same eight fields.
 */
package ru.cytanex.android.ui.activities;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.LceLayout;

public class AbstractMessageActivity_ViewBinding implements Unbinder {
  private AbstractMessageActivity target;

  public AbstractMessageActivity_ViewBinding(AbstractMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AbstractMessageActivity_ViewBinding(AbstractMessageActivity target, View source) {
    this.target = target;

    target.textDate = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'textDate'", TextView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.contentMessage = Utils.findRequiredViewAsType(source, R.id.web_message, "field 'contentMessage'", WebView.class);
    target.layoutAttachments = Utils.findRequiredViewAsType(source, R.id.layout_attachments, "field 'layoutAttachments'", ViewGroup.class);
    target.layoutSignatures = Utils.findRequiredViewAsType(source, R.id.layout_signatures, "field 'layoutSignatures'", ViewGroup.class);
    target.btnReply = Utils.findRequiredViewAsType(source, R.id.btn_reply, "field 'btnReply'", Button.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", Button.class);
    target.lce = Utils.findRequiredViewAsType(source, R.id.lce, "field 'lce'", LceLayout.class);
  }

  @Override
  public void unbind() {
    AbstractMessageActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textDate = null;
    target.textTitle = null;
    target.contentMessage = null;
    target.layoutAttachments = null;
    target.layoutSignatures = null;
    target.btnReply = null;
    target.btnSend = null;
    target.lce = null;
  }
}
