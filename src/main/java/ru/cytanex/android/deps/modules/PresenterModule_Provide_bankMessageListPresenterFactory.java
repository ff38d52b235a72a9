/*
 * Supplies BankMessageListPresenter: get() asks isFrontApiProvider and then dataManagerProvider
 * for values and forwards them to provide_bankMessageListPresenter. The PresenterModule given to
 * the constructor stays in a final field and handles every call. The static create builds the
 * factory from the module and providers. The static provide method lets a caller pass the API
 * client and data manager directly.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.BankMessageListPresenter;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;

public final class PresenterModule_Provide_bankMessageListPresenterFactory
    implements Factory<BankMessageListPresenter> {
  private final PresenterModule module;

  private final Provider<IsFrontApi> isFrontApiProvider;

  private final Provider<DataManager> dataManagerProvider;

  public PresenterModule_Provide_bankMessageListPresenterFactory(
      PresenterModule module,
      Provider<IsFrontApi> isFrontApiProvider,
      Provider<DataManager> dataManagerProvider) {
    this.module = module;
    this.isFrontApiProvider = isFrontApiProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public BankMessageListPresenter get() {
    // Each call fetches fresh values from both providers; the factory holds no presenter between
    // calls.
    return provide_bankMessageListPresenter(
        module, isFrontApiProvider.get(), dataManagerProvider.get());
  }

  public static PresenterModule_Provide_bankMessageListPresenterFactory create(
      PresenterModule module,
      Provider<IsFrontApi> isFrontApiProvider,
      Provider<DataManager> dataManagerProvider) {
    return new PresenterModule_Provide_bankMessageListPresenterFactory(
        module, isFrontApiProvider, dataManagerProvider);
  }

  public static BankMessageListPresenter provide_bankMessageListPresenter(
      PresenterModule instance, IsFrontApi isFrontApi, DataManager dataManager) {
    // The module method's result is checked for null; a null result throws a NullPointerException
    // instead of reaching the injection site.
    return Preconditions.checkNotNullFromProvides(
        instance.provide_bankMessageListPresenter(isFrontApi, dataManager));
  }
}
