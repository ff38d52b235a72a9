/*
 * Dagger factory for the account sign presenter: get pulls a JsonApi from the provider and builds
 * a new presenter on every call, and the static helpers create the factory or the presenter
 * directly.
 */
package ru.cytanex.android.ui.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.apijson.JsonApi;

public final class SbpayAccountDeleteSignPresenter_Factory
        implements Factory<SbpayAccountDeleteSignPresenter> {
    private final Provider<JsonApi> jsonApiProvider;

    public SbpayAccountDeleteSignPresenter_Factory(Provider<JsonApi> jsonApiProvider) {
        this.jsonApiProvider = jsonApiProvider;
    }

    @Override
    public SbpayAccountDeleteSignPresenter get() {
        return newInstance(jsonApiProvider.get());
    }

    public static SbpayAccountDeleteSignPresenter_Factory create(
            Provider<JsonApi> jsonApiProvider) {
        return new SbpayAccountDeleteSignPresenter_Factory(jsonApiProvider);
    }

    public static SbpayAccountDeleteSignPresenter newInstance(
            JsonApi jsonApi) {
        return new SbpayAccountDeleteSignPresenter(jsonApi);
    }
}
