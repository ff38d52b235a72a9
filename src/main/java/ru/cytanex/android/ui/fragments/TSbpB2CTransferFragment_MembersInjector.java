/*
 * Dagger member injector that fills the _presenter field of TSbpB2CTransferFragment. injectMembers
 * asks the Provider for a presenter on every call and passes it to inject_presenter, which assigns
 * the public field directly. That direct assignment is why the field cannot be private.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.TSbpB2CTransferPresenter;

public final class TSbpB2CTransferFragment_MembersInjector implements MembersInjector<TSbpB2CTransferFragment> {
    private final Provider<TSbpB2CTransferPresenter> _presenterProvider;

    public TSbpB2CTransferFragment_MembersInjector(Provider<TSbpB2CTransferPresenter> _presenterProvider) {
        this._presenterProvider = _presenterProvider;
    }

    public static MembersInjector<TSbpB2CTransferFragment> create(Provider<TSbpB2CTransferPresenter> _presenterProvider) {
        return new TSbpB2CTransferFragment_MembersInjector(_presenterProvider);
    }

    @Override
    public void injectMembers(TSbpB2CTransferFragment instance) {
        // Each call gets a presenter from the Provider, so repeated injections may or may not
        // share one instance, depending on the Provider's scope.
        inject_presenter(instance, _presenterProvider.get());
    }

    /**
     * Being static, this lets the field be set without an injector instance.
     */
    public static void inject_presenter(TSbpB2CTransferFragment instance, TSbpB2CTransferPresenter _presenter) {
        instance._presenter = _presenter;
    }
}
