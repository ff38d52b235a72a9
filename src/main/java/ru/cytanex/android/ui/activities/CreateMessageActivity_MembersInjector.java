/*
 * Supplies CreateMessageActivity with its presenter: injectMembers takes one instance from the
 * stored provider and writes it into the activity's package-visible field through injectPresenter.
 */
package ru.cytanex.android.ui.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.CreateMessageActivityPresenter;

public final class CreateMessageActivity_MembersInjector implements MembersInjector<CreateMessageActivity> {
  private final Provider<CreateMessageActivityPresenter> presenterProvider;

  public CreateMessageActivity_MembersInjector(Provider<CreateMessageActivityPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CreateMessageActivity> create(Provider<CreateMessageActivityPresenter> presenterProvider) {
    return new CreateMessageActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CreateMessageActivity instance) {
    // get() is called on every injection, so the provider decides whether instances are shared.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(CreateMessageActivity instance, CreateMessageActivityPresenter presenter) {
    instance.presenter = presenter;
  }
}
