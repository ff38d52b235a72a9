/*
 * Injects a StatementsListPresenter into StatementsListFragment's public _presenter field, asking
 * the provider for a value each time injectMembers runs.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.StatementsListPresenter;

public final class StatementsListFragment_MembersInjector
    implements MembersInjector<StatementsListFragment> {
  private final Provider<StatementsListPresenter> _presenterProvider;

  public StatementsListFragment_MembersInjector(
      Provider<StatementsListPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<StatementsListFragment> create(
      Provider<StatementsListPresenter> _presenterProvider) {
    return new StatementsListFragment_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(StatementsListFragment instance) {
    inject_presenter(instance, _presenterProvider.get());
  }

  /**
   * This static setter lets a component assign the field directly, without an injector instance.
   */
  public static void inject_presenter(StatementsListFragment instance,
      StatementsListPresenter _presenter) {
    instance._presenter = _presenter;
  }
}
