/*
 * Puts the presenter into CustomerMessageListFragment. injectMembers takes a value from the
 * provider and writes it to the fragment's package-visible _presenter field. Because the fragment
 * injects only while that field is null, a presenter set earlier through inject_presenter stays in
 * place.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.CustomerMessageListPresenter;

public final class CustomerMessageListFragment_MembersInjector implements MembersInjector<CustomerMessageListFragment> {
  private final Provider<CustomerMessageListPresenter> _presenterProvider;

  public CustomerMessageListFragment_MembersInjector(
      Provider<CustomerMessageListPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<CustomerMessageListFragment> create(
      Provider<CustomerMessageListPresenter> _presenterProvider) {
    return new CustomerMessageListFragment_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(CustomerMessageListFragment instance) {
    inject_presenter(instance, _presenterProvider.get());
  }

  /**
   * Static so the field can be set without a provider. It relies on this class sharing the
   * fragment's package.
   */
  public static void inject_presenter(CustomerMessageListFragment instance,
      CustomerMessageListPresenter _presenter) {
    instance._presenter = _presenter;
  }
}
