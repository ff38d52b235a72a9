/*
 * Dagger factory that builds a TSbpPullAddAllowedBankPresenter from three providers. get() asks
 * each provider for a value and passes the client, JSON API and data manager, in that order, to
 * newInstance, which calls the presenter's constructor. create() only wraps the providers, so
 * nothing is resolved until get() runs.
 */
package ru.cytanex.android.ui.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.apijson.JsonApi;

public final class TSbpPullAddAllowedBankPresenter_Factory implements Factory<TSbpPullAddAllowedBankPresenter> {
  private final Provider<IsFrontApi> clientProvider;

  private final Provider<JsonApi> jsonApiProvider;

  private final Provider<DataManager> dataManagerProvider;

  public TSbpPullAddAllowedBankPresenter_Factory(Provider<IsFrontApi> clientProvider,
      Provider<JsonApi> jsonApiProvider, Provider<DataManager> dataManagerProvider) {
    this.clientProvider = clientProvider;
    this.jsonApiProvider = jsonApiProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public TSbpPullAddAllowedBankPresenter get() {
    // Each call asks every provider again and constructs a new presenter, so two calls never
    // return the same presenter object.
    return newInstance(
        clientProvider.get(), jsonApiProvider.get(), dataManagerProvider.get());
  }

  public static TSbpPullAddAllowedBankPresenter_Factory create(
      Provider<IsFrontApi> clientProvider,
      Provider<JsonApi> jsonApiProvider,
      Provider<DataManager> dataManagerProvider) {
    return new TSbpPullAddAllowedBankPresenter_Factory(
        clientProvider, jsonApiProvider, dataManagerProvider);
  }

  /** Proxies {@link TSbpPullAddAllowedBankPresenter#TSbpPullAddAllowedBankPresenter} */
  public static TSbpPullAddAllowedBankPresenter newInstance(
      IsFrontApi client, JsonApi jsonApi, DataManager dataManager) {
    // Static so the presenter can also be built from ready values without going through providers.
    return new TSbpPullAddAllowedBankPresenter(client, jsonApi, dataManager);
  }
}
