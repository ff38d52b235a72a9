/*
 * Gives a PinActivity its presenter: the provider is kept at construction, and injectMembers asks
 * it for an instance on every call and assigns that instance to the activity's _presenter field.
 */
package ru.cytanex.android.ui.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.PinPresenter;

public final class PinActivity_MembersInjector implements MembersInjector<PinActivity> {
  private final Provider<PinPresenter> _presenterProvider;

  public PinActivity_MembersInjector(Provider<PinPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<PinActivity> create(Provider<PinPresenter> _presenterProvider) {
    return new PinActivity_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(PinActivity instance) {
    inject_presenter(instance, _presenterProvider.get());
  }

  /**
   * Plain field assignment with no check on either argument.
   */
  public static void inject_presenter(PinActivity instance, PinPresenter _presenter) {
    instance._presenter = _presenter;
  }
}
