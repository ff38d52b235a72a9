package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.MorePresenter;

/**
 * Writes the presenter straight into the public field, so MoreFragment.presenter must not become
 * private.
 */
public final class MoreFragment_MembersInjector implements MembersInjector<MoreFragment> {
  private final Provider<MorePresenter> presenterProvider;

  public MoreFragment_MembersInjector(Provider<MorePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MoreFragment> create(Provider<MorePresenter> presenterProvider) {
    return new MoreFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MoreFragment instance) {
    // A fresh get() on each injection; whether that is a new instance depends on the provider.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(MoreFragment instance, MorePresenter presenter) {
    instance.presenter = presenter;
  }
}
