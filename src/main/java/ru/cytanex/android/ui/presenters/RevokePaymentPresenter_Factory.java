/*
 * Dagger factory that builds RevokePaymentPresenter: get() takes a DataManager and an IsFrontApi
 * from its two providers, and newInstance passes them to the presenter constructor in that order.
 */
package ru.cytanex.android.ui.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;

public final class RevokePaymentPresenter_Factory implements Factory<RevokePaymentPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<IsFrontApi> apiProvider;

  public RevokePaymentPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<IsFrontApi> apiProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public RevokePaymentPresenter get() {
    // The providers are asked again on each get(), so whether instances are shared depends on how
    // those providers are scoped.
    return newInstance(dataManagerProvider.get(), apiProvider.get());
  }

  public static RevokePaymentPresenter_Factory create(
      Provider<DataManager> dataManagerProvider, Provider<IsFrontApi> apiProvider) {
    return new RevokePaymentPresenter_Factory(dataManagerProvider, apiProvider);
  }

  public static RevokePaymentPresenter newInstance(DataManager dataManager, IsFrontApi api) {
    return new RevokePaymentPresenter(dataManager, api);
  }
}
