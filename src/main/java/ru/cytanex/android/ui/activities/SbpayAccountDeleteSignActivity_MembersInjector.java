/*
 * Gives a SbpayAccountDeleteSignActivity two presenters from two providers. The SignPresenter is
 * written into the _presenter field inherited from SignActivity, using that class's injector, and
 * the SbpayAccountDeleteSignPresenter into the subclass's presenter field.
 */
package ru.cytanex.android.ui.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.SbpayAccountDeleteSignPresenter;
import ru.cytanex.android.ui.presenters.SignPresenter;

public final class SbpayAccountDeleteSignActivity_MembersInjector implements MembersInjector<SbpayAccountDeleteSignActivity> {
  private final Provider<SignPresenter> _presenterProvider;

  private final Provider<SbpayAccountDeleteSignPresenter> presenterProvider;

  public SbpayAccountDeleteSignActivity_MembersInjector(Provider<SignPresenter> _presenterProvider, Provider<SbpayAccountDeleteSignPresenter> presenterProvider) {
    this._presenterProvider = _presenterProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SbpayAccountDeleteSignActivity> create(Provider<SignPresenter> _presenterProvider, Provider<SbpayAccountDeleteSignPresenter> presenterProvider) {
    return new SbpayAccountDeleteSignActivity_MembersInjector(_presenterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(SbpayAccountDeleteSignActivity instance) {
    // The inherited field is filled first, then the subclass field; each call takes fresh
    // instances from both providers.
    SignActivity_MembersInjector.inject_presenter(instance, _presenterProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Touches only the subclass field.
   */
  public static void injectPresenter(SbpayAccountDeleteSignActivity instance, SbpayAccountDeleteSignPresenter presenter) {
    instance.presenter = presenter;
  }
}
