/*
 * Dagger member injector for UserPaymentsFragment that holds a Provider of UserPaymentsPresenter
 * and, on injectMembers, stores one presenter from it in the fragment's _presenter field via
 * inject_presenter.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.UserPaymentsPresenter;

public final class UserPaymentsFragment_MembersInjector implements MembersInjector<UserPaymentsFragment> {
  private final Provider<UserPaymentsPresenter> _presenterProvider;

  public UserPaymentsFragment_MembersInjector(Provider<UserPaymentsPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<UserPaymentsFragment> create(Provider<UserPaymentsPresenter> _presenterProvider) {
    // Static factory equal to the constructor; it keeps the provider and does not call it yet.
    return new UserPaymentsFragment_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(UserPaymentsFragment instance) {
    inject_presenter(instance, _presenterProvider.get());
  }

  public static void inject_presenter(UserPaymentsFragment instance, UserPaymentsPresenter _presenter) {
    instance._presenter = _presenter;
  }
}
