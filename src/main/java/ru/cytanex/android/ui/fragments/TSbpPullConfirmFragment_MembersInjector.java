/*
 * Fills the presenter field of TSbpPullConfirmFragment from a Dagger Provider. The provider is
 * kept at construction, and injectMembers fetches a presenter on each call and writes it through
 * injectPresenter.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.TSbpPullConfirmPresenter;

public final class TSbpPullConfirmFragment_MembersInjector implements MembersInjector<TSbpPullConfirmFragment> {
    private final Provider<TSbpPullConfirmPresenter> presenterProvider;

    public TSbpPullConfirmFragment_MembersInjector(Provider<TSbpPullConfirmPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<TSbpPullConfirmFragment> create(Provider<TSbpPullConfirmPresenter> presenterProvider) {
        return new TSbpPullConfirmFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(TSbpPullConfirmFragment instance) {
        // Each injection calls get again; instance sharing follows the provider's scope.
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectPresenter(TSbpPullConfirmFragment instance, TSbpPullConfirmPresenter presenter) {
        // Package access on the field allows this direct assignment from the same package.
        instance.presenter = presenter;
    }
}
