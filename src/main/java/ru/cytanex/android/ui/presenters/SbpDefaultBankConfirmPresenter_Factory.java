/*
 * Dagger factory for SbpDefaultBankConfirmPresenter: get() takes a JsonApi from the single
 * provider on each call, and newInstance passes it to the presenter constructor. create wraps a
 * provider in a new factory.
 */
package ru.cytanex.android.ui.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.apijson.JsonApi;

public final class SbpDefaultBankConfirmPresenter_Factory implements Factory<SbpDefaultBankConfirmPresenter> {
  private final Provider<JsonApi> jsonApiProvider;

  public SbpDefaultBankConfirmPresenter_Factory(Provider<JsonApi> jsonApiProvider) {
    this.jsonApiProvider = jsonApiProvider;
  }

  @Override
  public SbpDefaultBankConfirmPresenter get() {
    return newInstance(jsonApiProvider.get());
  }

  public static SbpDefaultBankConfirmPresenter_Factory create(Provider<JsonApi> jsonApiProvider) {
    return new SbpDefaultBankConfirmPresenter_Factory(jsonApiProvider);
  }

  public static SbpDefaultBankConfirmPresenter newInstance(JsonApi jsonApi) {
    return new SbpDefaultBankConfirmPresenter(jsonApi);
  }
}
