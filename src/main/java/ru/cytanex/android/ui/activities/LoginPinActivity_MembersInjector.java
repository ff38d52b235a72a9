/*
 * Gives a LoginPinActivity its LoginPinPresenter and SharedPrefs. Both providers come in through
 * create or the constructor, and injectMembers takes one value from each per call. The static
 * inject_presenter and inject_prefs then write the values into the _presenter and _prefs fields.
 */
package ru.cytanex.android.ui.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.LoginPinPresenter;
import ru.cytanex.android.utils.SharedPrefs;

public final class LoginPinActivity_MembersInjector implements MembersInjector<LoginPinActivity> {
  private final Provider<LoginPinPresenter> _presenterProvider;

  private final Provider<SharedPrefs> _prefsProvider;

  public LoginPinActivity_MembersInjector(Provider<LoginPinPresenter> _presenterProvider, Provider<SharedPrefs> _prefsProvider) {
    this._presenterProvider = _presenterProvider;
    this._prefsProvider = _prefsProvider;
  }

  public static MembersInjector<LoginPinActivity> create(Provider<LoginPinPresenter> _presenterProvider, Provider<SharedPrefs> _prefsProvider) {
    return new LoginPinActivity_MembersInjector(_presenterProvider, _prefsProvider);
  }

  @Override
  public void injectMembers(LoginPinActivity instance) {
    inject_presenter(instance, _presenterProvider.get());
    inject_prefs(instance, _prefsProvider.get());
  }

  /**
   * The static setters let one field be set without the other, for example with a presenter
   * obtained outside this injector.
   */
  public static void inject_presenter(LoginPinActivity instance, LoginPinPresenter _presenter) {
    instance._presenter = _presenter;
  }

  public static void inject_prefs(LoginPinActivity instance, SharedPrefs _prefs) {
    instance._prefs = _prefs;
  }
}
