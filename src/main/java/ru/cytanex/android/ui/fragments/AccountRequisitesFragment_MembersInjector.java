/*
 * Supplies an AccountRequisitesFragment with its presenter. The provider given at construction is
 * asked for an instance on each injectMembers call, and the instance is stored in the fragment's
 * _presenter field by the static inject_presenter.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.AccountRequisitesPresenter;

public final class AccountRequisitesFragment_MembersInjector implements MembersInjector<AccountRequisitesFragment> {
  private final Provider<AccountRequisitesPresenter> _presenterProvider;

  public AccountRequisitesFragment_MembersInjector(Provider<AccountRequisitesPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<AccountRequisitesFragment> create(Provider<AccountRequisitesPresenter> _presenterProvider) {
    return new AccountRequisitesFragment_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(AccountRequisitesFragment instance) {
    inject_presenter(instance, _presenterProvider.get());
  }

  /**
   * Static, so a caller that already holds a presenter can assign it directly; the value is stored
   * without checks.
   */
  public static void inject_presenter(AccountRequisitesFragment instance, AccountRequisitesPresenter _presenter) {
    instance._presenter = _presenter;
  }
}
