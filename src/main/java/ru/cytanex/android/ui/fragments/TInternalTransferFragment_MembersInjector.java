/*
 * Dagger member injector that sets a TInternalTransferFragment's _presenter from a Provider of
 * TInternalTransferPresenter; injectMembers is the entry point and delegates the assignment to
 * inject_presenter.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.TInternalTransferPresenter;

public final class TInternalTransferFragment_MembersInjector implements MembersInjector<TInternalTransferFragment> {
  private final Provider<TInternalTransferPresenter> _presenterProvider;

  public TInternalTransferFragment_MembersInjector(Provider<TInternalTransferPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<TInternalTransferFragment> create(Provider<TInternalTransferPresenter> _presenterProvider) {
    return new TInternalTransferFragment_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(TInternalTransferFragment instance) {
    // The presenter comes from Provider.get on each call, so whether several fragments share one
    // instance depends on how that binding is scoped.
    inject_presenter(instance, _presenterProvider.get());
  }

  public static void inject_presenter(TInternalTransferFragment instance, TInternalTransferPresenter _presenter) {
    instance._presenter = _presenter;
  }
}
