/*
 * Gives a TSbpQrSubscriptionsListFragment its presenter by asking the given provider for an
 * instance and writing it straight into the package-visible field. injectMembers calls the
 * provider once per injection. injectPresenter performs the assignment alone, for callers that
 * already hold a presenter.
 */
package ru.cytanex.android.subscriptions.sbp.settings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TSbpQrSubscriptionsListFragment_MembersInjector implements MembersInjector<TSbpQrSubscriptionsListFragment> {
  private final Provider<TSbpQrSubscriptionsListPresenter> presenterProvider;

  public TSbpQrSubscriptionsListFragment_MembersInjector(
      Provider<TSbpQrSubscriptionsListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TSbpQrSubscriptionsListFragment> create(
      Provider<TSbpQrSubscriptionsListPresenter> presenterProvider) {
    return new TSbpQrSubscriptionsListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TSbpQrSubscriptionsListFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(TSbpQrSubscriptionsListFragment instance,
      TSbpQrSubscriptionsListPresenter presenter) {
    instance.presenter = presenter;
  }
}
