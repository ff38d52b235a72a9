/*
 * Dagger factory for SbpB2CPostSignedOperationViewPresenter. get() asks the IsFrontApi provider
 * first and then the DataManager provider, and newInstance hands both to the presenter constructor
 * in that order. create is a static shortcut that builds the factory from the two providers.
 */
package ru.cytanex.android.ui.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;

public final class SbpB2CPostSignedOperationViewPresenter_Factory implements Factory<SbpB2CPostSignedOperationViewPresenter> {
  private final Provider<IsFrontApi> apiProvider;

  private final Provider<DataManager> dataManagerProvider;

  public SbpB2CPostSignedOperationViewPresenter_Factory(Provider<IsFrontApi> apiProvider,
      Provider<DataManager> dataManagerProvider) {
    this.apiProvider = apiProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public SbpB2CPostSignedOperationViewPresenter get() {
    // The argument order matches this presenter's (IsFrontApi, DataManager) constructor, which is
    // the reverse of RevokePaymentPresenter's.
    return newInstance(apiProvider.get(), dataManagerProvider.get());
  }

  public static SbpB2CPostSignedOperationViewPresenter_Factory create(
      Provider<IsFrontApi> apiProvider, Provider<DataManager> dataManagerProvider) {
    return new SbpB2CPostSignedOperationViewPresenter_Factory(apiProvider, dataManagerProvider);
  }

  public static SbpB2CPostSignedOperationViewPresenter newInstance(IsFrontApi api,
      DataManager dataManager) {
    return new SbpB2CPostSignedOperationViewPresenter(api, dataManager);
  }
}
