/*
 * Creates a CreditCreatePresenter from four sources: the IsFrontApi client, a DataManager, a
 * JsonApi and a BitrixApi. The factory holds the module plus one provider per source, set once in
 * the constructor. get() resolves the providers in the same order as the module method's
 * parameters and passes them through the static provide method, which calls
 * PresenterModule.provide_creditCreatePresenter and refuses a null result.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.api.bitrix.BitrixApi;
import ru.cytanex.android.ui.presenters.CreditCreatePresenter;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.apijson.JsonApi;

public final class PresenterModule_Provide_creditCreatePresenterFactory implements Factory<CreditCreatePresenter> {
  private final PresenterModule module;

  private final Provider<IsFrontApi> clientProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<JsonApi> jsonApiProvider;

  /**
   * Provider of the BitrixApi, the last dependency and the one this factory adds beyond the
   * client, manager and JSON API.
   */
  private final Provider<BitrixApi> bitrixApiProvider;

  public PresenterModule_Provide_creditCreatePresenterFactory(PresenterModule module, Provider<IsFrontApi> clientProvider, Provider<DataManager> dataManagerProvider, Provider<JsonApi> jsonApiProvider, Provider<BitrixApi> bitrixApiProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.jsonApiProvider = jsonApiProvider;
    this.bitrixApiProvider = bitrixApiProvider;
  }

  @Override
  public CreditCreatePresenter get() {
    // Each call performs four provider lookups, left to right, then one module call; a failure in
    // any lookup aborts before the module is reached.
    return provide_creditCreatePresenter(module, clientProvider.get(), dataManagerProvider.get(), jsonApiProvider.get(), bitrixApiProvider.get());
  }

  public static PresenterModule_Provide_creditCreatePresenterFactory create(PresenterModule module, Provider<IsFrontApi> clientProvider, Provider<DataManager> dataManagerProvider, Provider<JsonApi> jsonApiProvider, Provider<BitrixApi> bitrixApiProvider) {
    // Arguments pass through positionally; their four provider types all differ, so a reordered
    // call would not type-check.
    return new PresenterModule_Provide_creditCreatePresenterFactory(module, clientProvider, dataManagerProvider, jsonApiProvider, bitrixApiProvider);
  }

  public static CreditCreatePresenter provide_creditCreatePresenter(PresenterModule instance, IsFrontApi client, DataManager dataManager, JsonApi jsonApi, BitrixApi bitrixApi) {
    // checkNotNullFromProvides throws NullPointerException if the module hands back null.
    return Preconditions.checkNotNullFromProvides(instance.provide_creditCreatePresenter(client, dataManager, jsonApi, bitrixApi));
  }
}
