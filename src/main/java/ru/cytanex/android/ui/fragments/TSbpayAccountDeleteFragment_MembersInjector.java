/*
 * Supplies TSbpayAccountDeleteFragment with its presenter for Dagger. create wraps a provider, and
 * injectMembers takes one presenter from it on each call. The static injectPresenter stores that
 * presenter in the fragment's package-private presenter field.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.TSbpayAccountDeletePresenter;

public final class TSbpayAccountDeleteFragment_MembersInjector implements MembersInjector<TSbpayAccountDeleteFragment> {
  private final Provider<TSbpayAccountDeletePresenter> presenterProvider;

  public TSbpayAccountDeleteFragment_MembersInjector(Provider<TSbpayAccountDeletePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TSbpayAccountDeleteFragment> create(
      Provider<TSbpayAccountDeletePresenter> presenterProvider) {
    return new TSbpayAccountDeleteFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TSbpayAccountDeleteFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Can be called on its own to set a presenter without going through a provider.
   */
  public static void injectPresenter(
      TSbpayAccountDeleteFragment instance, TSbpayAccountDeletePresenter presenter) {
    instance.presenter = presenter;
  }
}
