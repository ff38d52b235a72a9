/*
 * Dagger members injector that fills SearchAddressListFragment's _presenter field. injectMembers
 * takes an instance from the Provider on each call, and the static inject_presenter assigns a
 * given presenter directly; the fragment reaches this through the presenter component's inject
 * call in onAttach.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.SearchAddressListPresenter;

public final class SearchAddressListFragment_MembersInjector implements MembersInjector<SearchAddressListFragment> {
  private final Provider<SearchAddressListPresenter> _presenterProvider;

  public SearchAddressListFragment_MembersInjector(
      Provider<SearchAddressListPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<SearchAddressListFragment> create(
      Provider<SearchAddressListPresenter> _presenterProvider) {
    return new SearchAddressListFragment_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(SearchAddressListFragment instance) {
    // Whether get() returns a shared or a fresh presenter depends on how the presenter's binding
    // is scoped.
    SearchAddressListFragment_MembersInjector.inject_presenter(instance, _presenterProvider.get());
  }

  public static void inject_presenter(SearchAddressListFragment instance,
      SearchAddressListPresenter _presenter) {
    instance._presenter = _presenter;
  }
}
