package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.PetitionPostSignedPresenter;
import ru.cytanex.android.ui.presenters.SbpB2CPostSignedOperationViewPresenter;

/**
 * Dagger members injector for PetitionPostSignedViewFragment that fills two presenter fields: the
 * presenter field it inherits from SbpB2CPostSignedOperationViewFragment and its own _presenter.
 * Each comes from its own provider, and injectMembers sets the inherited field first through the
 * superclass injector's static method, then the subclass field. Because
 * PetitionPostSignedViewFragment.onAttach injects on every attach, both providers are asked again
 * each time.
 */
public final class PetitionPostSignedViewFragment_MembersInjector implements MembersInjector<PetitionPostSignedViewFragment> {
  /**
   * Supplies the superclass's presenter, of type SbpB2CPostSignedOperationViewPresenter, which is
   * separate from the PetitionPostSignedPresenter supplied by _presenterProvider.
   */
  private final Provider<SbpB2CPostSignedOperationViewPresenter> presenterProvider;

  private final Provider<PetitionPostSignedPresenter> _presenterProvider;

  public PetitionPostSignedViewFragment_MembersInjector(
      Provider<SbpB2CPostSignedOperationViewPresenter> presenterProvider,
      Provider<PetitionPostSignedPresenter> _presenterProvider) {
    this.presenterProvider = presenterProvider;
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<PetitionPostSignedViewFragment> create(
      Provider<SbpB2CPostSignedOperationViewPresenter> presenterProvider,
      Provider<PetitionPostSignedPresenter> _presenterProvider) {
    return new PetitionPostSignedViewFragment_MembersInjector(presenterProvider, _presenterProvider);
  }

  @Override
  public void injectMembers(PetitionPostSignedViewFragment instance) {
    // The inherited field is set through the superclass injector's static method, so both classes
    // use the same code to set it.
    SbpB2CPostSignedOperationViewFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
    inject_presenter(instance, _presenterProvider.get());
  }

  /**
   * Sets only the subclass's _presenter field and leaves the inherited presenter as it is.
   */
  public static void inject_presenter(
      PetitionPostSignedViewFragment instance, PetitionPostSignedPresenter _presenter) {
    instance._presenter = _presenter;
  }
}
