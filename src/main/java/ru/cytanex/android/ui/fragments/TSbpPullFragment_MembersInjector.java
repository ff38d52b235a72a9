package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.TSbpPullPresenter;

/**
 * Dagger members injector for the pull fragment. It fills the public _presenter field from the
 * provider.
 */
public final class TSbpPullFragment_MembersInjector implements MembersInjector<TSbpPullFragment> {
    private final Provider<TSbpPullPresenter> _presenterProvider;

    public TSbpPullFragment_MembersInjector(Provider<TSbpPullPresenter> _presenterProvider) {
        this._presenterProvider = _presenterProvider;
    }

    public static MembersInjector<TSbpPullFragment> create(Provider<TSbpPullPresenter> _presenterProvider) {
        return new TSbpPullFragment_MembersInjector(_presenterProvider);
    }

    @Override
    public void injectMembers(TSbpPullFragment instance) {
        inject_presenter(instance, _presenterProvider.get());
    }

    /**
     * Assigns the field directly, so _presenter must stay visible to this package.
     */
    public static void inject_presenter(TSbpPullFragment instance, TSbpPullPresenter _presenter) {
        instance._presenter = _presenter;
    }
}
