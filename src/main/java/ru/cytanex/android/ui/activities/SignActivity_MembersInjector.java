/*
 * Dagger member injector for SignActivity: create wraps a provider of SignPresenter, and
 * injectMembers takes one instance from it and writes it into the activity's _presenter field.
 * Subclass injectors reuse the static inject_presenter so the inherited field gets filled too.
 */
package ru.cytanex.android.ui.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.SignPresenter;

public final class SignActivity_MembersInjector implements MembersInjector<SignActivity> {
  private final Provider<SignPresenter> _presenterProvider;

  public SignActivity_MembersInjector(Provider<SignPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<SignActivity> create(Provider<SignPresenter> _presenterProvider) {
    return new SignActivity_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(SignActivity instance) {
    inject_presenter(instance, _presenterProvider.get());
  }

  public static void inject_presenter(SignActivity instance, SignPresenter _presenter) {
    instance._presenter = _presenter;
  }
}
