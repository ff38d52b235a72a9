/*
 * Dagger factory that creates an SbpTransferModelPresenter, taking a JsonApi from the injected
 * provider and passing it to the presenter constructor through newInstance.
 */
package ru.cytanex.android.templates.models;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.apijson.JsonApi;

public final class SbpTransferModelPresenter_Factory implements Factory<SbpTransferModelPresenter> {
  private final Provider<JsonApi> apiProvider;

  public SbpTransferModelPresenter_Factory(Provider<JsonApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public SbpTransferModelPresenter get() {
    // Each call builds a new presenter and nothing is cached, so repeated get() calls return
    // distinct instances.
    return newInstance(apiProvider.get());
  }

  public static SbpTransferModelPresenter_Factory create(Provider<JsonApi> apiProvider) {
    return new SbpTransferModelPresenter_Factory(apiProvider);
  }

  public static SbpTransferModelPresenter newInstance(JsonApi api) {
    return new SbpTransferModelPresenter(api);
  }
}
