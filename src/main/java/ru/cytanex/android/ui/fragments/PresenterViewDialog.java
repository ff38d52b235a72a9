/*
 * Base Dialog that can act as a presenter's view by keeping the Rx subscriptions handed to it in
 * one CompositeSubscription. Subclasses pick one of the three Dialog constructors. When the dialog
 * leaves the window, every subscription it holds is unsubscribed. Because clear leaves the
 * composite usable, a dialog shown again can collect new subscriptions.
 */
package ru.cytanex.android.ui.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import ru.cytanex.android.ui.presenters.PresenterView;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class PresenterViewDialog extends Dialog implements PresenterView {

    private final CompositeSubscription subs = new CompositeSubscription();

    @SuppressWarnings("WeakerAccess")
    public PresenterViewDialog(Context context) {
        super(context);
    }

    @SuppressWarnings("WeakerAccess")
    public PresenterViewDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @SuppressWarnings("WeakerAccess")
    protected PresenterViewDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void onDetachedFromWindow() {
        clearSubscriptions();
    }

    @Override
    public void addSubscription(Subscription subscription) {
        subs.add(subscription);
    }

    @Override
    public void removeSubscription(Subscription subscription) {
        // In RxJava, CompositeSubscription.remove also unsubscribes the subscription it removes.
        subs.remove(subscription);
    }

    @Override
    public void clearSubscriptions() {
        subs.clear();
    }
}
