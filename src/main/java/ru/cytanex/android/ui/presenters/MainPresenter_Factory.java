/*
 * Builds MainPresenter instances for the dependency-injection graph. It keeps one provider for
 * each constructor argument and asks each one for a value whenever a presenter is requested.
 */
package ru.cytanex.android.ui.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.FingerprintAuthHelper;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.params.IsFrontParams;
import ru.cytanex.apijson.JsonApi;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private final Provider<IsFrontApi> clientProvider;

  private final Provider<JsonApi> jsonApiProvider;

  private final Provider<SharedPrefs> prefsProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<FingerprintAuthHelper> fingerHelperProvider;

  private final Provider<IsFrontParams> isFrontParamsProvider;

  public MainPresenter_Factory(Provider<IsFrontApi> clientProvider,
      Provider<JsonApi> jsonApiProvider, Provider<SharedPrefs> prefsProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<FingerprintAuthHelper> fingerHelperProvider,
      Provider<IsFrontParams> isFrontParamsProvider) {
    this.clientProvider = clientProvider;
    this.jsonApiProvider = jsonApiProvider;
    this.prefsProvider = prefsProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.fingerHelperProvider = fingerHelperProvider;
    this.isFrontParamsProvider = isFrontParamsProvider;
  }

  @Override
  public MainPresenter get() {
    // Calls every provider on each get, in constructor order, so each call returns a new presenter
    // built from whatever the providers return at that moment.
    return newInstance(clientProvider.get(), jsonApiProvider.get(), prefsProvider.get(), dataManagerProvider.get(), fingerHelperProvider.get(), isFrontParamsProvider.get());
  }

  /**
   * Static entry point that only wraps the six providers; nothing is resolved until get is called.
   */
  public static MainPresenter_Factory create(Provider<IsFrontApi> clientProvider,
      Provider<JsonApi> jsonApiProvider, Provider<SharedPrefs> prefsProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<FingerprintAuthHelper> fingerHelperProvider,
      Provider<IsFrontParams> isFrontParamsProvider) {
    return new MainPresenter_Factory(clientProvider, jsonApiProvider, prefsProvider, dataManagerProvider, fingerHelperProvider, isFrontParamsProvider);
  }

  /**
   * Builds a presenter directly from ready values without going through the providers.
   */
  public static MainPresenter newInstance(IsFrontApi client, JsonApi jsonApi, SharedPrefs prefs,
      DataManager dataManager, FingerprintAuthHelper fingerHelper, IsFrontParams isFrontParams) {
    return new MainPresenter(client, jsonApi, prefs, dataManager, fingerHelper, isFrontParams);
  }
}
