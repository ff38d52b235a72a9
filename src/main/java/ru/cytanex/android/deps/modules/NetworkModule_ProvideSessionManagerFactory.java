/*
 * Supplies the SessionManager binding: each get() asks three providers for a Context, an
 * IsFrontApi and a DataManager, in that order, and hands them to
 * NetworkModule.provideSessionManager. The factory holds only the module and the providers, never
 * a result, so every get() call runs the module method again. The static create builds the factory
 * once from the providers. The static provideSessionManager takes ready-made arguments for callers
 * that have no providers.
 */
package ru.cytanex.android.deps.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.SessionManager;
import ru.cytanex.api.IsFrontApi;

public final class NetworkModule_ProvideSessionManagerFactory
    implements Factory<SessionManager> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  private final Provider<IsFrontApi> clientProvider;

  private final Provider<DataManager> dataManagerProvider;

  public NetworkModule_ProvideSessionManagerFactory(
      NetworkModule module,
      Provider<Context> contextProvider,
      Provider<IsFrontApi> clientProvider,
      Provider<DataManager> dataManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.clientProvider = clientProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public SessionManager get() {
    // Java evaluates arguments left to right, so the providers are called in parameter order; if
    // one throws, the providers after it are never asked.
    return provideSessionManager(
        module, contextProvider.get(), clientProvider.get(), dataManagerProvider.get());
  }

  public static NetworkModule_ProvideSessionManagerFactory create(
      NetworkModule module,
      Provider<Context> contextProvider,
      Provider<IsFrontApi> clientProvider,
      Provider<DataManager> dataManagerProvider) {
    return new NetworkModule_ProvideSessionManagerFactory(
        module, contextProvider, clientProvider, dataManagerProvider);
  }

  public static SessionManager provideSessionManager(
      NetworkModule instance,
      Context context,
      IsFrontApi client,
      DataManager dataManager) {
    // A null from the module method becomes a NullPointerException here instead of an injected
    // null.
    return Preconditions.checkNotNullFromProvides(
        instance.provideSessionManager(context, client, dataManager));
  }
}
