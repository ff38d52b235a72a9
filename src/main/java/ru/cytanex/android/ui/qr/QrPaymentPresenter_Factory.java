/*
 * Builds QrPaymentPresenter for Dagger from one provider per constructor argument. Each get pulls
 * the api, json api and data manager from the providers and creates a new presenter through
 * newInstance; create wraps the three providers, and newInstance builds a presenter from ready
 * instances.
 */
package ru.cytanex.android.ui.qr;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.apijson.JsonApi;

public final class QrPaymentPresenter_Factory implements Factory<QrPaymentPresenter> {
  private final Provider<IsFrontApi> apiProvider;

  private final Provider<JsonApi> jsonApiProvider;

  private final Provider<DataManager> dataManagerProvider;

  public QrPaymentPresenter_Factory(Provider<IsFrontApi> apiProvider,
      Provider<JsonApi> jsonApiProvider, Provider<DataManager> dataManagerProvider) {
    this.apiProvider = apiProvider;
    this.jsonApiProvider = jsonApiProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public QrPaymentPresenter get() {
    // Providers are read in constructor order, and every call returns a new presenter.
    return newInstance(apiProvider.get(), jsonApiProvider.get(), dataManagerProvider.get());
  }

  public static QrPaymentPresenter_Factory create(Provider<IsFrontApi> apiProvider,
      Provider<JsonApi> jsonApiProvider, Provider<DataManager> dataManagerProvider) {
    return new QrPaymentPresenter_Factory(apiProvider, jsonApiProvider, dataManagerProvider);
  }

  public static QrPaymentPresenter newInstance(IsFrontApi api, JsonApi jsonApi,
      DataManager dataManager) {
    return new QrPaymentPresenter(api, jsonApi, dataManager);
  }
}
