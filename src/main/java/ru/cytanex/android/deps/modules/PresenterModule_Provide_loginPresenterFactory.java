/*
 * Produces a LoginPresenter from six dependencies: the IsFrontApi client, SharedPrefs, a
 * DataManager, a FingerprintAuthHelper, a GcmClient and a JsonApi. It mirrors the PIN login
 * factory, except that FingerprintAuthHelper takes the place of CipherManager and the parameter
 * order differs. The constructor only records the module and the providers. Each get() resolves
 * all six in the module method's parameter order, then the static provide method calls
 * PresenterModule.provide_loginPresenter and rejects null.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.gcm.GcmClient;
import ru.cytanex.android.ui.presenters.LoginPresenter;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.FingerprintAuthHelper;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.apijson.JsonApi;

public final class PresenterModule_Provide_loginPresenterFactory implements Factory<LoginPresenter> {
  private final PresenterModule module;

  private final Provider<IsFrontApi> clientProvider;

  private final Provider<SharedPrefs> prefsProvider;

  private final Provider<DataManager> dataManagerProvider;

  /**
   * Provider of the FingerprintAuthHelper, the fourth argument to the module method.
   */
  private final Provider<FingerprintAuthHelper> fingerHelperProvider;

  private final Provider<GcmClient> gcmClientProvider;

  /**
   * Provider of the JsonApi, passed last.
   */
  private final Provider<JsonApi> jsonApiProvider;

  public PresenterModule_Provide_loginPresenterFactory(PresenterModule module, Provider<IsFrontApi> clientProvider, Provider<SharedPrefs> prefsProvider, Provider<DataManager> dataManagerProvider, Provider<FingerprintAuthHelper> fingerHelperProvider, Provider<GcmClient> gcmClientProvider, Provider<JsonApi> jsonApiProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.prefsProvider = prefsProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.fingerHelperProvider = fingerHelperProvider;
    this.gcmClientProvider = gcmClientProvider;
    this.jsonApiProvider = jsonApiProvider;
  }

  @Override
  public LoginPresenter get() {
    // Every request resolves all six providers anew and calls the module again; any single shared
    // LoginPresenter must come from the module or an outer scope, not from this factory.
    return provide_loginPresenter(module, clientProvider.get(), prefsProvider.get(), dataManagerProvider.get(), fingerHelperProvider.get(), gcmClientProvider.get(), jsonApiProvider.get());
  }

  public static PresenterModule_Provide_loginPresenterFactory create(PresenterModule module, Provider<IsFrontApi> clientProvider, Provider<SharedPrefs> prefsProvider, Provider<DataManager> dataManagerProvider, Provider<FingerprintAuthHelper> fingerHelperProvider, Provider<GcmClient> gcmClientProvider, Provider<JsonApi> jsonApiProvider) {
    // Provider arguments are passed straight through by position into the constructor, which
    // stores each in its matching field.
    return new PresenterModule_Provide_loginPresenterFactory(module, clientProvider, prefsProvider, dataManagerProvider, fingerHelperProvider, gcmClientProvider, jsonApiProvider);
  }

  public static LoginPresenter provide_loginPresenter(PresenterModule instance, IsFrontApi client, SharedPrefs prefs, DataManager dataManager, FingerprintAuthHelper fingerHelper, GcmClient gcmClient, JsonApi jsonApi) {
    // If the module returns null, checkNotNullFromProvides throws NullPointerException rather than
    // injecting null.
    return Preconditions.checkNotNullFromProvides(instance.provide_loginPresenter(client, prefs, dataManager, fingerHelper, gcmClient, jsonApi));
  }
}
