/*
 * Assembles a CardViewPresenter from three dependencies: the IsFrontApi client, a JsonApi and a
 * DataManager. create() and the constructor only store the module and the three providers, with no
 * lookups. Each get() resolves all three in that order and forwards them to
 * PresenterModule.provide_cardViewPresenter through the static helper, which also enforces a
 * non-null result.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.CardViewPresenter;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.apijson.JsonApi;

public final class PresenterModule_Provide_cardViewPresenterFactory implements Factory<CardViewPresenter> {
  private final PresenterModule module;

  private final Provider<IsFrontApi> clientProvider;

  /**
   * Provider for the JsonApi handed to the module as its second argument.
   */
  private final Provider<JsonApi> jsonApiProvider;

  private final Provider<DataManager> dataManagerProvider;

  public PresenterModule_Provide_cardViewPresenterFactory(PresenterModule module, Provider<IsFrontApi> clientProvider, Provider<JsonApi> jsonApiProvider, Provider<DataManager> dataManagerProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.jsonApiProvider = jsonApiProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public CardViewPresenter get() {
    // All three providers are queried on every call and nothing is cached here, so two get() calls
    // may yield different presenters unless the module or a scope makes them shared.
    return provide_cardViewPresenter(module, clientProvider.get(), jsonApiProvider.get(), dataManagerProvider.get());
  }

  public static PresenterModule_Provide_cardViewPresenterFactory create(PresenterModule module, Provider<IsFrontApi> clientProvider, Provider<JsonApi> jsonApiProvider, Provider<DataManager> dataManagerProvider) {
    return new PresenterModule_Provide_cardViewPresenterFactory(module, clientProvider, jsonApiProvider, dataManagerProvider);
  }

  public static CardViewPresenter provide_cardViewPresenter(PresenterModule instance, IsFrontApi client, JsonApi jsonApi, DataManager dataManager) {
    // If instance.provide_cardViewPresenter returns null, checkNotNullFromProvides throws
    // NullPointerException instead of returning it.
    return Preconditions.checkNotNullFromProvides(instance.provide_cardViewPresenter(client, jsonApi, dataManager));
  }
}
