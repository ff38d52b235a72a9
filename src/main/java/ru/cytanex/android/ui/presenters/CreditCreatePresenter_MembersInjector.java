/*
 * Dagger members injector that sets the public mDataManager field of an existing
 * CreditCreatePresenter; injectMembers asks the provider once per call, and the static
 * injectMDataManager does the same assignment with an instance and value passed in directly.
 */
package ru.cytanex.android.ui.presenters;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.utils.DataManager;

public final class CreditCreatePresenter_MembersInjector implements MembersInjector<CreditCreatePresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  public CreditCreatePresenter_MembersInjector(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<CreditCreatePresenter> create(
      Provider<DataManager> mDataManagerProvider) {
    return new CreditCreatePresenter_MembersInjector(mDataManagerProvider);
  }

  @Override
  public void injectMembers(CreditCreatePresenter instance) {
    injectMDataManager(instance, mDataManagerProvider.get());
  }

  public static void injectMDataManager(CreditCreatePresenter instance, DataManager mDataManager) {
    instance.mDataManager = mDataManager;
  }
}
