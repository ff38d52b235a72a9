/*
 * Injects both presenters a SbpOrgRegisterSignActivity holds. The SignPresenter goes into the
 * _presenter field declared by SignActivity, and the SbpOrgRegisterSignPresenter goes into the
 * subclass's presenter field. Each injectMembers call takes one instance from each provider.
 */
package ru.cytanex.android.ui.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.SbpOrgRegisterSignPresenter;
import ru.cytanex.android.ui.presenters.SignPresenter;

public final class SbpOrgRegisterSignActivity_MembersInjector implements MembersInjector<SbpOrgRegisterSignActivity> {
  private final Provider<SignPresenter> _presenterProvider;

  private final Provider<SbpOrgRegisterSignPresenter> presenterProvider;

  public SbpOrgRegisterSignActivity_MembersInjector(Provider<SignPresenter> _presenterProvider, Provider<SbpOrgRegisterSignPresenter> presenterProvider) {
    this._presenterProvider = _presenterProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SbpOrgRegisterSignActivity> create(Provider<SignPresenter> _presenterProvider, Provider<SbpOrgRegisterSignPresenter> presenterProvider) {
    return new SbpOrgRegisterSignActivity_MembersInjector(_presenterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(SbpOrgRegisterSignActivity instance) {
    // The inherited field is set through SignActivity's injector first, then the subclass field.
    SignActivity_MembersInjector.inject_presenter(instance, _presenterProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Assigns only the subclass field; the inherited _presenter is left untouched.
   */
  public static void injectPresenter(SbpOrgRegisterSignActivity instance, SbpOrgRegisterSignPresenter presenter) {
    instance.presenter = presenter;
  }
}
