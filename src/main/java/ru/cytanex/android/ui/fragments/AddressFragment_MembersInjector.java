/*
 * Fills the _presenter field of an AddressFragment: create and the constructor only keep the
 * Provider, injectMembers takes one AddressPresenter from it, and inject_presenter does the field
 * write, so it can also be called directly with a presenter already in hand.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.AddressPresenter;

public final class AddressFragment_MembersInjector implements MembersInjector<AddressFragment> {
  private final Provider<AddressPresenter> _presenterProvider;

  public AddressFragment_MembersInjector(Provider<AddressPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<AddressFragment> create(Provider<AddressPresenter> _presenterProvider) {
    return new AddressFragment_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(AddressFragment instance) {
    // Each call asks the provider again; whether that returns the same presenter depends on how it
    // is bound.
    inject_presenter(instance, _presenterProvider.get());
  }

  public static void inject_presenter(AddressFragment instance, AddressPresenter _presenter) {
    instance._presenter = _presenter;
  }
}
