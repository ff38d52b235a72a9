/*
 * Sets the presenter field of TCreateSbpQrSubscriptionFragment. injectMembers asks the provider
 * for a presenter on each call and hands it to injectPresenter. injectPresenter writes the
 * package-private field directly, which works because this class shares the fragment's package.
 */
package ru.cytanex.android.subscriptions.sbp.create;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TCreateSbpQrSubscriptionFragment_MembersInjector
    implements MembersInjector<TCreateSbpQrSubscriptionFragment> {
  private final Provider<TCreateSbpQrSubscriptionPresenter> presenterProvider;

  public TCreateSbpQrSubscriptionFragment_MembersInjector(
      Provider<TCreateSbpQrSubscriptionPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TCreateSbpQrSubscriptionFragment> create(
      Provider<TCreateSbpQrSubscriptionPresenter> presenterProvider) {
    return new TCreateSbpQrSubscriptionFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TCreateSbpQrSubscriptionFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      TCreateSbpQrSubscriptionFragment instance, TCreateSbpQrSubscriptionPresenter presenter) {
    // Plain field write with no null check, so a null presenter is stored as is.
    instance.presenter = presenter;
  }
}
