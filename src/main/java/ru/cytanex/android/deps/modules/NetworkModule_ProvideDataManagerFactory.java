/*
 * Builds a DataManager on each get(). It fetches an IsFrontApi first, then a JsonApi, and passes
 * both to NetworkModule.provideDataManager through the static helper. Because the providers are
 * asked in argument order, any construction of the JSON client happens after the IsFront client is
 * obtained. No DataManager is kept here.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.apijson.JsonApi;

public final class NetworkModule_ProvideDataManagerFactory implements Factory<DataManager> {
  private final NetworkModule module;

  private final Provider<IsFrontApi> clientProvider;

  private final Provider<JsonApi> jsonApiProvider;

  public NetworkModule_ProvideDataManagerFactory(
      NetworkModule module, Provider<IsFrontApi> clientProvider, Provider<JsonApi> jsonApiProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.jsonApiProvider = jsonApiProvider;
  }

  @Override
  public DataManager get() {
    return provideDataManager(module, clientProvider.get(), jsonApiProvider.get());
  }

  public static NetworkModule_ProvideDataManagerFactory create(
      NetworkModule module, Provider<IsFrontApi> clientProvider, Provider<JsonApi> jsonApiProvider) {
    return new NetworkModule_ProvideDataManagerFactory(module, clientProvider, jsonApiProvider);
  }

  /**
   * A null from the module method is rejected with a NullPointerException.
   */
  public static DataManager provideDataManager(NetworkModule instance, IsFrontApi client, JsonApi jsonApi) {
    return Preconditions.checkNotNullFromProvides(instance.provideDataManager(client, jsonApi));
  }
}
