/*
 * Butter Knife binding for StartingActivity. The constructor finds each @BindView view in the
 * given root, stores it on the activity, and wires each button's click to the matching @OnClick
 * handler. It keeps its own reference to each clickable view so that unbind can clear the
 * activity's fields and remove the listeners. unbind may run once; after that the target is null
 * and a second call throws.
 */
package ru.cytanex.android.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.TFButton;

public class StartingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the bindings as already released.
   */
  private StartingActivity target;

  private View  registerClickView;
  private View  loginClickView;
  private View  policyClickView;
  private View  securityClickView;
  private View  aboutClickView;
  private View  newsClickView;
  private View  ratesClickView;
  private View  addressClickView;

  public StartingActivity_ViewBinding(StartingActivity target) {
    // Binding against an activity uses its window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public StartingActivity_ViewBinding(final StartingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
    // TextView. A layout change that drops or retypes a view therefore fails here, at bind time.
    target.mTextVersion = Utils.findRequiredViewAsType(source, R.id.text_version, "field 'mTextVersion'", TextView.class);
    View view;
    // The description string names the field and method in the error thrown when the id is absent.
    view = Utils.findRequiredView(source, R.id.button_register, "field 'registerButton' and method 'onRegisterClick'");
    target.registerButton = Utils.castView(view, R.id.button_register, "field 'registerButton'", TFButton.class);
    registerClickView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap delivers one call to onRegisterClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClick(p0);
      }
    });
    // Each remaining button repeats the same steps: find the view, cast it to TFButton, keep it
    // for unbind, and attach a debounced listener that calls its handler.
    view = Utils.findRequiredView(source, R.id.button_login, "field 'loginButton' and method 'onLoginClick'");
    target.loginButton = Utils.castView(view, R.id.button_login, "field 'loginButton'", TFButton.class);
    loginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_policy, "field 'policyLinkView' and method 'onPolicyClick'");
    target.policyLinkView = Utils.castView(view, R.id.button_policy, "field 'policyLinkView'", TFButton.class);
    policyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPolicyClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_security, "field 'securityLinkView' and method 'onSecurityClick'");
    target.securityLinkView = Utils.castView(view, R.id.button_security, "field 'securityLinkView'", TFButton.class);
    securityClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSecurityClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_about, "field 'aboutButton' and method 'onAboutClick'");
    target.aboutButton = Utils.castView(view, R.id.button_about, "field 'aboutButton'", TFButton.class);
    aboutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_news, "field 'newsButton' and method 'onNewsClick'");
    target.newsButton = Utils.castView(view, R.id.button_news, "field 'newsButton'", TFButton.class);
    newsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_rates, "field 'ratesButton' and method 'onRatesClick'");
    target.ratesButton = Utils.castView(view, R.id.button_rates, "field 'ratesButton'", TFButton.class);
    ratesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRatesClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_address, "field 'addressButton' and method 'onAddressClick'");
    target.addressButton = Utils.castView(view, R.id.button_address, "field 'addressButton'", TFButton.class);
    addressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddressClick(p0);
      }
    });
    // The image has no click handler, so only the field is bound.
    target.startImage = Utils.findRequiredViewAsType(source, R.id.image_start, "field 'startImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    StartingActivity target = this.target;
    // Guards against a second unbind, because the first call cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextVersion = null;
    target.registerButton = null;
    target.loginButton = null;
    target.policyLinkView = null;
    target.securityLinkView = null;
    target.aboutButton = null;
    target.newsButton = null;
    target.ratesButton = null;
    target.addressButton = null;
    target.startImage = null;

    // Listeners are removed from the kept views as well, because each anonymous listener holds the
    // target activity.
    registerClickView.setOnClickListener(null);
    registerClickView = null;
    loginClickView.setOnClickListener(null);
    loginClickView = null;
    policyClickView.setOnClickListener(null);
    policyClickView = null;
    securityClickView.setOnClickListener(null);
    securityClickView = null;
    aboutClickView.setOnClickListener(null);
    aboutClickView = null;
    newsClickView.setOnClickListener(null);
    newsClickView = null;
    ratesClickView.setOnClickListener(null);
    ratesClickView = null;
    addressClickView.setOnClickListener(null);
    addressClickView = null;
  }
}
