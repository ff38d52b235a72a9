/*
 * Assigns a TVat's presenter field from a Provider. create wraps the provider, and each
 * injectMembers call takes one presenter from it and stores it through injectPresenter.
 */
package ru.cytanex.android.templates.views;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TVat_MembersInjector implements MembersInjector<TVat> {
  private final Provider<TVatPresenter> presenterProvider;

  public TVat_MembersInjector(Provider<TVatPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TVat> create(Provider<TVatPresenter> presenterProvider) {
    return new TVat_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TVat instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(TVat instance, TVatPresenter presenter) {
    // Writes the field directly, so TVat.presenter must not be private.
    instance.presenter = presenter;
  }
}
