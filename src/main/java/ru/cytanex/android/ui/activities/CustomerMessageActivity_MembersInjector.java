/*
 * Writes a CustomerMessageActivityPresenter into a CustomerMessageActivity's presenter field for
 * Dagger. The instance comes from the Provider given to create or the constructor. injectPresenter
 * is static, so it can be called without an injector.
 */
package ru.cytanex.android.ui.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.CustomerMessageActivityPresenter;

public final class CustomerMessageActivity_MembersInjector implements MembersInjector<CustomerMessageActivity> {
  private final Provider<CustomerMessageActivityPresenter> presenterProvider;

  public CustomerMessageActivity_MembersInjector(Provider<CustomerMessageActivityPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CustomerMessageActivity> create(Provider<CustomerMessageActivityPresenter> presenterProvider) {
    return new CustomerMessageActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CustomerMessageActivity instance) {
    // The provider is asked again on every injection; whether that yields a new presenter depends
    // on how it is bound.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(CustomerMessageActivity instance, CustomerMessageActivityPresenter presenter) {
    instance.presenter = presenter;
  }
}
