/*
 * Connects TAbstractTemplateFragment's fields to views in the inflated layout and wires its click
 * handlers; unbind reverses both. root, proceed and scrollView are looked up as required views,
 * and a missing one throws. The other text views and containers are optional and may stay null.
 * The save and create buttons are found directly, and they get listeners only when present,
 * matching the @Optional handlers. Each click goes through DebouncingOnClickListener.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class TAbstractTemplateFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and used to detect a second unbind.
   */
  private TAbstractTemplateFragment target;

  /**
   * The views that got listeners are kept so that unbind can remove those listeners.
   */
  private View proceedView;
  private View saveTemplateView;
  private View createNewTemplateView;

  public TAbstractTemplateFragment_ViewBinding(TAbstractTemplateFragment target, View source) {
    this.target = target;

    target.error = Utils.findOptionalViewAsType(source, R.id.error, "field 'error'", TextView.class);
    target.subTitle = Utils.findOptionalViewAsType(source, R.id.sub_title, "field 'subTitle'", TextView.class);
    target.stepCounter = Utils.findOptionalViewAsType(source, R.id.step_counter, "field 'stepCounter'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.template_controls_root, "field 'root'", LinearLayout.class);

    View proceedButtonView = Utils.findRequiredView(source, R.id.template_btn_proceed, "field 'proceed'");
    target.proceed = Utils.castView(proceedButtonView, R.id.template_btn_proceed, "field 'proceed'", Button.class);
    proceedView = proceedButtonView;
    proceedButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProceedClick(p0);
      }
    });

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.template_controls_scrollview, "field 'scrollView'", ScrollView.class);
    target.confirmButtonsLayout = Utils.findOptionalViewAsType(source, R.id.confirm_buttons, "field 'confirmButtonsLayout'", ViewGroup.class);
    target.postSignableContent = Utils.findOptionalViewAsType(source, R.id.post_signable_content, "field 'postSignableContent'", LinearLayout.class);

    // A layout without this button leaves the field null and attaches no listener.
    View saveTemplateButtonView = source.findViewById(R.id.save_tempalte);
    target.saveTemplateButton = Utils.castView(saveTemplateButtonView, R.id.save_tempalte, "field 'saveTemplateButton'", Button.class);

    if (saveTemplateButtonView != null) {
      saveTemplateView = saveTemplateButtonView;
      saveTemplateButtonView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSaveTemplate(p0);
        }
      });
    }

    View createNewTemplateButtonView = source.findViewById(R.id.create_new_template);
    target.createNewTemplateButton = Utils.castView(createNewTemplateButtonView, R.id.create_new_template, "field 'createNewTemplateButton'", Button.class);

    if (createNewTemplateButtonView != null) {
      createNewTemplateView = createNewTemplateButtonView;
      createNewTemplateButtonView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCreateNewTemplate(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    TAbstractTemplateFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.error = null;
    target.subTitle = null;
    target.stepCounter = null;
    target.root = null;
    target.proceed = null;
    target.scrollView = null;
    target.confirmButtonsLayout = null;
    target.postSignableContent = null;
    target.saveTemplateButton = null;
    target.createNewTemplateButton = null;

    // proceedView is always set by the constructor because the proceed button is required, so it
    // needs no null check.
    proceedView.setOnClickListener(null);
    proceedView = null;

    if (saveTemplateView != null) {
      saveTemplateView.setOnClickListener(null);
      saveTemplateView = null;
    }

    if (createNewTemplateView != null) {
      createNewTemplateView.setOnClickListener(null);
      createNewTemplateView = null;
    }
  }
}
