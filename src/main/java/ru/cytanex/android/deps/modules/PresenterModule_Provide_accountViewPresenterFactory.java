/*
 * Supplies AccountViewPresenter: three providers give an IsFrontApi, a JsonApi and a DataManager,
 * which are passed with the stored PresenterModule to provide_accountViewPresenter. A component
 * calls create once to wire the providers, then get on each request. The static provide method
 * skips the providers for callers that already hold the three objects. The class never keeps a
 * presenter between calls.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.AccountViewPresenter;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.apijson.JsonApi;

public final class PresenterModule_Provide_accountViewPresenterFactory
    implements Factory<AccountViewPresenter> {
  private final PresenterModule module;

  private final Provider<IsFrontApi> clientProvider;

  private final Provider<JsonApi> jsonApiProvider;

  private final Provider<DataManager> dataManagerProvider;

  public PresenterModule_Provide_accountViewPresenterFactory(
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
  public AccountViewPresenter get() {
    // The providers are called left to right each time, so a JsonApi is only requested after the
    // IsFrontApi lookup succeeds.
    return provide_accountViewPresenter(
        module, clientProvider.get(), jsonApiProvider.get(), dataManagerProvider.get());
  }

  public static PresenterModule_Provide_accountViewPresenterFactory create(
      PresenterModule module,
      Provider<IsFrontApi> clientProvider,
      Provider<JsonApi> jsonApiProvider,
      Provider<DataManager> dataManagerProvider) {
    return new PresenterModule_Provide_accountViewPresenterFactory(
        module, clientProvider, jsonApiProvider, dataManagerProvider);
  }

  public static AccountViewPresenter provide_accountViewPresenter(
      PresenterModule instance,
      IsFrontApi client,
      JsonApi jsonApi,
      DataManager dataManager) {
    // The arguments go to the module method in its declared order. IsFrontApi, JsonApi and
    // DataManager are distinct types, so putting them in the wrong order would fail to compile
    // rather than send a value to the wrong parameter.
    return Preconditions.checkNotNullFromProvides(
        instance.provide_accountViewPresenter(client, jsonApi, dataManager));
  }
}
