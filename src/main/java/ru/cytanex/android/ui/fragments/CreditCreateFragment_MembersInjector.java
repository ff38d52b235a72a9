/*
 * Dagger members injector that fills the public _presenter field of a CreditCreateFragment from a
 * provider.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.CreditCreatePresenter;

public final class CreditCreateFragment_MembersInjector implements MembersInjector<CreditCreateFragment> {
  private final Provider<CreditCreatePresenter> _presenterProvider;

  public CreditCreateFragment_MembersInjector(Provider<CreditCreatePresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<CreditCreateFragment> create(
      Provider<CreditCreatePresenter> _presenterProvider) {
    return new CreditCreateFragment_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(CreditCreateFragment instance) {
    // Takes a value from the provider on each injection; whether instances are shared depends on
    // how the provider is scoped.
    inject_presenter(instance, _presenterProvider.get());
  }

  public static void inject_presenter(CreditCreateFragment instance,
      CreditCreatePresenter _presenter) {
    instance._presenter = _presenter;
  }
}
