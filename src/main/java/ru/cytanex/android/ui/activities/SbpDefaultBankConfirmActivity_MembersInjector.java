/*
 * Injects SbpDefaultBankConfirmActivity with dagger.MembersInjector. It first fills the
 * SignActivity presenter field through SignActivity_MembersInjector, then this class's
 * default-bank presenter. Each value comes from its own Provider, fetched once per injectMembers
 * call.
 */
package ru.cytanex.android.ui.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.SbpDefaultBankConfirmPresenter;
import ru.cytanex.android.ui.presenters.SignPresenter;

public final class SbpDefaultBankConfirmActivity_MembersInjector
    implements MembersInjector<SbpDefaultBankConfirmActivity> {
  private final Provider<SignPresenter> _presenterProvider;

  private final Provider<SbpDefaultBankConfirmPresenter> _sbpDefaultBankConfirmPresenterProvider;

  public SbpDefaultBankConfirmActivity_MembersInjector(
      Provider<SignPresenter> _presenterProvider,
      Provider<SbpDefaultBankConfirmPresenter> _sbpDefaultBankConfirmPresenterProvider) {
    this._presenterProvider = _presenterProvider;
    this._sbpDefaultBankConfirmPresenterProvider = _sbpDefaultBankConfirmPresenterProvider;
  }

  public static MembersInjector<SbpDefaultBankConfirmActivity> create(
      Provider<SignPresenter> _presenterProvider,
      Provider<SbpDefaultBankConfirmPresenter> _sbpDefaultBankConfirmPresenterProvider) {
    // Static factory matching the constructor's two providers.
    return new SbpDefaultBankConfirmActivity_MembersInjector(
        _presenterProvider, _sbpDefaultBankConfirmPresenterProvider);
  }

  @Override
  public void injectMembers(SbpDefaultBankConfirmActivity instance) {
    SignActivity_MembersInjector.inject_presenter(instance, _presenterProvider.get());
    inject_sbpDefaultBankConfirmPresenter(instance, _sbpDefaultBankConfirmPresenterProvider.get());
  }

  /**
   * Writes the package-private field directly, so it can be called without an injector instance.
   */
  public static void inject_sbpDefaultBankConfirmPresenter(
      SbpDefaultBankConfirmActivity instance,
      SbpDefaultBankConfirmPresenter _sbpDefaultBankConfirmPresenter) {
    instance._sbpDefaultBankConfirmPresenter = _sbpDefaultBankConfirmPresenter;
  }
}
