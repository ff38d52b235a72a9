/*
 * Dagger members injector for TGetCashDirectionsFragment. Each injectMembers call takes one
 * presenter from the provider and assigns it to the fragment's package-private field. It does this
 * through the static injectPresenter, which is public so it can also be called on its own.
 */
package ru.cytanex.android.ui.fragments.getCash;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.getCash.TGetCashDirectionsPresenter;

@SuppressWarnings("unchecked")
public final class TGetCashDirectionsFragment_MembersInjector implements MembersInjector<TGetCashDirectionsFragment> {
    private final Provider<TGetCashDirectionsPresenter> presenterProvider;

    public TGetCashDirectionsFragment_MembersInjector(Provider<TGetCashDirectionsPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    /**
     * Static factory, equivalent to calling the constructor.
     */
    public static MembersInjector<TGetCashDirectionsFragment> create(Provider<TGetCashDirectionsPresenter> presenterProvider) {
        return new TGetCashDirectionsFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(TGetCashDirectionsFragment instance) {
        injectPresenter(instance, presenterProvider.get());
    }

    /**
     * A plain field assignment with no null check, so a null presenter would be stored as is.
     */
    public static void injectPresenter(TGetCashDirectionsFragment instance, TGetCashDirectionsPresenter presenter) {
        instance.presenter = presenter;
    }
}
