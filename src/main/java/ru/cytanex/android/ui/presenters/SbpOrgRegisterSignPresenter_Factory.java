/*
 * Dagger factory for SbpOrgRegisterSignPresenter: get() takes a JsonApi from the single provider
 * on each call, and newInstance passes it to the presenter constructor. create wraps a provider in
 * a new factory.
 */
package ru.cytanex.android.ui.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.apijson.JsonApi;

public final class SbpOrgRegisterSignPresenter_Factory implements Factory<SbpOrgRegisterSignPresenter> {
  private final Provider<JsonApi> jsonApiProvider;

  public SbpOrgRegisterSignPresenter_Factory(Provider<JsonApi> jsonApiProvider) {
    this.jsonApiProvider = jsonApiProvider;
  }

  @Override
  public SbpOrgRegisterSignPresenter get() {
    return newInstance(jsonApiProvider.get());
  }

  public static SbpOrgRegisterSignPresenter_Factory create(Provider<JsonApi> jsonApiProvider) {
    return new SbpOrgRegisterSignPresenter_Factory(jsonApiProvider);
  }

  public static SbpOrgRegisterSignPresenter newInstance(JsonApi jsonApi) {
    return new SbpOrgRegisterSignPresenter(jsonApi);
  }
}
