/*
 * Dagger MembersInjector that sets the package-private presenter field of RevokePaymentFragment,
 * so its static setter has to live in the same package.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.RevokePaymentPresenter;

public final class RevokePaymentFragment_MembersInjector implements MembersInjector<RevokePaymentFragment> {
    private final Provider<RevokePaymentPresenter> presenterProvider;

    public RevokePaymentFragment_MembersInjector(Provider<RevokePaymentPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<RevokePaymentFragment> create(Provider<RevokePaymentPresenter> presenterProvider) {
        return new RevokePaymentFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(RevokePaymentFragment instance) {
        // Each injection asks the provider for a presenter; whether that is a new or a shared
        // instance depends on how the provider is scoped.
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectPresenter(RevokePaymentFragment instance, RevokePaymentPresenter presenter) {
        instance.presenter = presenter;
    }
}
