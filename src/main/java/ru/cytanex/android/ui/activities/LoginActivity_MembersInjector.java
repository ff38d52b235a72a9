/*
 * Sets the two injected fields of a LoginActivity, _presenter and _prefs, each from its own
 * Provider. injectMembers asks each provider once per call, the presenter first and then the
 * prefs.
 */
package ru.cytanex.android.ui.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.LoginPresenter;
import ru.cytanex.android.utils.SharedPrefs;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<LoginPresenter> _presenterProvider;

  private final Provider<SharedPrefs> _prefsProvider;

  public LoginActivity_MembersInjector(Provider<LoginPresenter> _presenterProvider, Provider<SharedPrefs> _prefsProvider) {
    this._presenterProvider = _presenterProvider;
    this._prefsProvider = _prefsProvider;
  }

  public static MembersInjector<LoginActivity> create(Provider<LoginPresenter> _presenterProvider, Provider<SharedPrefs> _prefsProvider) {
    return new LoginActivity_MembersInjector(_presenterProvider, _prefsProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    inject_presenter(instance, _presenterProvider.get());
    // LoginActivity.onCreate reads _prefs right after injection to choose between the PIN screen
    // and the login form, so both fields must be set before the inject call returns.
    inject_prefs(instance, _prefsProvider.get());
  }

  public static void inject_presenter(LoginActivity instance, LoginPresenter _presenter) {
    instance._presenter = _presenter;
  }

  public static void inject_prefs(LoginActivity instance, SharedPrefs _prefs) {
    instance._prefs = _prefs;
  }
}
