/*
 * Dagger factory for SbpConfirmSavePresenter: get() takes a JsonApi from the single provider on
 * each call, and newInstance passes it to the presenter constructor. create wraps a provider in a
 * new factory.
 */
package ru.cytanex.android.ui.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.apijson.JsonApi;

public final class SbpConfirmSavePresenter_Factory implements Factory<SbpConfirmSavePresenter> {
  private final Provider<JsonApi> jsonApiProvider;

  public SbpConfirmSavePresenter_Factory(Provider<JsonApi> jsonApiProvider) {
    this.jsonApiProvider = jsonApiProvider;
  }

  @Override
  public SbpConfirmSavePresenter get() {
    return newInstance(jsonApiProvider.get());
  }

  public static SbpConfirmSavePresenter_Factory create(Provider<JsonApi> jsonApiProvider) {
    return new SbpConfirmSavePresenter_Factory(jsonApiProvider);
  }

  public static SbpConfirmSavePresenter newInstance(JsonApi jsonApi) {
    return new SbpConfirmSavePresenter(jsonApi);
  }
}
