/*
 * Gives a BankMessageListFragment its presenter: the injector keeps a Provider, injectMembers
 * takes one BankMessageListPresenter from it per call, and the static inject_presenter writes it
 * into the fragment's package-visible _presenter field.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.BankMessageListPresenter;

public final class BankMessageListFragment_MembersInjector implements MembersInjector<BankMessageListFragment> {
  private final Provider<BankMessageListPresenter> _presenterProvider;

  public BankMessageListFragment_MembersInjector(Provider<BankMessageListPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<BankMessageListFragment> create(Provider<BankMessageListPresenter> _presenterProvider) {
    return new BankMessageListFragment_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(BankMessageListFragment instance) {
    // Every call fetches from the provider again; whether that yields the same presenter depends
    // on how the provider is bound.
    inject_presenter(instance, _presenterProvider.get());
  }

  public static void inject_presenter(BankMessageListFragment instance, BankMessageListPresenter _presenter) {
    instance._presenter = _presenter;
  }
}
