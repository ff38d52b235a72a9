/*
 * Wires the views of a CreateMessageActivity with ButterKnife. The constructor looks up each
 * required view by id, casts it into the activity's fields and gives four of them click listeners
 * that call the activity's handlers. unbind nulls those fields and removes the listeners. A lookup
 * that finds no view, or a view of the wrong type, fails in the constructor, so the layout must
 * contain every id used here.
 */
package ru.cytanex.android.ui.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.LceLayout;
import ru.cytanex.android.ui.widgets.PmEditField;
import ru.cytanex.android.ui.widgets.PmSpinner;
import ru.cytanex.android.ui.widgets.TFButton;

public class CreateMessageActivity_ViewBinding implements Unbinder {
  private CreateMessageActivity target;

  /**
   * The four view fields hold the clickable views and are read only by unbind, which still reaches
   * them after the activity's own fields are nulled.
   */
  private View view7f0c01a9;

  private View view7f0c01ac;

  private View view7f0c01ad;

  private View view7f0c01aa;

  public CreateMessageActivity_ViewBinding(CreateMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous click listeners call its handler methods.
   */
  @SuppressWarnings("unchecked")
  public CreateMessageActivity_ViewBinding(final CreateMessageActivity target, View source) {
    this.target = target;

    View view;
    target.spinnerAccount = Utils.findRequiredViewAsType(source, R.id.spinner_account, "field 'spinnerAccount'", PmSpinner.class);
    target.spinnerCategory = Utils.findRequiredViewAsType(source, R.id.spinner_category, "field 'spinnerCategory'", PmSpinner.class);
    target.fieldSubject = Utils.findRequiredViewAsType(source, R.id.pm_ed_title, "field 'fieldSubject'", PmEditField.class);
    target.fieldContent = Utils.findRequiredViewAsType(source, R.id.pm_ed_message, "field 'fieldContent'", PmEditField.class);
    target.layoutAttachments = Utils.findRequiredViewAsType(source, R.id.layout_attachments, "field 'layoutAttachments'", ViewGroup.class);
    target.attachmentsTitle = Utils.findRequiredViewAsType(source, R.id.text_attachments_title, "field 'attachmentsTitle'", TextView.class);
    // One lookup serves both the field and the click handler. castView checks the type, and the
    // description names both, so an error reports which field and method needed the view.
    view = Utils.findRequiredView(source, R.id.image_attachment, "field 'imageAttachment' and method 'onButtonAddAttachment'");
    target.imageAttachment = Utils.castView(view, R.id.image_attachment, "field 'imageAttachment'", ImageView.class);
    view7f0c01aa = view;
    // DebouncingOnClickListener ignores a click that comes too soon after a previous one, so a
    // fast double tap calls onButtonAddAttachment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonAddAttachment();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_attachments, "field 'btnAttachments' and method 'onButtonAttachmentsClick'");
    // btnAttachments is typed as a plain View, so no cast is done.
    target.btnAttachments = view;
    view7f0c01a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonAttachmentsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onButtonContinueClick'");
    target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", TFButton.class);
    view7f0c01ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonContinueClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onButtonSendClick'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", TFButton.class);
    view7f0c01ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonSendClick();
      }
    });
    target.lce = Utils.findRequiredViewAsType(source, R.id.lce, "field 'lce'", LceLayout.class);
  }

  @Override
  public void unbind() {
    CreateMessageActivity target = this.target;
    // A second unbind throws here, since target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinnerAccount = null;
    target.spinnerCategory = null;
    target.fieldSubject = null;
    target.fieldContent = null;
    target.layoutAttachments = null;
    target.attachmentsTitle = null;
    target.imageAttachment = null;
    target.btnAttachments = null;
    target.btnContinue = null;
    target.btnSend = null;
    target.lce = null;

    // Removing the listeners drops the anonymous classes' reference to the activity, which the
    // views would otherwise keep holding.
    view7f0c01aa.setOnClickListener(null);
    view7f0c01aa = null;
    view7f0c01a9.setOnClickListener(null);
    view7f0c01a9 = null;
    view7f0c01ac.setOnClickListener(null);
    view7f0c01ac = null;
    view7f0c01ad.setOnClickListener(null);
    view7f0c01ad = null;
  }
}
