/*
 * Hands an OperationViewFragment its OperationViewPresenter: create or the constructor keeps the
 * Provider, injectMembers requests a presenter, and inject_presenter stores it in _presenter.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.OperationViewPresenter;

public final class OperationViewFragment_MembersInjector implements MembersInjector<OperationViewFragment> {
  private final Provider<OperationViewPresenter> _presenterProvider;

  public OperationViewFragment_MembersInjector(Provider<OperationViewPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<OperationViewFragment> create(Provider<OperationViewPresenter> _presenterProvider) {
    return new OperationViewFragment_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(OperationViewFragment instance) {
    // Each call replaces the field with whatever the provider returns at that moment.
    inject_presenter(instance, _presenterProvider.get());
  }

  public static void inject_presenter(OperationViewFragment instance, OperationViewPresenter _presenter) {
    instance._presenter = _presenter;
  }
}
