/*
 * Binds the views of a multi-step credit form onto fields of a CreditCreateFragment and sends
 * clicks on the next button to its onNextClick handler. The constructor looks up each view by id
 * inside the given source view and assigns it to the target. It fails at once if a view is missing
 * or has the wrong type. unbind later clears the same fields and the click listener. The two calls
 * pair up: unbind works once per construction, and a second call throws.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.cytanex.android.R;

public class CreditCreateFragment_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can clear the fragment's fields. Setting it to null marks this binding as
   * cleared.
   */
  private CreditCreateFragment target;

  /**
   * Holds the next button itself so that unbind can detach its listener, because
   * target.button_next is set to null before that step.
   */
  private View view2131361975;

  public CreditCreateFragment_ViewBinding(final CreditCreateFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is absent from source or the view is not
    // of the given class. The quoted text names the field in that error.
    target.scroller = Utils.findRequiredViewAsType(source, R.id.scroller, "field 'scroller'", NestedScrollView.class);
    target.step0 = Utils.findRequiredViewAsType(source, R.id.step0, "field 'step0'", LinearLayout.class);
    target.step1 = Utils.findRequiredViewAsType(source, R.id.step1, "field 'step1'", LinearLayout.class);
    target.step2 = Utils.findRequiredViewAsType(source, R.id.step2, "field 'step2'", LinearLayout.class);
    target.step3 = Utils.findRequiredViewAsType(source, R.id.step3, "field 'step3'", LinearLayout.class);
    target.text_details = Utils.findRequiredViewAsType(source, R.id.text_details, "field 'text_details'", TextView.class);
    target.text_consent = Utils.findRequiredViewAsType(source, R.id.text_consent, "field 'text_consent'", TextView.class);
    // The button is looked up once as a plain View, so one object serves both the field and the
    // click listener. castView then checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.button_credit_next, "field 'button_next' and method 'onNextClick'");
    target.button_next = Utils.castView(view, R.id.button_credit_next, "field 'button_next'", Button.class);
    view2131361975 = view;
    // The debouncing listener filters rapid repeat clicks before it forwards a click to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick(p0);
      }
    });
    // Each form input is bound as a pair: the TextInputLayout container and the edit view inside
    // it.
    target.inputSum = Utils.findRequiredViewAsType(source, R.id.step1_input_sum, "field 'inputSum'", TextInputLayout.class);
    target.editSum = Utils.findRequiredViewAsType(source, R.id.step1_edit_sum, "field 'editSum'", TextInputEditText.class);
    target.inputTerm = Utils.findRequiredViewAsType(source, R.id.step1_input_term, "field 'inputTerm'", TextInputLayout.class);
    target.editTerm = Utils.findRequiredViewAsType(source, R.id.step1_edit_term, "field 'editTerm'", TextInputEditText.class);
    target.inputIncome = Utils.findRequiredViewAsType(source, R.id.step1_input_income, "field 'inputIncome'", TextInputLayout.class);
    target.editIncome = Utils.findRequiredViewAsType(source, R.id.step1_edit_income, "field 'editIncome'", TextInputEditText.class);
    target.inputType = Utils.findRequiredViewAsType(source, R.id.step2_input_type, "field 'inputType'", TextInputLayout.class);
    // The type field is bound as an AutoCompleteTextView rather than a TextInputEditText, so it
    // can offer suggestions to pick from.
    target.editType = Utils.findRequiredViewAsType(source, R.id.step2_edit_type, "field 'editType'", AutoCompleteTextView.class);
    target.inputAddress = Utils.findRequiredViewAsType(source, R.id.step2_input_address, "field 'inputAddress'", TextInputLayout.class);
    target.editAddress = Utils.findRequiredViewAsType(source, R.id.step2_edit_address, "field 'editAddress'", TextInputEditText.class);
    target.inputArea = Utils.findRequiredViewAsType(source, R.id.step2_input_area, "field 'inputArea'", TextInputLayout.class);
    target.editArea = Utils.findRequiredViewAsType(source, R.id.step2_edit_area, "field 'editArea'", TextInputEditText.class);
  }

  @Override
  public void unbind() {
    CreditCreateFragment target = this.target;
    // A second unbind on the same binding reaches this guard, because the target was cleared by
    // the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as released even though the rest of the
    // method still uses the local copy.
    this.target = null;

    target.scroller = null;
    target.step0 = null;
    target.step1 = null;
    target.step2 = null;
    target.step3 = null;
    target.text_details = null;
    target.text_consent = null;
    target.button_next = null;
    target.inputSum = null;
    target.editSum = null;
    target.inputTerm = null;
    target.editTerm = null;
    target.inputIncome = null;
    target.editIncome = null;
    target.inputType = null;
    target.editType = null;
    target.inputAddress = null;
    target.editAddress = null;
    target.inputArea = null;
    target.editArea = null;

    // Removing the listener drops the anonymous class's reference to the fragment, so the button
    // can no longer call onNextClick.
    view2131361975.setOnClickListener(null);
    view2131361975 = null;
  }
}
