/*
 * Dagger member injector that fills the presenter field of TOrgSbpRegisterFragment. injectMembers
 * asks the Provider for a presenter on every call and passes it to injectPresenter, which writes
 * the public field directly. That direct write is why the field cannot be private.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.TOrgSbpRegisterPresenter;

public final class TOrgSbpRegisterFragment_MembersInjector implements MembersInjector<TOrgSbpRegisterFragment> {
    private final Provider<TOrgSbpRegisterPresenter> presenterProvider;

    public TOrgSbpRegisterFragment_MembersInjector(Provider<TOrgSbpRegisterPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<TOrgSbpRegisterFragment> create(Provider<TOrgSbpRegisterPresenter> presenterProvider) {
        return new TOrgSbpRegisterFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(TOrgSbpRegisterFragment instance) {
        // Each injection calls get(), so whether the same presenter comes back depends on the
        // Provider's scope.
        injectPresenter(instance, presenterProvider.get());
    }

    /**
     * Being static, this lets the field be set without holding an injector instance.
     */
    public static void injectPresenter(TOrgSbpRegisterFragment instance, TOrgSbpRegisterPresenter presenter) {
        instance.presenter = presenter;
    }
}
