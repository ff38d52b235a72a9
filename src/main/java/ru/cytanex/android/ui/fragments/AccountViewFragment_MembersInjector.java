/*
 * Supplies an AccountViewFragment with its presenter. injectMembers fetches one from the provider
 * on each call and passes it to inject_presenter, which assigns the fragment's public _presenter
 * field.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.AccountViewPresenter;

public final class AccountViewFragment_MembersInjector implements MembersInjector<AccountViewFragment> {
  private final Provider<AccountViewPresenter> _presenterProvider;

  public AccountViewFragment_MembersInjector(Provider<AccountViewPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<AccountViewFragment> create(Provider<AccountViewPresenter> _presenterProvider) {
    return new AccountViewFragment_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(AccountViewFragment instance) {
    inject_presenter(instance, _presenterProvider.get());
  }

  /**
   * Static, so the field can be assigned without building an injector; any presenter already there
   * is replaced.
   */
  public static void inject_presenter(AccountViewFragment instance, AccountViewPresenter _presenter) {
    instance._presenter = _presenter;
  }
}
