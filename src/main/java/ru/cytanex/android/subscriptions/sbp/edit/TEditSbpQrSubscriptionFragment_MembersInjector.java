/*
 * Fills the fragment's presenter field through a Dagger MembersInjector. create wraps a Provider,
 * and each injectMembers call asks that provider for a presenter and hands it to the static
 * injectPresenter. injectPresenter assigns the field directly, which works because the field is
 * package-private and both classes share a package.
 */
package ru.cytanex.android.subscriptions.sbp.edit;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TEditSbpQrSubscriptionFragment_MembersInjector
       implements MembersInjector<TEditSbpQrSubscriptionFragment> {
  private final Provider<TEditSbpQrSubscriptionPresenter> presenterProvider;

  public TEditSbpQrSubscriptionFragment_MembersInjector(
      Provider<TEditSbpQrSubscriptionPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TEditSbpQrSubscriptionFragment> create(
      Provider<TEditSbpQrSubscriptionPresenter> presenterProvider) {
    return new TEditSbpQrSubscriptionFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TEditSbpQrSubscriptionFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      TEditSbpQrSubscriptionFragment instance,
      TEditSbpQrSubscriptionPresenter presenter) {
    instance.presenter = presenter;
  }
}
