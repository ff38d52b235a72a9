/*
 * Dagger factory for CustomerMessageActivityPresenter holding one provider per constructor
 * argument. Each get asks all three providers for a value, in the order context, API, store, and
 * passes them to newInstance, so every call builds a new presenter. The static create and
 * newInstance let callers obtain a factory or a presenter without an existing factory instance.
 */
package ru.cytanex.android.ui.presenters;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.android.utils.Store;
import ru.cytanex.api.IsFrontApi;

public final class CustomerMessageActivityPresenter_Factory implements Factory<CustomerMessageActivityPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<IsFrontApi> apiProvider;

  private final Provider<Store> storeProvider;

  public CustomerMessageActivityPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<IsFrontApi> apiProvider,
      Provider<Store> storeProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public CustomerMessageActivityPresenter get() {
    return newInstance(contextProvider.get(), apiProvider.get(), storeProvider.get());
  }

  public static CustomerMessageActivityPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<IsFrontApi> apiProvider,
      Provider<Store> storeProvider) {
    return new CustomerMessageActivityPresenter_Factory(contextProvider, apiProvider, storeProvider);
  }

  public static CustomerMessageActivityPresenter newInstance(
      Context context, IsFrontApi api, Store store) {
    return new CustomerMessageActivityPresenter(context, api, store);
  }
}
