/*
 * Creates the subscription-edit presenter for Dagger from three providers: the API client, the
 * data manager and the JSON API. get pulls one instance from each provider and calls the
 * constructor through newInstance. create only wraps the providers, so nothing is requested from
 * them until get is called.
 */
package ru.cytanex.android.subscriptions.sbp.edit;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.apijson.JsonApi;

public final class TEditSbpQrSubscriptionPresenter_Factory implements Factory<TEditSbpQrSubscriptionPresenter> {
  private final Provider<IsFrontApi> clientProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<JsonApi> jsonApiProvider;

  public TEditSbpQrSubscriptionPresenter_Factory(Provider<IsFrontApi> clientProvider, Provider<DataManager> dataManagerProvider, Provider<JsonApi> jsonApiProvider) {
    this.clientProvider = clientProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.jsonApiProvider = jsonApiProvider;
  }

  @Override
  public TEditSbpQrSubscriptionPresenter get() {
    // Each call builds a new presenter; any sharing of one instance has to come from the scope of
    // the component that uses this factory.
    return newInstance(clientProvider.get(), dataManagerProvider.get(), jsonApiProvider.get());
  }

  public static TEditSbpQrSubscriptionPresenter_Factory create(Provider<IsFrontApi> clientProvider, Provider<DataManager> dataManagerProvider, Provider<JsonApi> jsonApiProvider) {
    return new TEditSbpQrSubscriptionPresenter_Factory(clientProvider, dataManagerProvider, jsonApiProvider);
  }

  /**
   * Lets callers build the presenter from explicit arguments, bypassing the providers.
   */
  public static TEditSbpQrSubscriptionPresenter newInstance(IsFrontApi client, DataManager dataManager, JsonApi jsonApi) {
    return new TEditSbpQrSubscriptionPresenter(client, dataManager, jsonApi);
  }
}
