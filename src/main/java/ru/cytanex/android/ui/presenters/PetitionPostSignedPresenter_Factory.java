/*
 * Dagger factory that builds PetitionPostSignedPresenter from three providers. get asks each
 * provider for a value and passes the three to newInstance in the constructor's order: IsFrontApi,
 * JsonApi, DataManager. create and newInstance are the static entry points for wiring code.
 */
package ru.cytanex.android.ui.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.apijson.JsonApi;

public final class PetitionPostSignedPresenter_Factory implements Factory<PetitionPostSignedPresenter> {
  private final Provider<IsFrontApi> apiProvider;

  private final Provider<JsonApi> jsonApiProvider;

  private final Provider<DataManager> dataManagerProvider;

  public PetitionPostSignedPresenter_Factory(Provider<IsFrontApi> apiProvider,
      Provider<JsonApi> jsonApiProvider, Provider<DataManager> dataManagerProvider) {
    this.apiProvider = apiProvider;
    this.jsonApiProvider = jsonApiProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public PetitionPostSignedPresenter get() {
    // Each call constructs a new presenter. Any reuse would have to come from the providers or the
    // component that holds this factory.
    return newInstance(apiProvider.get(), jsonApiProvider.get(), dataManagerProvider.get());
  }

  public static PetitionPostSignedPresenter_Factory create(Provider<IsFrontApi> apiProvider,
      Provider<JsonApi> jsonApiProvider, Provider<DataManager> dataManagerProvider) {
    return new PetitionPostSignedPresenter_Factory(apiProvider, jsonApiProvider, dataManagerProvider);
  }

  public static PetitionPostSignedPresenter newInstance(IsFrontApi isFrontApi, JsonApi jsonApi,
      DataManager dataManager) {
    return new PetitionPostSignedPresenter(isFrontApi, jsonApi, dataManager);
  }
}
