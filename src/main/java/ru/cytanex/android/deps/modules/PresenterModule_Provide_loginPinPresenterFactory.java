/*
 * Supplies a LoginPinPresenter assembled from six dependencies: the IsFrontApi client,
 * SharedPrefs, a CipherManager, a DataManager, a GcmClient and a JsonApi. create() and the
 * constructor store the module with one provider per dependency and do no lookups. On each get()
 * every provider is queried once, in the module method's parameter order. The six values go
 * through the static provide method to PresenterModule.provide_loginPinPresenter, and a null
 * result is rejected. The static method can be called directly with ready instances, skipping the
 * providers.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.gcm.GcmClient;
import ru.cytanex.android.ui.presenters.LoginPinPresenter;
import ru.cytanex.android.utils.CipherManager;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.apijson.JsonApi;

public final class PresenterModule_Provide_loginPinPresenterFactory implements Factory<LoginPinPresenter> {
  private final PresenterModule module;

  private final Provider<IsFrontApi> clientProvider;

  private final Provider<SharedPrefs> prefsProvider;

  /**
   * Provider of the CipherManager, the third argument and the one dependency not shared with the
   * plain login factory.
   */
  private final Provider<CipherManager> cipherManagerProvider;

  private final Provider<DataManager> dataManagerProvider;

  /**
   * Provider of the GcmClient passed fifth to the module method.
   */
  private final Provider<GcmClient> gcmClientProvider;

  private final Provider<JsonApi> jsonApiProvider;

  public PresenterModule_Provide_loginPinPresenterFactory(PresenterModule module, Provider<IsFrontApi> clientProvider, Provider<SharedPrefs> prefsProvider, Provider<CipherManager> cipherManagerProvider, Provider<DataManager> dataManagerProvider, Provider<GcmClient> gcmClientProvider, Provider<JsonApi> jsonApiProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.prefsProvider = prefsProvider;
    this.cipherManagerProvider = cipherManagerProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.gcmClientProvider = gcmClientProvider;
    this.jsonApiProvider = jsonApiProvider;
  }

  @Override
  public LoginPinPresenter get() {
    // Six lookups run left to right before the module is called; nothing is cached, so a second
    // get() repeats all of them and the module call.
    return provide_loginPinPresenter(module, clientProvider.get(), prefsProvider.get(), cipherManagerProvider.get(), dataManagerProvider.get(), gcmClientProvider.get(), jsonApiProvider.get());
  }

  public static PresenterModule_Provide_loginPinPresenterFactory create(PresenterModule module, Provider<IsFrontApi> clientProvider, Provider<SharedPrefs> prefsProvider, Provider<CipherManager> cipherManagerProvider, Provider<DataManager> dataManagerProvider, Provider<GcmClient> gcmClientProvider, Provider<JsonApi> jsonApiProvider) {
    // Arguments are forwarded by position; all seven parameter types differ, so a reordering would
    // be rejected at compile time.
    return new PresenterModule_Provide_loginPinPresenterFactory(module, clientProvider, prefsProvider, cipherManagerProvider, dataManagerProvider, gcmClientProvider, jsonApiProvider);
  }

  public static LoginPinPresenter provide_loginPinPresenter(PresenterModule instance, IsFrontApi client, SharedPrefs prefs, CipherManager cipherManager, DataManager dataManager, GcmClient gcmClient, JsonApi jsonApi) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so
    // LoginPinPresenter injection points never see null.
    return Preconditions.checkNotNullFromProvides(instance.provide_loginPinPresenter(client, prefs, cipherManager, dataManager, gcmClient, jsonApi));
  }
}
