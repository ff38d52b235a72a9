/*
 * Supplies a CurrencyCalcPresenter that depends only on a DataManager, with no API client. get()
 * takes a DataManager from its provider and passes it with the module to the static provide
 * method. That method calls PresenterModule.provide_currencyCalcPresenter and rejects null.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.CurrencyCalcPresenter;
import ru.cytanex.android.utils.DataManager;

public final class PresenterModule_Provide_currencyCalcPresenterFactory implements Factory<CurrencyCalcPresenter> {
  private final PresenterModule module;

  /**
   * The single dependency source; it is queried once per get() call.
   */
  private final Provider<DataManager> dataManagerProvider;

  public PresenterModule_Provide_currencyCalcPresenterFactory(PresenterModule module, Provider<DataManager> dataManagerProvider) {
    this.module = module;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public CurrencyCalcPresenter get() {
    // No result is kept between calls, so every request goes back through the provider and the
    // module.
    return provide_currencyCalcPresenter(module, dataManagerProvider.get());
  }

  public static PresenterModule_Provide_currencyCalcPresenterFactory create(PresenterModule module, Provider<DataManager> dataManagerProvider) {
    return new PresenterModule_Provide_currencyCalcPresenterFactory(module, dataManagerProvider);
  }

  public static CurrencyCalcPresenter provide_currencyCalcPresenter(PresenterModule instance, DataManager dataManager) {
    // A null presenter from the module raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provide_currencyCalcPresenter(dataManager));
  }
}
