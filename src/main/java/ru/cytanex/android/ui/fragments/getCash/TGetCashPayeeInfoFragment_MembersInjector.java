/*
 * Dagger members injector for TGetCashPayeeInfoFragment. On each injectMembers call it pulls one
 * presenter from its provider and assigns it to the fragment's package-private field. The
 * assignment goes through the static injectPresenter, which can also be called directly with any
 * presenter instance.
 */
package ru.cytanex.android.ui.fragments.getCash;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.getCash.TGetCashPayeeInfoPresenter;

@SuppressWarnings("unchecked")
public final class TGetCashPayeeInfoFragment_MembersInjector implements MembersInjector<TGetCashPayeeInfoFragment> {
    private final Provider<TGetCashPayeeInfoPresenter> presenterProvider;

    public TGetCashPayeeInfoFragment_MembersInjector(Provider<TGetCashPayeeInfoPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    /**
     * Static factory, equivalent to calling the constructor.
     */
    public static MembersInjector<TGetCashPayeeInfoFragment> create(Provider<TGetCashPayeeInfoPresenter> presenterProvider) {
        return new TGetCashPayeeInfoFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(TGetCashPayeeInfoFragment instance) {
        injectPresenter(instance, presenterProvider.get());
    }

    /**
     * Plain assignment that overwrites any presenter already set on the instance.
     */
    public static void injectPresenter(TGetCashPayeeInfoFragment instance, TGetCashPayeeInfoPresenter presenter) {
        instance.presenter = presenter;
    }
}
