/*
 * Supplies SearchAddressListPresenter: each get() pulls a DaDataApi from its provider and passes
 * it to provide_SearchAddressListPresenter on the held PresenterModule. The static create builds
 * the factory from a provider. The static provide method takes an api the caller already has.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.api.dadata.DaDataApi;
import ru.cytanex.android.ui.presenters.SearchAddressListPresenter;

public final class PresenterModule_Provide_SearchAddressListPresenterFactory implements Factory<SearchAddressListPresenter> {
  private final PresenterModule module;

  private final Provider<DaDataApi> apiProvider;

  public PresenterModule_Provide_SearchAddressListPresenterFactory(
      PresenterModule module, Provider<DaDataApi> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public SearchAddressListPresenter get() {
    // The class keeps no result, so every get() runs the module method again and builds a new
    // presenter.
    return provide_SearchAddressListPresenter(module, apiProvider.get());
  }

  public static PresenterModule_Provide_SearchAddressListPresenterFactory create(
      PresenterModule module, Provider<DaDataApi> apiProvider) {
    return new PresenterModule_Provide_SearchAddressListPresenterFactory(module, apiProvider);
  }

  public static SearchAddressListPresenter provide_SearchAddressListPresenter(
      PresenterModule instance, DaDataApi api) {
    // A null return from the module method is turned into a NullPointerException rather than
    // injected.
    return Preconditions.checkNotNullFromProvides(instance.provide_SearchAddressListPresenter(api));
  }
}
