/*
 * Supplies a TBankTemplatePresenter from the IsFrontApi client and a DataManager, through the
 * module's provide_testTemplatePresenter method. The constructor and create() store the module and
 * the two providers without resolving them. Each get() reads the client provider and then the
 * manager provider, and hands both to the static helper.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.TBankTemplatePresenter;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;

public final class PresenterModule_Provide_testTemplatePresenterFactory
    implements Factory<TBankTemplatePresenter> {
  private final PresenterModule module;

  private final Provider<IsFrontApi> clientProvider;

  private final Provider<DataManager> managerProvider;

  public PresenterModule_Provide_testTemplatePresenterFactory(
      PresenterModule module,
      Provider<IsFrontApi> clientProvider,
      Provider<DataManager> managerProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public TBankTemplatePresenter get() {
    return provide_testTemplatePresenter(module, clientProvider.get(), managerProvider.get());
  }

  public static PresenterModule_Provide_testTemplatePresenterFactory create(
      PresenterModule module,
      Provider<IsFrontApi> clientProvider,
      Provider<DataManager> managerProvider) {
    return new PresenterModule_Provide_testTemplatePresenterFactory(
        module, clientProvider, managerProvider);
  }

  public static TBankTemplatePresenter provide_testTemplatePresenter(
      PresenterModule module, IsFrontApi api, DataManager manager) {
    // The helper can be called directly with ready objects. A null from the module triggers a
    // NullPointerException from checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(
        module.provide_testTemplatePresenter(api, manager));
  }
}
