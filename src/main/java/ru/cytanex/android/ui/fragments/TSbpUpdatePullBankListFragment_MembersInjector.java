/*
 * Gives TSbpUpdatePullBankListFragment its presenter for Dagger. create wraps a provider, and
 * injectMembers fetches one presenter from it per call. The static injectPresenter writes that
 * presenter to the fragment's package-private field, which is why this class sits in the same
 * package.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.TSbpUpdatePullBankListPresenter;

public final class TSbpUpdatePullBankListFragment_MembersInjector implements MembersInjector<TSbpUpdatePullBankListFragment> {
  private final Provider<TSbpUpdatePullBankListPresenter> presenterProvider;

  public TSbpUpdatePullBankListFragment_MembersInjector(Provider<TSbpUpdatePullBankListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TSbpUpdatePullBankListFragment> create(Provider<TSbpUpdatePullBankListPresenter> presenterProvider) {
    return new TSbpUpdatePullBankListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TSbpUpdatePullBankListFragment instance) {
    // Each call asks the provider again, so the provider's scope decides whether instances are
    // shared.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(TSbpUpdatePullBankListFragment instance, TSbpUpdatePullBankListPresenter presenter) {
    instance.presenter = presenter;
  }
}
