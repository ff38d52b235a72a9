/*
 * Supplies a PinPresenter through the Factory interface: each get() call asks the three stored
 * providers for an IsFrontApi, a SharedPrefs and a CipherManager and passes them to
 * PresenterModule.provide_pinPresenter. The static create and provide_pinPresenter methods let
 * callers build the factory, or make a presenter from values they already hold, without calling
 * get().
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.PinPresenter;
import ru.cytanex.android.utils.CipherManager;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;

public final class PresenterModule_Provide_pinPresenterFactory implements Factory<PinPresenter> {
  private final PresenterModule module;

  private final Provider<IsFrontApi> clientProvider;

  private final Provider<SharedPrefs> sharedPrefsProvider;

  private final Provider<CipherManager> cipherManagerProvider;

  public PresenterModule_Provide_pinPresenterFactory(PresenterModule module, Provider<IsFrontApi> clientProvider, Provider<SharedPrefs> sharedPrefsProvider, Provider<CipherManager> cipherManagerProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.cipherManagerProvider = cipherManagerProvider;
  }

  @Override
  public PinPresenter get() {
    // The providers are asked in argument order: client, then prefs, then cipher manager. Whether
    // each one returns a new or a shared instance is up to that provider.
    return provide_pinPresenter(module, clientProvider.get(), sharedPrefsProvider.get(), cipherManagerProvider.get());
  }

  public static PresenterModule_Provide_pinPresenterFactory create(PresenterModule module, Provider<IsFrontApi> clientProvider, Provider<SharedPrefs> sharedPrefsProvider, Provider<CipherManager> cipherManagerProvider) {
    return new PresenterModule_Provide_pinPresenterFactory(module, clientProvider, sharedPrefsProvider, cipherManagerProvider);
  }

  public static PinPresenter provide_pinPresenter(PresenterModule instance, IsFrontApi client, SharedPrefs sharedPrefs, CipherManager cipherManager) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // this method and get() never hand out null.
    return Preconditions.checkNotNullFromProvides(instance.provide_pinPresenter(client, sharedPrefs, cipherManager));
  }
}
