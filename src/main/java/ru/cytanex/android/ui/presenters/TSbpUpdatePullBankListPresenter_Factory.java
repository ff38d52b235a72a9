/*
 * Dagger Factory for TSbpUpdatePullBankListPresenter. It keeps one provider per constructor
 * dependency, and each get call reads all three providers and constructs a new presenter.
 */
package ru.cytanex.android.ui.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.apijson.JsonApi;

public final class TSbpUpdatePullBankListPresenter_Factory implements Factory<TSbpUpdatePullBankListPresenter> {
  private final Provider<IsFrontApi> clientProvider;

  private final Provider<JsonApi> jsonApiProvider;

  private final Provider<DataManager> mDataManagerProvider;

  public TSbpUpdatePullBankListPresenter_Factory(
      Provider<IsFrontApi> clientProvider,
      Provider<JsonApi> jsonApiProvider,
      Provider<DataManager> mDataManagerProvider) {
    this.clientProvider = clientProvider;
    this.jsonApiProvider = jsonApiProvider;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public TSbpUpdatePullBankListPresenter get() {
    // No caching here: each call returns a separate presenter.
    return newInstance(clientProvider.get(), jsonApiProvider.get(), mDataManagerProvider.get());
  }

  /**
   * Stores the providers without reading them; resolution waits for get.
   */
  public static TSbpUpdatePullBankListPresenter_Factory create(
      Provider<IsFrontApi> clientProvider,
      Provider<JsonApi> jsonApiProvider,
      Provider<DataManager> mDataManagerProvider) {
    return new TSbpUpdatePullBankListPresenter_Factory(clientProvider, jsonApiProvider, mDataManagerProvider);
  }

  /**
   * Direct construction from already resolved dependencies.
   */
  public static TSbpUpdatePullBankListPresenter newInstance(IsFrontApi client, JsonApi jsonApi,
      DataManager mDataManager) {
    return new TSbpUpdatePullBankListPresenter(client, jsonApi, mDataManager);
  }
}
