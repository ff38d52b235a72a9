/*
 * Gives a SplashScreenActivity its presenter: the constructor or create keeps the provider, and
 * each injectMembers call takes one presenter from it and assigns it to the activity's _presenter
 * field through inject_presenter.
 */
package ru.cytanex.android.ui.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.SplashScreenPresenter;

public final class SplashScreenActivity_MembersInjector implements MembersInjector<SplashScreenActivity> {
  private final Provider<SplashScreenPresenter> _presenterProvider;

  public SplashScreenActivity_MembersInjector(Provider<SplashScreenPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<SplashScreenActivity> create(Provider<SplashScreenPresenter> _presenterProvider) {
    return new SplashScreenActivity_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(SplashScreenActivity instance) {
    inject_presenter(instance, _presenterProvider.get());
  }

  /**
   * Static, so a presenter already in hand can be set without a provider; no null check is made.
   */
  public static void inject_presenter(SplashScreenActivity instance, SplashScreenPresenter _presenter) {
    instance._presenter = _presenter;
  }
}
