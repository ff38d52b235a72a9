/*
 * Dagger factory for BankMessageListPresenter. create stores the API and DataManager providers.
 * get pulls one value from each on every call and passes them to newInstance, which invokes the
 * injected constructor, so each get returns a new presenter.
 */
package ru.cytanex.android.ui.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;

public final class BankMessageListPresenter_Factory implements Factory<BankMessageListPresenter> {
  private final Provider<IsFrontApi> apiProvider;

  private final Provider<DataManager> dataManagerProvider;

  public BankMessageListPresenter_Factory(
      Provider<IsFrontApi> apiProvider,
      Provider<DataManager> dataManagerProvider) {  
    this.apiProvider = apiProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public BankMessageListPresenter get() {  
    // Both providers are read at call time, and each get call builds a new presenter.
    return newInstance(apiProvider.get(), dataManagerProvider.get());
  }

  public static BankMessageListPresenter_Factory create(
      Provider<IsFrontApi> apiProvider,
      Provider<DataManager> dataManagerProvider) {  
    return new BankMessageListPresenter_Factory(apiProvider, dataManagerProvider);
  }

  public static BankMessageListPresenter newInstance(IsFrontApi api, DataManager dataManager) {  
    return new BankMessageListPresenter(api, dataManager);
  }
}
