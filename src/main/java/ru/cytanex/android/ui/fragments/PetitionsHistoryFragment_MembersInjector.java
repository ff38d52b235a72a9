/*
 * Fills the presenter field of a PetitionsHistoryFragment. An instance made through create keeps a
 * Provider, and each injectMembers call takes one presenter from it and stores it through
 * injectPresenter. injectPresenter can also be called directly with a ready presenter.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.PetitionsHistoryPresenter;

public final class PetitionsHistoryFragment_MembersInjector implements MembersInjector<PetitionsHistoryFragment> {
  private final Provider<PetitionsHistoryPresenter> presenterProvider;

  public PetitionsHistoryFragment_MembersInjector(Provider<PetitionsHistoryPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PetitionsHistoryFragment> create(Provider<PetitionsHistoryPresenter> presenterProvider) {
    return new PetitionsHistoryFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PetitionsHistoryFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(PetitionsHistoryFragment instance,
      PetitionsHistoryPresenter presenter) {
    // Writes the field directly, which works because the field is package-private and this class
    // shares its package.
    instance.presenter = presenter;
  }
}
