/*
 * Dagger member injector for TBankTemplateFragment: it holds a Provider of TBankTemplatePresenter,
 * and injectMembers takes one presenter from it and passes it to inject_presenter, which stores it
 * in the fragment's _presenter field.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.TBankTemplatePresenter;

public final class TBankTemplateFragment_MembersInjector implements MembersInjector<TBankTemplateFragment> {
  private final Provider<TBankTemplatePresenter> _presenterProvider;

  public TBankTemplateFragment_MembersInjector(Provider<TBankTemplatePresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<TBankTemplateFragment> create(Provider<TBankTemplatePresenter> _presenterProvider) {
    return new TBankTemplateFragment_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(TBankTemplateFragment instance) {
    // The provider is queried on every call, so injecting the same fragment again may put a
    // different presenter instance in the field.
    inject_presenter(instance, _presenterProvider.get());
  }

  public static void inject_presenter(TBankTemplateFragment instance, TBankTemplatePresenter _presenter) {
    instance._presenter = _presenter;
  }
}
