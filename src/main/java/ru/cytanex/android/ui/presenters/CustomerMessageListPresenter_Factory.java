/*
 * Builds CustomerMessageListPresenter for Dagger. create stores the two providers, and each get()
 * asks both providers for a value and passes them, api first, to newInstance, which just calls the
 * presenter's constructor.
 */
package ru.cytanex.android.ui.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.api.IsFrontApi;
import ru.cytanex.apijson.JsonApi;

public final class CustomerMessageListPresenter_Factory  implements Factory<CustomerMessageListPresenter>{

    private final Provider<IsFrontApi> apiProvider;
    private final Provider<JsonApi> jsonApiProvider;

    public CustomerMessageListPresenter_Factory (Provider<IsFrontApi> apiProvider, Provider<JsonApi> jsonApiProvider) {
        this.apiProvider = apiProvider;
        this.jsonApiProvider = jsonApiProvider;
    }

    @Override
    public CustomerMessageListPresenter get() {
        // The providers are read on every call, so each get() builds a new presenter from whatever
        // instances the providers return at that moment.
        return newInstance(apiProvider.get(), jsonApiProvider.get());
    }

    public static CustomerMessageListPresenter_Factory create(Provider<IsFrontApi> apiProvider, Provider<JsonApi> jsonApiProvider) {
        return new CustomerMessageListPresenter_Factory(apiProvider, jsonApiProvider);
    }

    public static CustomerMessageListPresenter newInstance(IsFrontApi api, JsonApi jsonApi) {
        return new CustomerMessageListPresenter(api, jsonApi);
    }
}
