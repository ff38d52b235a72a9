/*
 * Fills the presenter field of TSbpPullAddAllowedBankFragment from a Dagger Provider. The
 * constructor and create only keep the provider. Each injectMembers call asks it for a presenter
 * and hands that to injectPresenter.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.TSbpPullAddAllowedBankPresenter;

public final class TSbpPullAddAllowedBankFragment_MembersInjector implements MembersInjector<TSbpPullAddAllowedBankFragment> {
    private final Provider<TSbpPullAddAllowedBankPresenter> presenterProvider;

    public TSbpPullAddAllowedBankFragment_MembersInjector(Provider<TSbpPullAddAllowedBankPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<TSbpPullAddAllowedBankFragment> create(Provider<TSbpPullAddAllowedBankPresenter> presenterProvider) {
        return new TSbpPullAddAllowedBankFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(TSbpPullAddAllowedBankFragment instance) {
        // A new get is made on every call, so whether instances are shared depends on the
        // provider's scope.
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectPresenter(TSbpPullAddAllowedBankFragment instance, TSbpPullAddAllowedBankPresenter presenter) {
        // A direct field write works because presenter has package access and both classes share a
        // package.
        instance.presenter = presenter;
    }
}
