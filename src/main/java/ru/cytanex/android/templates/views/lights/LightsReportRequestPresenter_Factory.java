/*
 * Builds LightsReportRequestPresenter instances for dependency injection. get pulls an API and a
 * JSON API from their providers and constructs a new presenter on every call. newInstance does the
 * same from ready values, and create wraps two providers in a factory.
 */
package ru.cytanex.android.templates.views.lights;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.api.IsFrontApi;
import ru.cytanex.apijson.JsonApi;

public final class LightsReportRequestPresenter_Factory implements Factory<LightsReportRequestPresenter> {
  private final Provider<IsFrontApi> apiProvider;
  private final Provider<JsonApi> jsonApiProvider;

  public LightsReportRequestPresenter_Factory(Provider<IsFrontApi> apiProvider,
      Provider<JsonApi> jsonApiProvider) {
    this.apiProvider = apiProvider;
    this.jsonApiProvider = jsonApiProvider;
  }

  @Override
  public LightsReportRequestPresenter get() {
    // Nothing is cached here, so any sharing comes from the scope of the component that uses this
    // factory.
    return newInstance(apiProvider.get(), jsonApiProvider.get());
  }

  public static LightsReportRequestPresenter_Factory create(Provider<IsFrontApi> apiProvider,
      Provider<JsonApi> jsonApiProvider) {
    return new LightsReportRequestPresenter_Factory(apiProvider, jsonApiProvider);
  }

  public static LightsReportRequestPresenter newInstance(IsFrontApi api, JsonApi jsonApi) {
    return new LightsReportRequestPresenter(api, jsonApi);
  }
}
