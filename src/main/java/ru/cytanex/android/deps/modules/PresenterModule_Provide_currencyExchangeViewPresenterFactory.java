/*
 * Builds a CurrencyExchangeViewPresenter from an IsFrontApi client and a DataManager. The
 * constructor stores the module and both providers without touching them. Each get() resolves the
 * client, then the manager, and forwards them to
 * PresenterModule.provide_currencyExchangeViewPresenter via the static helper, which throws if the
 * module returns null.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.CurrencyExchangeViewPresenter;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;

public final class PresenterModule_Provide_currencyExchangeViewPresenterFactory implements Factory<CurrencyExchangeViewPresenter> {
  private final PresenterModule module;

  private final Provider<IsFrontApi> clientProvider;

  /**
   * Provider of the DataManager passed as the module method's second argument.
   */
  private final Provider<DataManager> dataManagerProvider;

  public PresenterModule_Provide_currencyExchangeViewPresenterFactory(PresenterModule module, Provider<IsFrontApi> clientProvider, Provider<DataManager> dataManagerProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public CurrencyExchangeViewPresenter get() {
    // Provider lookups happen at request time, not at construction, so the factory can be built
    // before its dependencies are ready.
    return provide_currencyExchangeViewPresenter(module, clientProvider.get(), dataManagerProvider.get());
  }

  public static PresenterModule_Provide_currencyExchangeViewPresenterFactory create(PresenterModule module, Provider<IsFrontApi> clientProvider, Provider<DataManager> dataManagerProvider) {
    return new PresenterModule_Provide_currencyExchangeViewPresenterFactory(module, clientProvider, dataManagerProvider);
  }

  public static CurrencyExchangeViewPresenter provide_currencyExchangeViewPresenter(PresenterModule instance, IsFrontApi client, DataManager dataManager) {
    // checkNotNullFromProvides converts a null return into a NullPointerException, so injection
    // sites always receive an object.
    return Preconditions.checkNotNullFromProvides(instance.provide_currencyExchangeViewPresenter(client, dataManager));
  }
}
