/*
 * Builds the presenter from providers of its two dependencies. get asks each provider for a value
 * on every call and keeps no instance of its own. create and newInstance are static entry points
 * to the same construction.
 */
package ru.cytanex.android.subscriptions.sbp.history;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.android.utils.DataManager;
import ru.cytanex.apijson.JsonApi;

public final class CreateSbpQrSubscriptionViewPresenter_Factory implements Factory<CreateSbpQrSubscriptionViewPresenter> {
  private final Provider<JsonApi> jsonApiProvider;

  private final Provider<DataManager> dataManagerProvider;

  public CreateSbpQrSubscriptionViewPresenter_Factory(Provider<JsonApi> jsonApiProvider,
      Provider<DataManager> dataManagerProvider) {
    this.jsonApiProvider = jsonApiProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public CreateSbpQrSubscriptionViewPresenter get() {
    // The arguments follow the presenter constructor's order: the API first, then the data
    // manager.
    return newInstance(jsonApiProvider.get(), dataManagerProvider.get());
  }

  public static CreateSbpQrSubscriptionViewPresenter_Factory create(
      Provider<JsonApi> jsonApiProvider, Provider<DataManager> dataManagerProvider) {
    return new CreateSbpQrSubscriptionViewPresenter_Factory(jsonApiProvider, dataManagerProvider);
  }

  public static CreateSbpQrSubscriptionViewPresenter newInstance(JsonApi jsonApi,
      DataManager dataManager) {
    return new CreateSbpQrSubscriptionViewPresenter(jsonApi, dataManager);
  }
}
