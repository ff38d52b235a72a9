/*
 * Builds MenuPresenter instances for Dagger from one Provider per constructor dependency. Each get
 * pulls a value from every provider and passes them to the constructor in the order context,
 * client, jsonApi, prefs, dataManager.
 */
package ru.cytanex.android.ui.presenters;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.apijson.JsonApi;

public final class MenuPresenter_Factory implements Factory<MenuPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<IsFrontApi> clientProvider;

  private final Provider<JsonApi> jsonApiProvider;

  private final Provider<SharedPrefs> prefsProvider;

  private final Provider<DataManager> dataManagerProvider;

  public MenuPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<IsFrontApi> clientProvider,
      Provider<JsonApi> jsonApiProvider,
      Provider<SharedPrefs> prefsProvider,
      Provider<DataManager> dataManagerProvider) {
    this.contextProvider = contextProvider;
    this.clientProvider = clientProvider;
    this.jsonApiProvider = jsonApiProvider;
    this.prefsProvider = prefsProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public MenuPresenter get() {
    // Each call builds a new presenter with fresh values from the providers.
    return newInstance(contextProvider.get(), clientProvider.get(), jsonApiProvider.get(), prefsProvider.get(), dataManagerProvider.get());
  }

  /**
   * A static way to make the factory, the same as calling the constructor with these providers.
   */
  public static MenuPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<IsFrontApi> clientProvider,
      Provider<JsonApi> jsonApiProvider,
      Provider<SharedPrefs> prefsProvider,
      Provider<DataManager> dataManagerProvider) {
    return new MenuPresenter_Factory(contextProvider, clientProvider, jsonApiProvider, prefsProvider, dataManagerProvider);
  }

  /**
   * Builds a presenter from values already resolved, without going through the providers.
   */
  public static MenuPresenter newInstance(
      Context context, 
      IsFrontApi client, 
      JsonApi jsonApi, 
      SharedPrefs prefs, 
      DataManager dataManager) {
    return new MenuPresenter(context, client, jsonApi, prefs, dataManager);
  }
}
