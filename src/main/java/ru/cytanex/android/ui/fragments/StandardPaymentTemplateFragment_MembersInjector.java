/*
 * Supplies a StandardPaymentTemplateFragment with a StandardPaymentTemplatePresenter: the injector
 * stores the Provider, and each injectMembers call takes one presenter from it and passes it to
 * the static inject_presenter.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.StandardPaymentTemplatePresenter;

public final class StandardPaymentTemplateFragment_MembersInjector implements MembersInjector<StandardPaymentTemplateFragment> {
  /**
   * Final and set only in the constructor, so one injector always draws from the same provider.
   */
  private final Provider<StandardPaymentTemplatePresenter> _presenterProvider;

  public StandardPaymentTemplateFragment_MembersInjector(Provider<StandardPaymentTemplatePresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<StandardPaymentTemplateFragment> create(Provider<StandardPaymentTemplatePresenter> _presenterProvider) {
    return new StandardPaymentTemplateFragment_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(StandardPaymentTemplateFragment instance) {
    inject_presenter(instance, _presenterProvider.get());
  }

  public static void inject_presenter(StandardPaymentTemplateFragment instance, StandardPaymentTemplatePresenter _presenter) {
    instance._presenter = _presenter;
  }
}
