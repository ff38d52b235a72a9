/*
 * Constructs the MenuPresenter through PresenterModule.provide_fullMenuPresenter, using five
 * dependencies: an Android Context, the IsFrontApi client, a JsonApi, SharedPrefs and a
 * DataManager. The returned type is MenuPresenter, even though the method names say fullMenu. The
 * constructor just stores the module and the five providers. Each get() resolves them in parameter
 * order and passes them through the static helper, which also forbids a null result. Because a
 * Context is resolved on every request, the presenter receives whatever Context the bound provider
 * returns at that moment.
 */
package ru.cytanex.android.deps.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.MenuPresenter;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.apijson.JsonApi;

public final class PresenterModule_Provide_fullMenuPresenterFactory implements Factory<MenuPresenter> {
  private final PresenterModule module;

  /**
   * Provider of the Android Context; it comes first in the module method's parameter list.
   */
  private final Provider<Context> contextProvider;

  private final Provider<IsFrontApi> clientProvider;

  private final Provider<JsonApi> jsonApiProvider;

  /**
   * Provider of the SharedPrefs passed as the fourth argument.
   */
  private final Provider<SharedPrefs> prefsProvider;

  private final Provider<DataManager> managerProvider;

  public PresenterModule_Provide_fullMenuPresenterFactory(PresenterModule module, Provider<Context> contextProvider, Provider<IsFrontApi> clientProvider, Provider<JsonApi> jsonApiProvider, Provider<SharedPrefs> prefsProvider, Provider<DataManager> managerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.clientProvider = clientProvider;
    this.jsonApiProvider = jsonApiProvider;
    this.prefsProvider = prefsProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public MenuPresenter get() {
    // Five lookups run left to right before the module call; if one provider throws, the later
    // providers and the module are not reached.
    return provide_fullMenuPresenter(module, contextProvider.get(), clientProvider.get(), jsonApiProvider.get(), prefsProvider.get(), managerProvider.get());
  }

  public static PresenterModule_Provide_fullMenuPresenterFactory create(PresenterModule module, Provider<Context> contextProvider, Provider<IsFrontApi> clientProvider, Provider<JsonApi> jsonApiProvider, Provider<SharedPrefs> prefsProvider, Provider<DataManager> managerProvider) {
    return new PresenterModule_Provide_fullMenuPresenterFactory(module, contextProvider, clientProvider, jsonApiProvider, prefsProvider, managerProvider);
  }

  public static MenuPresenter provide_fullMenuPresenter(PresenterModule instance, Context ctx, IsFrontApi client, JsonApi jsonApi, SharedPrefs prefs, DataManager manager) {
    // The module result goes through checkNotNullFromProvides, which throws NullPointerException
    // on null.
    return Preconditions.checkNotNullFromProvides(instance.provide_fullMenuPresenter(ctx, client, jsonApi, prefs, manager));
  }
}
