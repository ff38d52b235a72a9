/*
 * Sets the AboutBankPresenter field of an AboutBankActivity for Dagger. create or the constructor
 * keeps a Provider, and each injectMembers call takes one presenter from it and writes it through
 * inject_presenter.
 */
package ru.cytanex.android.ui.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.AboutBankPresenter;

public final class AboutBankActivity_MembersInjector implements MembersInjector<AboutBankActivity> {
  private final Provider<AboutBankPresenter> _presenterProvider;

  public AboutBankActivity_MembersInjector(Provider<AboutBankPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<AboutBankActivity> create(Provider<AboutBankPresenter> _presenterProvider) {
    return new AboutBankActivity_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(AboutBankActivity instance) {
    // get() is called on every injection, so the activity receives whatever instance the
    // provider's binding hands out at that moment.
    inject_presenter(instance, _presenterProvider.get());
  }

  public static void inject_presenter(AboutBankActivity instance, AboutBankPresenter _presenter) {
    instance._presenter = _presenter;
  }
}
