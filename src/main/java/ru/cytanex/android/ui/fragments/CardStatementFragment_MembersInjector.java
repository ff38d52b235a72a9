/*
 * Sets the _presenter field of a CardStatementFragment: injectMembers pulls a
 * CardStatementPresenter from the held Provider and passes it to inject_presenter, which only
 * assigns it.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.CardStatementPresenter;

public final class CardStatementFragment_MembersInjector implements MembersInjector<CardStatementFragment> {
  /**
   * Kept for the injector's lifetime and read only when injectMembers runs, so no presenter is
   * requested when the injector is built.
   */
  private final Provider<CardStatementPresenter> _presenterProvider;

  public CardStatementFragment_MembersInjector(Provider<CardStatementPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<CardStatementFragment> create(Provider<CardStatementPresenter> _presenterProvider) {
    return new CardStatementFragment_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(CardStatementFragment instance) {
    inject_presenter(instance, _presenterProvider.get());
  }

  public static void inject_presenter(CardStatementFragment instance, CardStatementPresenter _presenter) {
    instance._presenter = _presenter;
  }
}
