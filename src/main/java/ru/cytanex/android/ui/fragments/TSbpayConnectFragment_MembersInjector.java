/*
 * Dagger members injector for the SBP connect fragment. The provider is stored at construction,
 * and each injectMembers call takes a presenter from it and assigns it through injectPresenter to
 * the fragment's package-visible field, which onAttach uses right after calling inject.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.TSbpayConnectPresenter;

public final class TSbpayConnectFragment_MembersInjector implements MembersInjector<TSbpayConnectFragment> {
  private final Provider<TSbpayConnectPresenter> presenterProvider;

  public TSbpayConnectFragment_MembersInjector(
      Provider<TSbpayConnectPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TSbpayConnectFragment> create(
      Provider<TSbpayConnectPresenter> presenterProvider) {
    return new TSbpayConnectFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TSbpayConnectFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(TSbpayConnectFragment instance,
      TSbpayConnectPresenter presenter) {
    instance.presenter = presenter;
  }
}
