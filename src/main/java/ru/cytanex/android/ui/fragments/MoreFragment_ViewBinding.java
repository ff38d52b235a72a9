package ru.cytanex.android.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.MoreButton;

/**
 * Binds every view by id from the inflated layout and wires the click handlers. A missing id or a
 * wrong view type throws during construction.
 */
public class MoreFragment_ViewBinding implements Unbinder {
  private MoreFragment target;

  /**
   * Kept only so that unbind can remove the click listeners.
   */
  private View durationView;
  private View setLoginView;
  private View pinCodeView;
  private View fingerPrintView;
  private View sbpSettingsView;
  private View templatesView;
  private View messagesView;
  private View callbackView;
  private View requestsView;
  private View ratesView;
  private View newsView;
  private View addressesView;
  private View exitView;

  public MoreFragment_ViewBinding(final MoreFragment target, View source) {
    this.target = target;

    View view;
    target.nameText = Utils.findRequiredViewAsType(source, R.id.more_name_text, "field 'nameText'", TextView.class);
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.more_phone_text, "field 'phoneText'", TextView.class);
    target.emailText = Utils.findRequiredViewAsType(source, R.id.more_email_text, "field 'emailText'", TextView.class);
    target.messagesCountText = Utils.findRequiredViewAsType(source, R.id.more_messages_badge, "field 'messagesCountText'", TextView.class);
    // A field and a click handler share one lookup, so the view is found once and then cast to
    // MoreButton.
    view = Utils.findRequiredView(source, R.id.more_duration_button, "field 'durationButton' and method 'onDurationClick'");
    target.durationButton = Utils.castView(view, R.id.more_duration_button, "field 'durationButton'", MoreButton.class);
    durationView = view;
    // Debouncing listeners drop rapid repeated clicks, so one tap leads to one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDurationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.more_set_login_button, "field 'setLoginButton' and method 'onSetLoginClick'");
    target.setLoginButton = Utils.castView(view, R.id.more_set_login_button, "field 'setLoginButton'", MoreButton.class);
    setLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSetLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.more_pin_code_button, "field 'pinCodeButton' and method 'onPinCodeClick'");
    target.pinCodeButton = Utils.castView(view, R.id.more_pin_code_button, "field 'pinCodeButton'", MoreButton.class);
    pinCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPinCodeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.more_finger_print_button, "field 'fingerPrintButton' and method 'onFingerPrintClick'");
    target.fingerPrintButton = Utils.castView(view, R.id.more_finger_print_button, "field 'fingerPrintButton'", MoreButton.class);
    fingerPrintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFingerPrintClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.more_sbp_settings_button, "field 'sbpSettingsButton' and method 'onSbpSettingsClick'");
    target.sbpSettingsButton = Utils.castView(view, R.id.more_sbp_settings_button, "field 'sbpSettingsButton'", MoreButton.class);
    sbpSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSbpSettingsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.more_templates_button, "field 'templatesButton' and method 'onTemplatesClick'");
    target.templatesButton = Utils.castView(view, R.id.more_templates_button, "field 'templatesButton'", MoreButton.class);
    templatesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTemplatesClick();
      }
    });
    // The container is bound only as a field; its clicks come from the separate messages button.
    target.messagesContainer = Utils.findRequiredView(source, R.id.more_messages_container, "field 'messagesContainer'");
    // The buttons from here on have click handlers but no field on the fragment.
    view = Utils.findRequiredView(source, R.id.more_messages_button, "method 'onMessagesClick'");
    messagesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMessagesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.more_callback_button, "method 'onCallbackClick'");
    callbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCallbackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.more_requests_button, "method 'onRequestsClick'");
    requestsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRequestsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.more_rates_button, "method 'onRatesClick'");
    ratesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRatesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.more_news_button, "method 'onNewsClick'");
    newsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNewsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.more_addresses_button, "method 'onAddressClick'");
    addressesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddressClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.more_exit_button, "method 'onExit'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExit();
      }
    });
  }

  @Override
  public void unbind() {
    MoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views it no longer owns.
    target.nameText = null;
    target.phoneText = null;
    target.emailText = null;
    target.messagesCountText = null;
    target.durationButton = null;
    target.setLoginButton = null;
    target.pinCodeButton = null;
    target.fingerPrintButton = null;
    target.sbpSettingsButton = null;
    target.templatesButton = null;
    target.messagesContainer = null;

    // Removing the listeners keeps these views from calling into the fragment after unbinding.
    durationView.setOnClickListener(null);
    durationView = null;
    setLoginView.setOnClickListener(null);
    setLoginView = null;
    pinCodeView.setOnClickListener(null);
    pinCodeView = null;
    fingerPrintView.setOnClickListener(null);
    fingerPrintView = null;
    sbpSettingsView.setOnClickListener(null);
    sbpSettingsView = null;
    templatesView.setOnClickListener(null);
    templatesView = null;
    messagesView.setOnClickListener(null);
    messagesView = null;
    callbackView.setOnClickListener(null);
    callbackView = null;
    requestsView.setOnClickListener(null);
    requestsView = null;
    ratesView.setOnClickListener(null);
    ratesView = null;
    newsView.setOnClickListener(null);
    newsView = null;
    addressesView.setOnClickListener(null);
    addressesView = null;
    exitView.setOnClickListener(null);
    exitView = null;
  }
}
