/*
 * Dagger's member injector for ChangePasswordActivity: injectMembers takes a presenter from the
 * provider on each call and assigns it to the activity's package-visible _presenter field.
 */
package ru.cytanex.android.ui.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.ChangePasswordPresenter;

public final class ChangePasswordActivity_MembersInjector implements MembersInjector<ChangePasswordActivity> {
  private final Provider<ChangePasswordPresenter> _presenterProvider;

  public ChangePasswordActivity_MembersInjector(Provider<ChangePasswordPresenter> _presenterProvider) {  
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<ChangePasswordActivity> create(Provider<ChangePasswordPresenter> _presenterProvider) {  
      return new ChangePasswordActivity_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(ChangePasswordActivity instance) {  
    inject_presenter(instance, _presenterProvider.get());
  }

  /**
   * Static, so other code in the package can set the field directly with a chosen presenter.
   */
  public static void inject_presenter(ChangePasswordActivity instance, ChangePasswordPresenter _presenter) {  
    instance._presenter = _presenter;
  }
}
