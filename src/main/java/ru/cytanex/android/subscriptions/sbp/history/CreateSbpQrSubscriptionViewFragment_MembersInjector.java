/*
 * Fills the fragment's presenter field. injectMembers asks the provider for a presenter on each
 * call and passes it to the static injectPresenter, which writes the field directly. That direct
 * write is why the field cannot be private.
 */
package ru.cytanex.android.subscriptions.sbp.history;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateSbpQrSubscriptionViewFragment_MembersInjector implements MembersInjector<CreateSbpQrSubscriptionViewFragment> {
  private final Provider<CreateSbpQrSubscriptionViewPresenter> presenterProvider;

  public CreateSbpQrSubscriptionViewFragment_MembersInjector(
      Provider<CreateSbpQrSubscriptionViewPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CreateSbpQrSubscriptionViewFragment> create(
      Provider<CreateSbpQrSubscriptionViewPresenter> presenterProvider) {
    return new CreateSbpQrSubscriptionViewFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CreateSbpQrSubscriptionViewFragment instance) {
    // The fragment calls this only while its presenter is still null, which happens on its first
    // attach.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(CreateSbpQrSubscriptionViewFragment instance,
      CreateSbpQrSubscriptionViewPresenter presenter) {
    instance.presenter = presenter;
  }
}
