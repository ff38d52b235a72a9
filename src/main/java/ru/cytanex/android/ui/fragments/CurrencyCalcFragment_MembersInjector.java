/*
 * Injects a CurrencyCalcPresenter into CurrencyCalcFragment._presenter; create and the constructor
 * only store the provider, and each injectMembers call does one get() followed by the field write.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.CurrencyCalcPresenter;

public final class CurrencyCalcFragment_MembersInjector implements MembersInjector<CurrencyCalcFragment> {
  private final Provider<CurrencyCalcPresenter> _presenterProvider;

  public CurrencyCalcFragment_MembersInjector(Provider<CurrencyCalcPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<CurrencyCalcFragment> create(Provider<CurrencyCalcPresenter> _presenterProvider) {
    return new CurrencyCalcFragment_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(CurrencyCalcFragment instance) {
    inject_presenter(instance, _presenterProvider.get());
  }

  /**
   * Callable on its own with a ready presenter; there is no null check, so passing null clears the
   * field.
   */
  public static void inject_presenter(CurrencyCalcFragment instance, CurrencyCalcPresenter _presenter) {
    instance._presenter = _presenter;
  }
}
