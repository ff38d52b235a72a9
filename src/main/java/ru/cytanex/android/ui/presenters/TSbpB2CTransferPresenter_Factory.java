/*
 * Dagger Factory for TSbpB2CTransferPresenter. It holds providers for the client, the JSON API and
 * the data manager, in the same order the injected constructor takes them. get pulls one value
 * from each provider on every call and builds a new presenter through newInstance. create only
 * wraps the providers and fetches nothing.
 */
package ru.cytanex.android.ui.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.apijson.JsonApi;

public final class TSbpB2CTransferPresenter_Factory implements Factory<TSbpB2CTransferPresenter> {
  private final Provider<IsFrontApi> clientProvider;

  private final Provider<JsonApi> jsonApiProvider;

  private final Provider<DataManager> dataManagerProvider;

  public TSbpB2CTransferPresenter_Factory(
      Provider<IsFrontApi> clientProvider,
      Provider<JsonApi> jsonApiProvider,
      Provider<DataManager> dataManagerProvider) {
    this.clientProvider = clientProvider;
    this.jsonApiProvider = jsonApiProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public TSbpB2CTransferPresenter get() {
    // Arguments follow the constructor order client, JSON API, data manager, which differs from
    // the organization registration factory.
    return newInstance(clientProvider.get(), jsonApiProvider.get(), dataManagerProvider.get());
  }

  public static TSbpB2CTransferPresenter_Factory create(
      Provider<IsFrontApi> clientProvider,
      Provider<JsonApi> jsonApiProvider,
      Provider<DataManager> dataManagerProvider) {
    return new TSbpB2CTransferPresenter_Factory(clientProvider, jsonApiProvider, dataManagerProvider);
  }

  public static TSbpB2CTransferPresenter newInstance(
      IsFrontApi client, JsonApi jsonApi, DataManager dataManager) {
    return new TSbpB2CTransferPresenter(client, jsonApi, dataManager);
  }
}
