/*
 * Injects a TCurrencyTransferPresenter into a TCurrencyTransferFragment: the constructor or create
 * keeps a Provider, and each injectMembers call pulls one presenter from it and hands it to
 * inject_presenter, which sets _presenter.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.TCurrencyTransferPresenter;

public final class TCurrencyTransferFragment_MembersInjector implements MembersInjector<TCurrencyTransferFragment> {
  private final Provider<TCurrencyTransferPresenter> _presenterProvider;

  public TCurrencyTransferFragment_MembersInjector(Provider<TCurrencyTransferPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<TCurrencyTransferFragment> create(Provider<TCurrencyTransferPresenter> _presenterProvider) {
    return new TCurrencyTransferFragment_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(TCurrencyTransferFragment instance) {
    // Must run before the fragment uses _presenter, since nothing else in this class sets that
    // field.
    inject_presenter(instance, _presenterProvider.get());
  }

  public static void inject_presenter(TCurrencyTransferFragment instance, TCurrencyTransferPresenter _presenter) {
    instance._presenter = _presenter;
  }
}
