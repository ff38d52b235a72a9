/*
 * Dagger members injector that sets the presenter field of an already created SbpTransferModel,
 * taking a presenter from the provider each time injectMembers runs.
 */
package ru.cytanex.android.templates.models;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SbpTransferModel_MembersInjector implements MembersInjector<SbpTransferModel> {
  private final Provider<SbpTransferModelPresenter> presenterProvider;

  public SbpTransferModel_MembersInjector(Provider<SbpTransferModelPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SbpTransferModel> create(
      Provider<SbpTransferModelPresenter> presenterProvider) {
    return new SbpTransferModel_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SbpTransferModel instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * The presenter arrives typed as Object and is cast here, so any argument that is not an
   * SbpTransferModelPresenter fails with ClassCastException.
   */
  public static void injectPresenter(SbpTransferModel instance, Object presenter) {
    instance.presenter = (SbpTransferModelPresenter) presenter;
  }
}
