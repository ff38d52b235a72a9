/*
 * Injects a DetailNewsPresenter, not a NewsPresenter, into NewsViewFragment._presenter: the kept
 * Provider supplies one per injectMembers call and inject_presenter makes the assignment.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.DetailNewsPresenter;

public final class NewsViewFragment_MembersInjector implements MembersInjector<NewsViewFragment> {
  private final Provider<DetailNewsPresenter> _presenterProvider;

  public NewsViewFragment_MembersInjector(Provider<DetailNewsPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<NewsViewFragment> create(Provider<DetailNewsPresenter> _presenterProvider) {
    return new NewsViewFragment_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(NewsViewFragment instance) {
    // The fragment is written only after get() returns, so a provider that throws leaves the field
    // unchanged.
    inject_presenter(instance, _presenterProvider.get());
  }

  public static void inject_presenter(NewsViewFragment instance, DetailNewsPresenter _presenter) {
    instance._presenter = _presenter;
  }
}
