/*
 * Dagger MembersInjector that gives a TBudgetTransferFragment its TBudgetTransferPresenter: the
 * Provider kept by the constructor supplies the presenter in injectMembers, and inject_presenter
 * assigns it to _presenter.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.TBudgetTransferPresenter;

public final class TBudgetTransferFragment_MembersInjector implements MembersInjector<TBudgetTransferFragment> {
  private final Provider<TBudgetTransferPresenter> _presenterProvider;

  public TBudgetTransferFragment_MembersInjector(Provider<TBudgetTransferPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<TBudgetTransferFragment> create(Provider<TBudgetTransferPresenter> _presenterProvider) {
    return new TBudgetTransferFragment_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(TBudgetTransferFragment instance) {
    inject_presenter(instance, _presenterProvider.get());
  }

  public static void inject_presenter(TBudgetTransferFragment instance, TBudgetTransferPresenter _presenter) {
    // Plain assignment with no null check, so whatever the provider returned, null included, is
    // stored as is.
    instance._presenter = _presenter;
  }
}
