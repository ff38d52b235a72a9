/*
 * Gives PetitionViewFragment its presenter: injectMembers takes an instance from the provider on
 * each call and writes it into the public presenter field through injectPresenter.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.PetitionViewPresenter;

public final class PetitionViewFragment_MembersInjector implements MembersInjector<PetitionViewFragment> {
  private final Provider<PetitionViewPresenter> presenterProvider;

  public PetitionViewFragment_MembersInjector(Provider<PetitionViewPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PetitionViewFragment> create(
      Provider<PetitionViewPresenter> presenterProvider) {
    return new PetitionViewFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PetitionViewFragment instance) {
    // Calls get() once per injection, so each fragment receives whatever instance the provider's
    // scope returns.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(PetitionViewFragment instance,
      PetitionViewPresenter presenter) {
    instance.presenter = presenter;
  }
}
