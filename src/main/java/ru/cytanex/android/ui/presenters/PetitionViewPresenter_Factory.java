/*
 * Dagger factory that builds a PetitionViewPresenter from three providers, one each for the
 * IsFrontApi client, the JsonApi and the DataManager. The providers are held until get() is
 * called. Each get() call reads all three providers and builds a new presenter, so instances are
 * never reused.
 */
package ru.cytanex.android.ui.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.apijson.JsonApi;

public final class PetitionViewPresenter_Factory implements Factory<PetitionViewPresenter> {
  private final Provider<IsFrontApi> clientProvider;

  private final Provider<JsonApi> jsonApiProvider;

  private final Provider<DataManager> dataManagerProvider;

  public PetitionViewPresenter_Factory(
      Provider<IsFrontApi> clientProvider,
      Provider<JsonApi> jsonApiProvider,
      Provider<DataManager> dataManagerProvider) {
    this.clientProvider = clientProvider;
    this.jsonApiProvider = jsonApiProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public PetitionViewPresenter get() {
    // Providers are read in constructor-argument order, and every call returns a fresh presenter.
    return newInstance(clientProvider.get(), jsonApiProvider.get(), dataManagerProvider.get());
  }

  public static PetitionViewPresenter_Factory create(
      Provider<IsFrontApi> clientProvider,
      Provider<JsonApi> jsonApiProvider,
      Provider<DataManager> dataManagerProvider) {
    return new PetitionViewPresenter_Factory(clientProvider, jsonApiProvider, dataManagerProvider);
  }

  /**
   * Builds a presenter directly from ready dependencies, with no providers involved.
   */
  public static PetitionViewPresenter newInstance(
      IsFrontApi client, JsonApi jsonApi, DataManager dataManager) {
    return new PetitionViewPresenter(client, jsonApi, dataManager);
  }
}
