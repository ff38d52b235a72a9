/*
 * Dagger members injector that fills BankMessageActivity's @Inject presenter field. injectMembers
 * asks the provider for a presenter on each call and hands it to injectPresenter, which writes the
 * package-private field directly.
 */
package ru.cytanex.android.ui.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.BankMessageActivityPresenter;

public final class BankMessageActivity_MembersInjector
    implements MembersInjector<BankMessageActivity> {
  private final Provider<BankMessageActivityPresenter> presenterProvider;

  public BankMessageActivity_MembersInjector(
      Provider<BankMessageActivityPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BankMessageActivity> create(
      Provider<BankMessageActivityPresenter> presenterProvider) {
    return new BankMessageActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BankMessageActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(BankMessageActivity instance,
      BankMessageActivityPresenter presenter) {
    instance.presenter = presenter;
  }
}
