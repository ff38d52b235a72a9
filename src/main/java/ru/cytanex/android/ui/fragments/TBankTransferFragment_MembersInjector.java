/*
 * Fills the _presenter field of a TBankTransferFragment with a TBankTransferPresenter taken from
 * the Provider given to create or the constructor; injectMembers gets the presenter and leaves the
 * write to the static inject_presenter.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.TBankTransferPresenter;

public final class TBankTransferFragment_MembersInjector implements MembersInjector<TBankTransferFragment> {
  private final Provider<TBankTransferPresenter> _presenterProvider;

  public TBankTransferFragment_MembersInjector(Provider<TBankTransferPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<TBankTransferFragment> create(Provider<TBankTransferPresenter> _presenterProvider) {
    return new TBankTransferFragment_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(TBankTransferFragment instance) {
    inject_presenter(instance, _presenterProvider.get());
  }

  /**
   * Callable without an injector instance; it writes the field directly, so _presenter must be
   * visible within this package.
   */
  public static void inject_presenter(TBankTransferFragment instance, TBankTransferPresenter _presenter) {
    instance._presenter = _presenter;
  }
}
