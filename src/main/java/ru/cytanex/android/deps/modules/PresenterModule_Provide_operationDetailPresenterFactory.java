/*
 * Supplies an OperationViewPresenter by resolving the IsFrontApi client, JsonApi and DataManager
 * providers on each get() call and passing them to
 * PresenterModule.provide_operationDetailPresenter. create() and the constructor only store
 * references. No instance is kept here, so repeated get() calls invoke the module method again
 * each time.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.OperationViewPresenter;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.apijson.JsonApi;

public final class PresenterModule_Provide_operationDetailPresenterFactory
    implements Factory<OperationViewPresenter> {
  private final PresenterModule module;

  private final Provider<IsFrontApi> clientProvider;

  private final Provider<JsonApi> jsonApiProvider;

  private final Provider<DataManager> dataManagerProvider;

  public PresenterModule_Provide_operationDetailPresenterFactory(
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
  public OperationViewPresenter get() {
    return provide_operationDetailPresenter(
        module, clientProvider.get(), jsonApiProvider.get(), dataManagerProvider.get());
  }

  public static PresenterModule_Provide_operationDetailPresenterFactory create(
      PresenterModule module,
      Provider<IsFrontApi> clientProvider,
      Provider<JsonApi> jsonApiProvider,
      Provider<DataManager> dataManagerProvider) {
    return new PresenterModule_Provide_operationDetailPresenterFactory(
        module, clientProvider, jsonApiProvider, dataManagerProvider);
  }

  public static OperationViewPresenter provide_operationDetailPresenter(
      PresenterModule module, IsFrontApi api, JsonApi jsonApi, DataManager manager) {
    // The module is called with api, jsonApi and manager in that order. A null result is rejected
    // with a NullPointerException by checkNotNullFromProvides rather than returned.
    return Preconditions.checkNotNullFromProvides(
        module.provide_operationDetailPresenter(api, jsonApi, manager));
  }
}
