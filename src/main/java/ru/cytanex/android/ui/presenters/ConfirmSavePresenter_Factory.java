/*
 * Factory that builds a ConfirmSavePresenter from a JsonApi provider.
 */
package ru.cytanex.android.ui.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.apijson.JsonApi;

public final class ConfirmSavePresenter_Factory implements Factory<ConfirmSavePresenter> {
  private final Provider<JsonApi> jsonApiProvider;

  public ConfirmSavePresenter_Factory(
      Provider<JsonApi> jsonApiProvider) {  
    this.jsonApiProvider = jsonApiProvider;
  }

  @Override
  public ConfirmSavePresenter get() {  
    // Each get call takes a JsonApi from the provider and creates a new presenter, so presenters
    // are not shared between calls.
    return newInstance(jsonApiProvider.get());
  }

  public static ConfirmSavePresenter_Factory create(
      Provider<JsonApi> jsonApiProvider) {  
    return new ConfirmSavePresenter_Factory(jsonApiProvider);
  }
  
  /** Proxies {@link ConfirmSavePresenter#ConfirmSavePresenter(JsonApi)}. */
  public static ConfirmSavePresenter newInstance(JsonApi jsonApi) {  
    return new ConfirmSavePresenter(jsonApi);
  }
}
