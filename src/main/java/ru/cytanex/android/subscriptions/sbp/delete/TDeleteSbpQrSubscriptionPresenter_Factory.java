/*
 * Dagger factory for the delete presenter. get reads the client, data manager and JSON API
 * providers on each call and passes them to newInstance, so each call yields a new presenter.
 * create wraps the three providers, and newInstance builds a presenter from values the caller
 * already has.
 */
package ru.cytanex.android.subscriptions.sbp.delete;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.apijson.JsonApi;

public final class TDeleteSbpQrSubscriptionPresenter_Factory implements Factory<TDeleteSbpQrSubscriptionPresenter> {
  private final Provider<IsFrontApi> clientProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<JsonApi> jsonApiProvider;

  public TDeleteSbpQrSubscriptionPresenter_Factory(Provider<IsFrontApi> clientProvider,
      Provider<DataManager> dataManagerProvider, Provider<JsonApi> jsonApiProvider) {
    this.clientProvider = clientProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.jsonApiProvider = jsonApiProvider;
  }

  @Override
  public TDeleteSbpQrSubscriptionPresenter get() {
    // Every call builds a fresh presenter; no instance is cached here.
    return newInstance(clientProvider.get(), dataManagerProvider.get(), jsonApiProvider.get());
  }

  public static TDeleteSbpQrSubscriptionPresenter_Factory create(
      Provider<IsFrontApi> clientProvider, Provider<DataManager> dataManagerProvider,
      Provider<JsonApi> jsonApiProvider) {
    return new TDeleteSbpQrSubscriptionPresenter_Factory(clientProvider, dataManagerProvider, jsonApiProvider);
  }

  public static TDeleteSbpQrSubscriptionPresenter newInstance(IsFrontApi client,
      DataManager dataManager, JsonApi jsonApi) {
    return new TDeleteSbpQrSubscriptionPresenter(client, dataManager, jsonApi);
  }
}
