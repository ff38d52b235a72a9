/*
 * Puts the presenter into CurrencyExchangeViewFragment. injectMembers takes a value from the
 * provider and writes it to the fragment's package-visible _presenter field. Because the fragment
 * injects only while that field is null, a presenter set earlier through inject_presenter stays in
 * place.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.CurrencyExchangeViewPresenter;

public final class CurrencyExchangeViewFragment_MembersInjector implements MembersInjector<CurrencyExchangeViewFragment> {
  private final Provider<CurrencyExchangeViewPresenter> _presenterProvider;

  public CurrencyExchangeViewFragment_MembersInjector(
      Provider<CurrencyExchangeViewPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<CurrencyExchangeViewFragment> create(
      Provider<CurrencyExchangeViewPresenter> _presenterProvider) {
    return new CurrencyExchangeViewFragment_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(CurrencyExchangeViewFragment instance) {
    inject_presenter(instance, _presenterProvider.get());
  }

  /**
   * Static so the field can be set without a provider. It relies on this class sharing the
   * fragment's package.
   */
  public static void inject_presenter(CurrencyExchangeViewFragment instance,
      CurrencyExchangeViewPresenter _presenter) {
    instance._presenter = _presenter;
  }
}
