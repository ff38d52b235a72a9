/*
 * Dagger members injector for the delete fragment. injectMembers takes one presenter from the
 * provider per call and hands it to injectPresenter. injectPresenter assigns the fragment's
 * package-private presenter field directly, and it can also be called on its own with a ready
 * presenter.
 */
package ru.cytanex.android.subscriptions.sbp.delete;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TDeleteSbpQrSubscriptionFragment_MembersInjector implements MembersInjector<TDeleteSbpQrSubscriptionFragment> {
  private final Provider<TDeleteSbpQrSubscriptionPresenter> presenterProvider;

  public TDeleteSbpQrSubscriptionFragment_MembersInjector(
      Provider<TDeleteSbpQrSubscriptionPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TDeleteSbpQrSubscriptionFragment> create(
      Provider<TDeleteSbpQrSubscriptionPresenter> presenterProvider) {
    return new TDeleteSbpQrSubscriptionFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TDeleteSbpQrSubscriptionFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(TDeleteSbpQrSubscriptionFragment instance,
      TDeleteSbpQrSubscriptionPresenter presenter) {
    instance.presenter = presenter;
  }
}
