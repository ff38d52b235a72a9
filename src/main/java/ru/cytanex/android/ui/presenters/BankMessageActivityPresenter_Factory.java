/*
 * Dagger factory for BankMessageActivityPresenter. create stores the three providers. Each get
 * call pulls a Context, API and Store from them and passes these to newInstance, which calls the
 * constructor directly, so every get builds a new presenter.
 */
package ru.cytanex.android.ui.presenters;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.android.utils.Store;
import ru.cytanex.api.IsFrontApi;

public final class BankMessageActivityPresenter_Factory implements Factory<BankMessageActivityPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<IsFrontApi> apiProvider;

  private final Provider<Store> storeProvider;

  public BankMessageActivityPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<IsFrontApi> apiProvider,
      Provider<Store> storeProvider) {  
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public BankMessageActivityPresenter get() {  
    // Providers are read on each call rather than in the constructor, so their values are resolved
    // only when a presenter is requested.
    return newInstance(contextProvider.get(), apiProvider.get(), storeProvider.get());
  }

  public static BankMessageActivityPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<IsFrontApi> apiProvider,
      Provider<Store> storeProvider) {  
    return new BankMessageActivityPresenter_Factory(contextProvider, apiProvider, storeProvider);
  }

  public static BankMessageActivityPresenter newInstance(Context context, IsFrontApi api, Store store) {  
    return new BankMessageActivityPresenter(context, api, store);
  }
}
