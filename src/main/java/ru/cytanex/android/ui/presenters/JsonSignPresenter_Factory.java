/*
 * Dagger factory for JsonSignPresenter: create wraps a JsonApi provider in a new factory, and each
 * get() reads that provider again and builds a new presenter through newInstance, which calls the
 * constructor directly.
 */
package ru.cytanex.android.ui.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.apijson.JsonApi;

public final class JsonSignPresenter_Factory implements Factory<JsonSignPresenter> {

    private final Provider<JsonApi> jsonApiProvider;

    public JsonSignPresenter_Factory(Provider<JsonApi> jsonApiProvider) {
        this.jsonApiProvider = jsonApiProvider;
    }

    @Override
    public JsonSignPresenter get() {
        return newInstance(jsonApiProvider.get());
    }

    public static JsonSignPresenter_Factory create(Provider<JsonApi> jsonApiProvider) {
        return new JsonSignPresenter_Factory(jsonApiProvider);
    }

    public static JsonSignPresenter newInstance(JsonApi jsonApi) {
        return new JsonSignPresenter(jsonApi);
    }
}
