/*
 * Dagger factory that builds a CreateMessageActivityPresenter from an API provider, asking the
 * provider on every get, so each call returns a new presenter; newInstance builds one from a given
 * API.
 */
package ru.cytanex.android.ui.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.api.IsFrontApi;

public final class CreateMessageActivityPresenter_Factory implements Factory<CreateMessageActivityPresenter> {
  private final Provider<IsFrontApi> apiProvider;

  public CreateMessageActivityPresenter_Factory(Provider<IsFrontApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public CreateMessageActivityPresenter get() {
    return newInstance(apiProvider.get());
  }

  public static CreateMessageActivityPresenter_Factory create(Provider<IsFrontApi> apiProvider) {
    return new CreateMessageActivityPresenter_Factory(apiProvider);
  }

  public static CreateMessageActivityPresenter newInstance(IsFrontApi api) {
    return new CreateMessageActivityPresenter(api);
  }
}
