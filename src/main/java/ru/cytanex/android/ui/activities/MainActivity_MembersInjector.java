/*
 * Sets the MainPresenter and SessionManager fields of a MainActivity for Dagger. The two providers
 * passed to create or the constructor are each asked once per injectMembers call, the presenter
 * first. The static inject methods write the values into _presenter and _sessionManager.
 */
package ru.cytanex.android.ui.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.MainPresenter;
import ru.cytanex.android.utils.SessionManager;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<MainPresenter> _presenterProvider;

  private final Provider<SessionManager> _sessionManagerProvider;

  public MainActivity_MembersInjector(Provider<MainPresenter> _presenterProvider, Provider<SessionManager> _sessionManagerProvider) {
    this._presenterProvider = _presenterProvider;
    this._sessionManagerProvider = _sessionManagerProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<MainPresenter> _presenterProvider, Provider<SessionManager> _sessionManagerProvider) {
    return new MainActivity_MembersInjector(_presenterProvider, _sessionManagerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    inject_presenter(instance, _presenterProvider.get());
    // Whether get() returns a shared or a new SessionManager depends on its binding; this class
    // only passes on what it receives.
    inject_sessionManager(instance, _sessionManagerProvider.get());
  }

  public static void inject_presenter(MainActivity instance, MainPresenter _presenter) {
    instance._presenter = _presenter;
  }

  public static void inject_sessionManager(MainActivity instance, SessionManager _sessionManager) {
    instance._sessionManager = _sessionManager;
  }
}
