/*
 * Dagger factory for StandardPaymentTemplatePresenter. It holds one provider per constructor
 * dependency. get() pulls a value from each provider on every call and builds a new presenter
 * through newInstance.
 */
package ru.cytanex.android.ui.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.apijson.JsonApi;

public final class StandardPaymentTemplatePresenter_Factory implements Factory<StandardPaymentTemplatePresenter> {
  private final Provider<JsonApi> jsonApiProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<IsFrontApi> apiProvider;

  public StandardPaymentTemplatePresenter_Factory(Provider<JsonApi> jsonApiProvider,
      Provider<DataManager> dataManagerProvider, Provider<IsFrontApi> apiProvider) {
    this.jsonApiProvider = jsonApiProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public StandardPaymentTemplatePresenter get() {
    // Each call creates a separate presenter. Whether the dependencies are shared depends on what
    // the providers return.
    return newInstance(jsonApiProvider.get(), dataManagerProvider.get(), apiProvider.get());
  }

  public static StandardPaymentTemplatePresenter_Factory create(Provider<JsonApi> jsonApiProvider,
      Provider<DataManager> dataManagerProvider, Provider<IsFrontApi> apiProvider) {
    return new StandardPaymentTemplatePresenter_Factory(jsonApiProvider, dataManagerProvider, apiProvider);
  }

  /**
   * Builds a presenter directly from dependencies that are already resolved, without going through
   * providers.
   */
  public static StandardPaymentTemplatePresenter newInstance(JsonApi jsonApi,
      DataManager dataManager, IsFrontApi api) {
    return new StandardPaymentTemplatePresenter(jsonApi, dataManager, api);
  }
}
