/*
 * Injects SbpConfirmSaveActivity with dagger.MembersInjector. It fills the three presenter fields
 * up the class chain: SignActivity's, then ConfirmSaveActivity's, then this class's own. Each
 * comes from its own Provider, whose get() is called once per injectMembers call.
 */
package ru.cytanex.android.ui.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.ConfirmSavePresenter;
import ru.cytanex.android.ui.presenters.SbpConfirmSavePresenter;
import ru.cytanex.android.ui.presenters.SignPresenter;

public final class SbpConfirmSaveActivity_MembersInjector implements MembersInjector<SbpConfirmSaveActivity> {
    private final Provider<SignPresenter> _presenterProvider;
    private final Provider<ConfirmSavePresenter> confirmSavePresenterProvider;
    private final Provider<SbpConfirmSavePresenter> sbpConfirmSavePresenterProvider;

    public SbpConfirmSaveActivity_MembersInjector(Provider<SignPresenter> _presenterProvider, Provider<ConfirmSavePresenter> confirmSavePresenterProvider, Provider<SbpConfirmSavePresenter> sbpConfirmSavePresenterProvider) {
        this._presenterProvider = _presenterProvider;
        this.confirmSavePresenterProvider = confirmSavePresenterProvider;
        this.sbpConfirmSavePresenterProvider = sbpConfirmSavePresenterProvider;
    }

    /**
     * Static factory with the same arguments as the constructor.
     */
    public static MembersInjector<SbpConfirmSaveActivity> create(Provider<SignPresenter> _presenterProvider, Provider<ConfirmSavePresenter> confirmSavePresenterProvider, Provider<SbpConfirmSavePresenter> sbpConfirmSavePresenterProvider) {
        return new SbpConfirmSaveActivity_MembersInjector(_presenterProvider, confirmSavePresenterProvider, sbpConfirmSavePresenterProvider);
    }

    @Override
    public void injectMembers(SbpConfirmSaveActivity instance) {
        // Superclass fields are filled first, through their own injectors' static setters.
        SignActivity_MembersInjector.inject_presenter(instance, _presenterProvider.get());
        ConfirmSaveActivity_MembersInjector.injectPresenter(instance, confirmSavePresenterProvider.get());
        injectPresenter(instance, sbpConfirmSavePresenterProvider.get());
    }

    /**
     * Writes the package-private field directly, so it can be called without an injector instance.
     */
    public static void injectPresenter(SbpConfirmSaveActivity instance, SbpConfirmSavePresenter presenter) {
        instance.presenter = presenter;
    }
}
