/*
 * Supplies TSbpTransferFragment with its presenter for Dagger. create wraps a provider, and each
 * injectMembers call takes one presenter from that provider and stores it, through the static
 * inject_presenter, in the public _presenter field.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.TSbpTransferPresenter;

public final class TSbpTransferFragment_MembersInjector implements MembersInjector<TSbpTransferFragment> {
  private final Provider<TSbpTransferPresenter> _presenterProvider;

  public TSbpTransferFragment_MembersInjector(Provider<TSbpTransferPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<TSbpTransferFragment> create(Provider<TSbpTransferPresenter> _presenterProvider) {
    return new TSbpTransferFragment_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(TSbpTransferFragment instance) {
    // A presenter is fetched from the provider on every call, not once when the injector is
    // constructed.
    inject_presenter(instance, _presenterProvider.get());
  }

  public static void inject_presenter(TSbpTransferFragment instance, TSbpTransferPresenter _presenter) {
    instance._presenter = _presenter;
  }
}
