/*
 * Fills the _presenter field of TSbpQrTransferFragment from a Dagger Provider. The constructor and
 * create keep the provider; each injectMembers call fetches a presenter and writes it through
 * inject_presenter. TSbpQrTransferPresenter needs no import because it lives in this package.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TSbpQrTransferFragment_MembersInjector implements MembersInjector<TSbpQrTransferFragment> {
    private final Provider<TSbpQrTransferPresenter> _presenterProvider;

    public TSbpQrTransferFragment_MembersInjector(Provider<TSbpQrTransferPresenter> _presenterProvider) {
        this._presenterProvider = _presenterProvider;
    }

    public static MembersInjector<TSbpQrTransferFragment> create(Provider<TSbpQrTransferPresenter> _presenterProvider) {
        return new TSbpQrTransferFragment_MembersInjector(_presenterProvider);
    }

    @Override
    public void injectMembers(TSbpQrTransferFragment instance) {
        // A fresh get runs on each call; sharing depends on the provider's scope.
        inject_presenter(instance, _presenterProvider.get());
    }

    public static void inject_presenter(TSbpQrTransferFragment instance, TSbpQrTransferPresenter _presenter) {
        // Package access on _presenter allows this direct write from the same package.
        instance._presenter = _presenter;
    }
}
