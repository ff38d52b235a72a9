/*
 * Supplies a BankPaymentsFragment with its presenter by reading one BankPaymentsPresenter from the
 * stored Provider on each injectMembers call and assigning it through inject_presenter.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.BankPaymentsPresenter;

public final class BankPaymentsFragment_MembersInjector implements MembersInjector<BankPaymentsFragment> {
  private final Provider<BankPaymentsPresenter> _presenterProvider;

  public BankPaymentsFragment_MembersInjector(Provider<BankPaymentsPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<BankPaymentsFragment> create(Provider<BankPaymentsPresenter> _presenterProvider) {
    return new BankPaymentsFragment_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(BankPaymentsFragment instance) {
    inject_presenter(instance, _presenterProvider.get());
  }

  /**
   * Static and stateless, so it can be called with any presenter instance without building an
   * injector.
   */
  public static void inject_presenter(BankPaymentsFragment instance, BankPaymentsPresenter _presenter) {
    instance._presenter = _presenter;
  }
}
