/*
 * Contract a screen implements so a PresenterForPresenterView can get its context, show error
 * messages and manage its subscriptions.
 */
package ru.cytanex.android.ui.presenters;

import android.content.Context;

import rx.Subscription;

public interface PresenterView {

  Context getContext();

  void onError(String message);

  void addSubscription(Subscription subscription);

  void removeSubscription(Subscription subscription);

  void clearSubscriptions();

}
