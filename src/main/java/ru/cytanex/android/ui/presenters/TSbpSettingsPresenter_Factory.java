/*
 * Dagger Factory for TSbpSettingsPresenter. It keeps one provider per constructor dependency, and
 * each get call reads all three providers and constructs a new presenter.
 */
package ru.cytanex.android.ui.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.apijson.JsonApi;

public final class TSbpSettingsPresenter_Factory implements Factory<TSbpSettingsPresenter> {
  private final Provider<IsFrontApi> clientProvider;

  private final Provider<JsonApi> jsonApiProvider;

  private final Provider<DataManager> mDataManagerProvider;

  public TSbpSettingsPresenter_Factory(
      Provider<IsFrontApi> clientProvider,
      Provider<JsonApi> jsonApiProvider,
      Provider<DataManager> mDataManagerProvider) {
    this.clientProvider = clientProvider;
    this.jsonApiProvider = jsonApiProvider;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public TSbpSettingsPresenter get() {
    // Providers are read on every get, so no presenter instance is shared between calls.
    return newInstance(clientProvider.get(), jsonApiProvider.get(), mDataManagerProvider.get());
  }

  /**
   * Static entry point that only wraps the three providers; nothing is resolved until get.
   */
  public static TSbpSettingsPresenter_Factory create(
      Provider<IsFrontApi> clientProvider,
      Provider<JsonApi> jsonApiProvider,
      Provider<DataManager> mDataManagerProvider) {
    return new TSbpSettingsPresenter_Factory(clientProvider, jsonApiProvider, mDataManagerProvider);
  }

  /**
   * Direct constructor call, usable without providers.
   */
  public static TSbpSettingsPresenter newInstance(IsFrontApi client, JsonApi jsonApi,
      DataManager mDataManager) {
    return new TSbpSettingsPresenter(client, jsonApi, mDataManager);
  }
}
