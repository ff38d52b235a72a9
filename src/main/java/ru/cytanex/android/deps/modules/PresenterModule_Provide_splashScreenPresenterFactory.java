/*
 * Supplies a SplashScreenPresenter through the Factory interface. Each get() call asks the four
 * stored providers for an IsFrontApi, a SessionManager, a SharedPrefs and an OkHttpClient. It then
 * hands them to PresenterModule.provide_splashScreenPresenter in that order. The static create
 * method builds the factory from the module and providers. The static
 * provide_splashScreenPresenter makes a presenter from values the caller already holds, with the
 * same null check that get() goes through.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.cytanex.android.ui.presenters.SplashScreenPresenter;
import ru.cytanex.android.utils.SessionManager;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;

public final class PresenterModule_Provide_splashScreenPresenterFactory implements Factory<SplashScreenPresenter> {
  private final PresenterModule module;

  private final Provider<IsFrontApi> clientProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<SharedPrefs> sharedPrefsProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public PresenterModule_Provide_splashScreenPresenterFactory(PresenterModule module, Provider<IsFrontApi> clientProvider, Provider<SessionManager> sessionManagerProvider, Provider<SharedPrefs> sharedPrefsProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public SplashScreenPresenter get() {
    // Each get() call asks every provider again, so a provider that makes new instances yields new
    // dependencies for each presenter.
    return provide_splashScreenPresenter(module, clientProvider.get(), sessionManagerProvider.get(), sharedPrefsProvider.get(), okHttpClientProvider.get());
  }

  public static PresenterModule_Provide_splashScreenPresenterFactory create(PresenterModule module, Provider<IsFrontApi> clientProvider, Provider<SessionManager> sessionManagerProvider, Provider<SharedPrefs> sharedPrefsProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new PresenterModule_Provide_splashScreenPresenterFactory(module, clientProvider, sessionManagerProvider, sharedPrefsProvider, okHttpClientProvider);
  }

  public static SplashScreenPresenter provide_splashScreenPresenter(PresenterModule instance, IsFrontApi client, SessionManager sessionManager, SharedPrefs sharedPrefs, OkHttpClient okHttpClient) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so no caller receives a null presenter.
    return Preconditions.checkNotNullFromProvides(instance.provide_splashScreenPresenter(client, sessionManager, sharedPrefs, okHttpClient));
  }
}
