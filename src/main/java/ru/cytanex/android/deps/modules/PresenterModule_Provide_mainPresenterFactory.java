/*
 * Builds a MainPresenter for Dagger by taking one object from each of six providers and passing
 * them, with the PresenterModule, to the module's provide_mainPresenter method. The constructor
 * and create() only store the module and the providers, so nothing is resolved until get() runs.
 * Each get() call asks every provider again, so whether the presenter's dependencies are shared or
 * separate depends on those providers. The static provide_mainPresenter lets a caller that already
 * holds all six objects skip the providers entirely.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.MainPresenter;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.FingerprintAuthHelper;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.params.IsFrontParams;
import ru.cytanex.apijson.JsonApi;

public final class PresenterModule_Provide_mainPresenterFactory implements Factory<MainPresenter> {
  private final PresenterModule module;

  private final Provider<IsFrontApi> clientProvider;

  private final Provider<JsonApi> jsonApiProvider;

  private final Provider<SharedPrefs> prefsProvider;

  private final Provider<DataManager> managerProvider;

  private final Provider<FingerprintAuthHelper> fingerHelperProvider;

  private final Provider<IsFrontParams> isFrontParamsProvider;

  public PresenterModule_Provide_mainPresenterFactory(
      PresenterModule module,
      Provider<IsFrontApi> clientProvider,
      Provider<JsonApi> jsonApiProvider,
      Provider<SharedPrefs> prefsProvider,
      Provider<DataManager> managerProvider,
      Provider<FingerprintAuthHelper> fingerHelperProvider,
      Provider<IsFrontParams> isFrontParamsProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.jsonApiProvider = jsonApiProvider;
    this.prefsProvider = prefsProvider;
    this.managerProvider = managerProvider;
    this.fingerHelperProvider = fingerHelperProvider;
    this.isFrontParamsProvider = isFrontParamsProvider;
  }

  @Override
  public MainPresenter get() {
    return provide_mainPresenter(
        module,
        clientProvider.get(),
        jsonApiProvider.get(),
        prefsProvider.get(),
        managerProvider.get(),
        fingerHelperProvider.get(),
        isFrontParamsProvider.get());
  }

  public static PresenterModule_Provide_mainPresenterFactory create(
      PresenterModule module,
      Provider<IsFrontApi> clientProvider,
      Provider<JsonApi> jsonApiProvider,
      Provider<SharedPrefs> prefsProvider,
      Provider<DataManager> managerProvider,
      Provider<FingerprintAuthHelper> fingerHelperProvider,
      Provider<IsFrontParams> isFrontParamsProvider) {
    return new PresenterModule_Provide_mainPresenterFactory(
        module,
        clientProvider,
        jsonApiProvider,
        prefsProvider,
        managerProvider,
        fingerHelperProvider,
        isFrontParamsProvider);
  }

  public static MainPresenter provide_mainPresenter(
      PresenterModule module,
      IsFrontApi api,
      JsonApi jsonApi,
      SharedPrefs prefs,
      DataManager manager,
      FingerprintAuthHelper helper,
      IsFrontParams params) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null presenter never reaches the caller.
    return Preconditions.checkNotNullFromProvides(
        module.provide_mainPresenter(api, jsonApi, prefs, manager, helper, params));
  }
}
