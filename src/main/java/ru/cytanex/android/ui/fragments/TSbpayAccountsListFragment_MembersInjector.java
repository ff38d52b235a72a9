/*
 * Dagger members injector that fills the presenter field of the accounts-list fragment. Each
 * injectMembers call pulls a presenter from the stored provider and hands it to the static
 * injectPresenter, which writes the package-visible field directly, so that field stays null until
 * the fragment has requested injection.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.TSbpayAccountsListPresenter;

public final class TSbpayAccountsListFragment_MembersInjector implements MembersInjector<TSbpayAccountsListFragment> {
  private final Provider<TSbpayAccountsListPresenter> presenterProvider;

  public TSbpayAccountsListFragment_MembersInjector(
      Provider<TSbpayAccountsListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TSbpayAccountsListFragment> create(
      Provider<TSbpayAccountsListPresenter> presenterProvider) {
    return new TSbpayAccountsListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TSbpayAccountsListFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(TSbpayAccountsListFragment instance,
      TSbpayAccountsListPresenter presenter) {
    instance.presenter = presenter;
  }
}
