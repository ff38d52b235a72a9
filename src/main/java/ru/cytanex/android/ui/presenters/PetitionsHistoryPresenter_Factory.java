/*
 * Dagger factory for PetitionsHistoryPresenter that keeps a JsonApi provider and builds a new
 * presenter on each get() call.
 */
package ru.cytanex.android.ui.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.apijson.JsonApi;

public final class PetitionsHistoryPresenter_Factory implements Factory<PetitionsHistoryPresenter> {
  private final Provider<JsonApi> jsonApiProvider;

  public PetitionsHistoryPresenter_Factory(Provider<JsonApi> jsonApiProvider) {
    this.jsonApiProvider = jsonApiProvider;
  }

  @Override
  public PetitionsHistoryPresenter get() {
    return newInstance(jsonApiProvider.get());
  }

  public static PetitionsHistoryPresenter_Factory create(Provider<JsonApi> jsonApiProvider) {
    return new PetitionsHistoryPresenter_Factory(jsonApiProvider);
  }

  /**
   * Builds a presenter directly from a ready JsonApi instance.
   */
  public static PetitionsHistoryPresenter newInstance(JsonApi jsonApi) {
    return new PetitionsHistoryPresenter(jsonApi);
  }
}
