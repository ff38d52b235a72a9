/*
 * Builds TSbpQrSubscriptionsListPresenter instances from providers for the API client and the data
 * manager. Each get() call asks both providers for a value and constructs a new presenter through
 * newInstance, so the factory keeps no presenter of its own. create is a static shortcut for the
 * constructor.
 */
package ru.cytanex.android.subscriptions.sbp.settings;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.android.utils.DataManager;
import ru.cytanex.apijson.JsonApi;

public final class TSbpQrSubscriptionsListPresenter_Factory implements Factory<TSbpQrSubscriptionsListPresenter> {
  private final Provider<JsonApi> jsonApiProvider;

  private final Provider<DataManager> dataManagerProvider;

  public TSbpQrSubscriptionsListPresenter_Factory(Provider<JsonApi> jsonApiProvider,
      Provider<DataManager> dataManagerProvider) {
    this.jsonApiProvider = jsonApiProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public TSbpQrSubscriptionsListPresenter get() {
    return newInstance(jsonApiProvider.get(), dataManagerProvider.get());
  }

  public static TSbpQrSubscriptionsListPresenter_Factory create(
      Provider<JsonApi> jsonApiProvider, Provider<DataManager> dataManagerProvider) {
    return new TSbpQrSubscriptionsListPresenter_Factory(jsonApiProvider, dataManagerProvider);
  }

  public static TSbpQrSubscriptionsListPresenter newInstance(JsonApi jsonApi,
      DataManager dataManager) {
    return new TSbpQrSubscriptionsListPresenter(jsonApi, dataManager);
  }
}
