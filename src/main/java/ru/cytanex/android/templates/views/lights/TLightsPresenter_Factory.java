/*
 * Builds TLightsPresenter instances for Dagger. get() takes a fresh IsFrontApi from the provider
 * on every call and passes it to newInstance, which calls the package-private injected
 * constructor.
 */
package ru.cytanex.android.templates.views.lights;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.api.IsFrontApi;

public final class TLightsPresenter_Factory implements Factory<TLightsPresenter> {
  private final Provider<IsFrontApi> apiProvider;

  public TLightsPresenter_Factory(Provider<IsFrontApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public TLightsPresenter get() {
    return newInstance(apiProvider.get());
  }

  public static TLightsPresenter_Factory create(Provider<IsFrontApi> apiProvider) {
    return new TLightsPresenter_Factory(apiProvider);
  }

  public static TLightsPresenter newInstance(IsFrontApi api) {
    return new TLightsPresenter(api);
  }
}
