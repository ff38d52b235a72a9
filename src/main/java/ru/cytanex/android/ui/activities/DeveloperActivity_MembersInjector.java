/*
 * Fills DeveloperActivity._presenter for Dagger. The Provider passed to create or the constructor
 * is asked for a presenter on each injectMembers call, and the static inject_presenter writes it
 * into the field.
 */
package ru.cytanex.android.ui.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.DeveloperPresenter;

public final class DeveloperActivity_MembersInjector implements MembersInjector<DeveloperActivity> {
  private final Provider<DeveloperPresenter> _presenterProvider;

  public DeveloperActivity_MembersInjector(Provider<DeveloperPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<DeveloperActivity> create(Provider<DeveloperPresenter> _presenterProvider) {
    return new DeveloperActivity_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(DeveloperActivity instance) {
    inject_presenter(instance, _presenterProvider.get());
  }

  /**
   * Static, so the field can also be set directly with a presenter that was built elsewhere.
   */
  public static void inject_presenter(DeveloperActivity instance, DeveloperPresenter _presenter) {
    instance._presenter = _presenter;
  }
}
