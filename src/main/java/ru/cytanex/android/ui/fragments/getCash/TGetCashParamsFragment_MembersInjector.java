/*
 * Dagger members injector for TGetCashParamsFragment. It holds a provider of
 * TGetCashParamsPresenter, and on each injectMembers call it fetches one presenter. The static
 * injectPresenter then writes that presenter into the fragment's package-private field.
 */
package ru.cytanex.android.ui.fragments.getCash;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.getCash.TGetCashParamsPresenter;

@SuppressWarnings("unchecked")
public final class TGetCashParamsFragment_MembersInjector implements MembersInjector<TGetCashParamsFragment> {
    private final Provider<TGetCashParamsPresenter> presenterProvider;

    public TGetCashParamsFragment_MembersInjector(Provider<TGetCashParamsPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    /**
     * Static factory, equivalent to calling the constructor.
     */
    public static MembersInjector<TGetCashParamsFragment> create(Provider<TGetCashParamsPresenter> presenterProvider) {
        return new TGetCashParamsFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(TGetCashParamsFragment instance) {
        injectPresenter(instance, presenterProvider.get());
    }

    /**
     * Direct field write; it works only because this class shares the fragment's package.
     */
    public static void injectPresenter(TGetCashParamsFragment instance, TGetCashParamsPresenter presenter) {
        instance.presenter = presenter;
    }
}
