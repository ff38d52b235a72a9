/*
 * Supplies an AccountStatementFragment with its presenter. injectMembers takes a presenter from
 * the provider on each call and passes it to inject_presenter, which writes it into the fragment's
 * public _presenter field.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.AccountStatementPresenter;

public final class AccountStatementFragment_MembersInjector implements MembersInjector<AccountStatementFragment> {
  private final Provider<AccountStatementPresenter> _presenterProvider;

  public AccountStatementFragment_MembersInjector(Provider<AccountStatementPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<AccountStatementFragment> create(Provider<AccountStatementPresenter> _presenterProvider) {
    return new AccountStatementFragment_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(AccountStatementFragment instance) {
    inject_presenter(instance, _presenterProvider.get());
  }

  /**
   * Static, so the field can be set without building an injector; any presenter already in the
   * field is replaced.
   */
  public static void inject_presenter(AccountStatementFragment instance, AccountStatementPresenter _presenter) {
    instance._presenter = _presenter;
  }
}
