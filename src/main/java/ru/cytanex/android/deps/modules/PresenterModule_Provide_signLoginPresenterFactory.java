/*
 * Builds a SignLoginPresenter from the IsFrontApi client, the JsonApi and the DataManager. The
 * class holds the module and three providers and resolves nothing when it is built. Each get()
 * queries all three providers in field order and calls PresenterModule.provide_signLoginPresenter
 * through the static helper, so no presenter is reused across calls here.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.SignLoginPresenter;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.apijson.JsonApi;

public final class PresenterModule_Provide_signLoginPresenterFactory
    implements Factory<SignLoginPresenter> {
  private final PresenterModule module;

  private final Provider<IsFrontApi> clientProvider;

  private final Provider<JsonApi> jsonApiProvider;

  private final Provider<DataManager> dataManagerProvider;

  public PresenterModule_Provide_signLoginPresenterFactory(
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
  public SignLoginPresenter get() {
    return provide_signLoginPresenter(
        module, clientProvider.get(), jsonApiProvider.get(), dataManagerProvider.get());
  }

  public static PresenterModule_Provide_signLoginPresenterFactory create(
      PresenterModule module,
      Provider<IsFrontApi> clientProvider,
      Provider<JsonApi> jsonApiProvider,
      Provider<DataManager> dataManagerProvider) {
    return new PresenterModule_Provide_signLoginPresenterFactory(
        module, clientProvider, jsonApiProvider, dataManagerProvider);
  }

  public static SignLoginPresenter provide_signLoginPresenter(
      PresenterModule module, IsFrontApi api, JsonApi jsonApi, DataManager manager) {
    // A null from the module ends in a NullPointerException instead of leaving the presenter
    // unset.
    return Preconditions.checkNotNullFromProvides(
        module.provide_signLoginPresenter(api, jsonApi, manager));
  }
}
