/*
 * Produces an OperationsPresenter by asking the IsFrontApi, JsonApi and DataManager providers for
 * objects and forwarding them to PresenterModule.provide_operationsPresenter. Building the factory
 * through create() or the constructor resolves nothing; work happens only when get() is called,
 * and nothing is kept between calls.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.OperationsPresenter;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.apijson.JsonApi;

public final class PresenterModule_Provide_operationsPresenterFactory
    implements Factory<OperationsPresenter> {
  private final PresenterModule module;

  private final Provider<IsFrontApi> clientProvider;

  private final Provider<JsonApi> jsonApiProvider;

  private final Provider<DataManager> dataManagerProvider;

  public PresenterModule_Provide_operationsPresenterFactory(
      PresenterModule module,
      Provider<IsFrontApi> clientProvider,
      Provider<JsonApi> jsonApiProvider,
      Provider<DataManager> dataManagerProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.jsonApiProvider = jsonApiProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public OperationsPresenter get() {
    return provide_operationsPresenter(
        module, clientProvider.get(), jsonApiProvider.get(), dataManagerProvider.get());
  }

  public static PresenterModule_Provide_operationsPresenterFactory create(
      PresenterModule module,
      Provider<IsFrontApi> clientProvider,
      Provider<JsonApi> jsonApiProvider,
      Provider<DataManager> dataManagerProvider) {
    return new PresenterModule_Provide_operationsPresenterFactory(
        module, clientProvider, jsonApiProvider, dataManagerProvider);
  }

  public static OperationsPresenter provide_operationsPresenter(
      PresenterModule module, IsFrontApi api, JsonApi jsonApi, DataManager manager) {
    // A null return from the module method becomes a NullPointerException here instead of being
    // passed to the injecting class.
    return Preconditions.checkNotNullFromProvides(
        module.provide_operationsPresenter(api, jsonApi, manager));
  }
}
