/*
 * Dagger members injector that sets the package-private presenter field of
 * TGetCashConfirmFragment. Because it lives in the same package, it can assign the field directly.
 * injectMembers pulls a presenter from the provider and hands it to the static injectPresenter.
 */
package ru.cytanex.android.ui.fragments.getCash;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.getCash.TGetCashConfirmingPresenter;

@SuppressWarnings("unchecked")
public final class TGetCashConfirmFragment_MembersInjector implements MembersInjector<TGetCashConfirmFragment> {
    private final Provider<TGetCashConfirmingPresenter> presenterProvider;

    public TGetCashConfirmFragment_MembersInjector(Provider<TGetCashConfirmingPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    /**
     * Static factory, equivalent to calling the constructor.
     */
    public static MembersInjector<TGetCashConfirmFragment> create(Provider<TGetCashConfirmingPresenter> presenterProvider) {
        return new TGetCashConfirmFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(TGetCashConfirmFragment instance) {
        // Calls get on every injection; whether a fresh presenter is returned depends on the
        // provider's scoping.
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectPresenter(TGetCashConfirmFragment instance, TGetCashConfirmingPresenter presenter) {
        instance.presenter = presenter;
    }
}
