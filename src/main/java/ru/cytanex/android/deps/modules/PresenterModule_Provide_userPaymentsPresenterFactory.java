/*
 * Creates a UserPaymentsPresenter from the IsFrontApi client and the JsonApi, with no DataManager.
 * get() resolves both providers on every call, client first, and passes them with the stored
 * module to provide_userPaymentsPresenter, which wraps the module's result in a null check.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.UserPaymentsPresenter;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.apijson.JsonApi;

public final class PresenterModule_Provide_userPaymentsPresenterFactory
    implements Factory<UserPaymentsPresenter> {
  private final PresenterModule module;

  private final Provider<IsFrontApi> clientProvider;

  private final Provider<JsonApi> jsonApiProvider;

  public PresenterModule_Provide_userPaymentsPresenterFactory(
      PresenterModule module,
      Provider<IsFrontApi> clientProvider,
      Provider<JsonApi> jsonApiProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.jsonApiProvider = jsonApiProvider;
  }

  @Override
  public UserPaymentsPresenter get() {
    // Nothing is kept between calls, so each get() calls the module method again.
    return provide_userPaymentsPresenter(module, clientProvider.get(), jsonApiProvider.get());
  }

  public static PresenterModule_Provide_userPaymentsPresenterFactory create(
      PresenterModule module,
      Provider<IsFrontApi> clientProvider,
      Provider<JsonApi> jsonApiProvider) {
    return new PresenterModule_Provide_userPaymentsPresenterFactory(
        module, clientProvider, jsonApiProvider);
  }

  public static UserPaymentsPresenter provide_userPaymentsPresenter(
      PresenterModule module, IsFrontApi api, JsonApi jsonApi) {
    // A null from the module method is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        module.provide_userPaymentsPresenter(api, jsonApi));
  }
}
