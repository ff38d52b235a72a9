/*
 * Connects PetitionViewFragment's view fields and click handlers to the inflated layout. The
 * constructor looks up each id in the source view, casts it, assigns it to the target, and routes
 * clicks on the redact and document buttons to onRedactClick and onDocClick. unbind can run only
 * once; it clears every field and removes both click listeners so the views no longer refer to the
 * fragment.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.CurrencyTextView;
import ru.cytanex.android.ui.widgets.TFTextView;

public class PetitionViewFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a later unbind call detects that the bindings are already
   * cleared.
   */
  private PetitionViewFragment target;

  /**
   * Kept only so that unbind can remove the click listener.
   */
  private View redactButtonView;

  /**
   * The document button has no field in the fragment, so this reference is the only one unbind can
   * use to clear its listener.
   */
  private View docButtonView;

  public PetitionViewFragment_ViewBinding(PetitionViewFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is missing from the layout;
    // this one view becomes both the btnRepeat field and the onRedactClick source.
    view = Utils.findRequiredView(source, R.id.petition_button_redact, "field 'btnRepeat' and method 'onRedactClick'");
    target.btnRepeat = Utils.castView(view, R.id.petition_button_redact, "field 'btnRepeat'", ImageView.class);
    redactButtonView = view;
    // The debouncing listener filters rapid repeated clicks before it calls the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRedactClick(clicked);
      }
    });
    target.btnSignContainer = Utils.findRequiredView(source, R.id.petition_button_sign_container, "field 'btnSignContainer'");
    target.btnDocContainer = Utils.findRequiredView(source, R.id.petition_button_doc_container, "field 'btnDocContainer'");
    target.btnRedactContainer = Utils.findRequiredView(source, R.id.petition_button_redact_container, "field 'btnRedactContainer'");
    // findRequiredViewAsType does the lookup and the cast to the given class in one step.
    target.btnRedactText = Utils.findRequiredViewAsType(source, R.id.petition_button_redact_text, "field 'btnRedactText'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.operation_text_state_white, "field 'state'", TextView.class);
    target.imgState = Utils.findRequiredViewAsType(source, R.id.operation_image_state, "field 'imgState'", ImageView.class);
    target.listSigns = Utils.findRequiredViewAsType(source, R.id.operation_list_signs, "field 'listSigns'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.operation_scroll_container, "field 'scrollView'", NestedScrollView.class);
    target.operationFields = Utils.findRequiredViewAsType(source, R.id.operation_fields, "field 'operationFields'", ViewGroup.class);
    target.payeeFields = Utils.findRequiredViewAsType(source, R.id.payee_fields, "field 'payeeFields'", ViewGroup.class);
    target.taxFields = Utils.findRequiredViewAsType(source, R.id.operation_tax_fields, "field 'taxFields'", ViewGroup.class);
    target.mAmount = Utils.findRequiredViewAsType(source, R.id.operation_value, "field 'mAmount'", CurrencyTextView.class);
    target.operationTimeoutHeader = Utils.findRequiredViewAsType(source, R.id.operation_timeout_header, "field 'operationTimeoutHeader'", TFTextView.class);
    target.operationTimeout = Utils.findRequiredViewAsType(source, R.id.operation_timeout, "field 'operationTimeout'", TFTextView.class);
    target.operationRedirect = Utils.findRequiredViewAsType(source, R.id.operation_redirect, "field 'operationRedirect'", TFTextView.class);
    target.stateSubContainer = Utils.findRequiredViewAsType(source, R.id.state_sub_container, "field 'stateSubContainer'", LinearLayout.class);
    target.operationImageStateSub = Utils.findRequiredViewAsType(source, R.id.operation_image_state_sub, "field 'operationImageStateSub'", ImageView.class);
    target.operationTextStateSub = Utils.findRequiredViewAsType(source, R.id.operation_text_state_sub, "field 'operationTextStateSub'", TFTextView.class);
    target.signPetitionText = Utils.findRequiredViewAsType(source, R.id.sign_petition_text, "field 'signPetitionText'", TFTextView.class);
    target.signPetitionBtn = Utils.findRequiredViewAsType(source, R.id.sign_petition_button, "field 'signPetitionBtn'", ImageView.class);
    // The document button is looked up only to attach its click handler.
    view = Utils.findRequiredView(source, R.id.petition_button_doc, "method 'onDocClick'");
    docButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDocClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PetitionViewFragment target = this.target;
    // A second call throws instead of running the cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRepeat = null;
    target.btnSignContainer = null;
    target.btnDocContainer = null;
    target.btnRedactContainer = null;
    target.btnRedactText = null;
    target.state = null;
    target.imgState = null;
    target.listSigns = null;
    target.scrollView = null;
    target.operationFields = null;
    target.payeeFields = null;
    target.taxFields = null;
    target.mAmount = null;
    target.operationTimeoutHeader = null;
    target.operationTimeout = null;
    target.operationRedirect = null;
    target.stateSubContainer = null;
    target.operationImageStateSub = null;
    target.operationTextStateSub = null;
    target.signPetitionText = null;
    target.signPetitionBtn = null;

    // Removing the listeners drops the last references from these views back to the fragment.
    redactButtonView.setOnClickListener(null);
    redactButtonView = null;
    docButtonView.setOnClickListener(null);
    docButtonView = null;
  }
}
