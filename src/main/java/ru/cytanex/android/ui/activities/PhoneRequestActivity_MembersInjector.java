/*
 * Fills the presenter field of a PhoneRequestActivity from a Dagger provider. create or the
 * constructor keeps the provider, and each injectMembers call takes one presenter from it and
 * stores it through inject_presenter.
 */
package ru.cytanex.android.ui.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.PhoneRequestPresenter;

public final class PhoneRequestActivity_MembersInjector implements MembersInjector<PhoneRequestActivity> {
  private final Provider<PhoneRequestPresenter> _presenterProvider;

  public PhoneRequestActivity_MembersInjector(Provider<PhoneRequestPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<PhoneRequestActivity> create(Provider<PhoneRequestPresenter> _presenterProvider) {
    return new PhoneRequestActivity_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(PhoneRequestActivity instance) {
    inject_presenter(instance, _presenterProvider.get());
  }

  /**
   * Static, so a presenter already in hand can be set without a provider; a null presenter is
   * stored as is.
   */
  public static void inject_presenter(PhoneRequestActivity instance, PhoneRequestPresenter _presenter) {
    instance._presenter = _presenter;
  }
}
