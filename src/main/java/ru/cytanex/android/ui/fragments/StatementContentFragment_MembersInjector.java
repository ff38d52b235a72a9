/*
 * Injects a StatementContentPresenter into StatementContentFragment's public _presenter field,
 * asking the provider for a value on each injectMembers call.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.StatementContentPresenter;

public final class StatementContentFragment_MembersInjector
    implements MembersInjector<StatementContentFragment> {
  private final Provider<StatementContentPresenter> _presenterProvider;

  public StatementContentFragment_MembersInjector(
      Provider<StatementContentPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<StatementContentFragment> create(
      Provider<StatementContentPresenter> _presenterProvider) {
    return new StatementContentFragment_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(StatementContentFragment instance) {
    inject_presenter(instance, _presenterProvider.get());
  }

  /**
   * This static setter lets a component assign the field directly, without building an injector
   * instance.
   */
  public static void inject_presenter(StatementContentFragment instance,
      StatementContentPresenter _presenter) {
    instance._presenter = _presenter;
  }
}
