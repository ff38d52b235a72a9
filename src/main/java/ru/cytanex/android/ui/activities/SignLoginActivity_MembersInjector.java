/*
 * Dagger member injector for SignLoginActivity with two providers: one for the SignPresenter field
 * inherited from SignActivity and one for the SignLoginPresenter field declared on the subclass.
 */
package ru.cytanex.android.ui.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.SignLoginPresenter;
import ru.cytanex.android.ui.presenters.SignPresenter;

public final class SignLoginActivity_MembersInjector implements MembersInjector<SignLoginActivity> {
  private final Provider<SignPresenter> _presenterProvider;

  private final Provider<SignLoginPresenter> _signPresenterProvider;

  public SignLoginActivity_MembersInjector(
      Provider<SignPresenter> _presenterProvider,
      Provider<SignLoginPresenter> _signPresenterProvider) {
    this._presenterProvider = _presenterProvider;
    this._signPresenterProvider = _signPresenterProvider;
  }

  public static MembersInjector<SignLoginActivity> create(
      Provider<SignPresenter> _presenterProvider,
      Provider<SignLoginPresenter> _signPresenterProvider) {
    return new SignLoginActivity_MembersInjector(_presenterProvider, _signPresenterProvider);
  }

  @Override
  public void injectMembers(SignLoginActivity instance) {
    // The inherited field is filled first, through SignActivity_MembersInjector's static method,
    // and then the subclass field; each comes from its own provider.
    SignActivity_MembersInjector.inject_presenter(instance, _presenterProvider.get());
    inject_signPresenter(instance, _signPresenterProvider.get());
  }

  public static void inject_signPresenter(
      SignLoginActivity instance,
      SignLoginPresenter _signPresenter) {
    // Writes the field directly, so _signPresenter must stay visible to this class.
    instance._signPresenter = _signPresenter;
  }
}
