/*
 * Sets NewsFragment._presenter from a Provider of NewsPresenter; create is a static shorthand for
 * the constructor, and injectMembers does a single get() and assignment per call.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.NewsPresenter;

public final class NewsFragment_MembersInjector implements MembersInjector<NewsFragment> {
  private final Provider<NewsPresenter> _presenterProvider;

  public NewsFragment_MembersInjector(Provider<NewsPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<NewsFragment> create(Provider<NewsPresenter> _presenterProvider) {
    return new NewsFragment_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(NewsFragment instance) {
    inject_presenter(instance, _presenterProvider.get());
  }

  /**
   * Any earlier presenter on the fragment is overwritten without being detached.
   */
  public static void inject_presenter(NewsFragment instance, NewsPresenter _presenter) {
    instance._presenter = _presenter;
  }
}
