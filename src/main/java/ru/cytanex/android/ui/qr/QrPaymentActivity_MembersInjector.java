/*
 * Sets QrPaymentActivity's presenter field from a provider. injectMembers asks the provider for an
 * instance on each call, so sharing depends on the provider; the static injectPresenter does the
 * assignment and can be called directly.
 */
package ru.cytanex.android.ui.qr;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QrPaymentActivity_MembersInjector implements MembersInjector<QrPaymentActivity> {
  private final Provider<QrPaymentPresenter> presenterProvider;

  public QrPaymentActivity_MembersInjector(Provider<QrPaymentPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<QrPaymentActivity> create(
      Provider<QrPaymentPresenter> presenterProvider) {
    return new QrPaymentActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(QrPaymentActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(QrPaymentActivity instance, QrPaymentPresenter presenter) {
    instance.presenter = presenter;
  }
}
