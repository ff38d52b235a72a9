/*
 * Sets the fragment's public presenter field from a Dagger provider. create wraps the provider,
 * and injectMembers asks it for a presenter on each call and passes it to inject_presenter, which
 * assigns the field directly, so that field cannot be private.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.NavigatorPresenter;

public final class NavigatorFragment_MembersInjector implements MembersInjector<NavigatorFragment> {
    private final Provider<NavigatorPresenter> _presenterProvider;

    public NavigatorFragment_MembersInjector(Provider<NavigatorPresenter> _presenterProvider) {
        this._presenterProvider = _presenterProvider;
    }

    public static MembersInjector<NavigatorFragment> create(Provider<NavigatorPresenter> _presenterProvider) {
        return new NavigatorFragment_MembersInjector(_presenterProvider);
    }

    @Override
    public void injectMembers(NavigatorFragment instance) {
        inject_presenter(instance, _presenterProvider.get());
    }

    public static void inject_presenter(NavigatorFragment instance, NavigatorPresenter _presenter) {
        instance._presenter = _presenter;
    }
}
