/*
 * Gives a MenuFragment its MenuPresenter: the Provider is stored once, and injectMembers takes a
 * presenter from it and hands it to inject_presenter, which sets _presenter.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.MenuPresenter;

public final class MenuFragment_MembersInjector implements MembersInjector<MenuFragment> {
  private final Provider<MenuPresenter> _presenterProvider;

  public MenuFragment_MembersInjector(Provider<MenuPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<MenuFragment> create(Provider<MenuPresenter> _presenterProvider) {
    return new MenuFragment_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(MenuFragment instance) {
    // The instance passed in must not be null, or the field write throws.
    inject_presenter(instance, _presenterProvider.get());
  }

  public static void inject_presenter(MenuFragment instance, MenuPresenter _presenter) {
    instance._presenter = _presenter;
  }
}
