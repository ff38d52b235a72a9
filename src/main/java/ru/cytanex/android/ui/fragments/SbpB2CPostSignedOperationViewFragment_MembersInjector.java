/*
 * Dagger MembersInjector for SbpB2CPostSignedOperationViewFragment: it holds a Provider for the
 * presenter and, when injectMembers runs, writes the provided instance into the fragment's
 * presenter field. The static injectPresenter also lets a component set that field directly with a
 * presenter it already has.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.SbpB2CPostSignedOperationViewPresenter;

public final class SbpB2CPostSignedOperationViewFragment_MembersInjector implements MembersInjector<SbpB2CPostSignedOperationViewFragment> {
    private final Provider<SbpB2CPostSignedOperationViewPresenter> presenterProvider;

    public SbpB2CPostSignedOperationViewFragment_MembersInjector(
            Provider<SbpB2CPostSignedOperationViewPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<SbpB2CPostSignedOperationViewFragment> create(
            Provider<SbpB2CPostSignedOperationViewPresenter> presenterProvider) {
        return new SbpB2CPostSignedOperationViewFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(SbpB2CPostSignedOperationViewFragment instance) {
        // A presenter is fetched from the provider on each injection; whether it is new or shared
        // follows the provider's scope.
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectPresenter(SbpB2CPostSignedOperationViewFragment instance,
            SbpB2CPostSignedOperationViewPresenter presenter) {
        instance.presenter = presenter;
    }
}
