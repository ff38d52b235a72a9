/*
 * Produces a StandardPaymentTemplatePresenter from a JsonApi, a DataManager and an IsFrontApi
 * client. Here the client comes last. The fields, constructor, create() and the static helper all
 * take JsonApi, DataManager and IsFrontApi in that order, which matches the parameters of the
 * module method. get() resolves the providers in that same order on every call and passes the
 * results straight through.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.StandardPaymentTemplatePresenter;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.apijson.JsonApi;

public final class PresenterModule_Provide_standardPaymentTemplatePresenterFactory
    implements Factory<StandardPaymentTemplatePresenter> {
  private final PresenterModule module;

  private final Provider<JsonApi> jsonApiProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<IsFrontApi> apiProvider;

  public PresenterModule_Provide_standardPaymentTemplatePresenterFactory(
      PresenterModule module,
      Provider<JsonApi> jsonApiProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<IsFrontApi> apiProvider) {
    this.module = module;
    this.jsonApiProvider = jsonApiProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public StandardPaymentTemplatePresenter get() {
    return provide_standardPaymentTemplatePresenter(
        module, jsonApiProvider.get(), dataManagerProvider.get(), apiProvider.get());
  }

  /**
   * create() is the same as the constructor and keeps the JsonApi, DataManager, IsFrontApi order.
   */
  public static PresenterModule_Provide_standardPaymentTemplatePresenterFactory create(
      PresenterModule module,
      Provider<JsonApi> jsonApiProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<IsFrontApi> apiProvider) {
    return new PresenterModule_Provide_standardPaymentTemplatePresenterFactory(
        module, jsonApiProvider, dataManagerProvider, apiProvider);
  }

  public static StandardPaymentTemplatePresenter provide_standardPaymentTemplatePresenter(
      PresenterModule module, JsonApi jsonApi, DataManager manager, IsFrontApi api) {
    // The null check turns a null from the module into a NullPointerException before the presenter
    // reaches the caller.
    return Preconditions.checkNotNullFromProvides(
        module.provide_standardPaymentTemplatePresenter(jsonApi, manager, api));
  }
}
