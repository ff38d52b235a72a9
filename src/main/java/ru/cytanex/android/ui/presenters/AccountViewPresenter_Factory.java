/*
 * Builds AccountViewPresenter from three providers. create stores the providers, get pulls the
 * current value from each and passes them to newInstance, and newInstance calls the injected
 * constructor directly.
 */
package ru.cytanex.android.ui.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.apijson.JsonApi;

public final class AccountViewPresenter_Factory implements Factory<AccountViewPresenter> {
	private final Provider<IsFrontApi> clientProvider;

	private final Provider<JsonApi> jsonApiProvider;

	private final Provider<DataManager> dataManagerProvider;

	public AccountViewPresenter_Factory(
			Provider<IsFrontApi> clientProvider,
			Provider<JsonApi> jsonApiProvider,
            Provider<DataManager> dataManagerProvider) {
		this.clientProvider = clientProvider;
		this.jsonApiProvider = jsonApiProvider;
		this.dataManagerProvider = dataManagerProvider;
	}

	@Override
	public AccountViewPresenter get() {
		// Each call builds a new presenter; this factory keeps no instance, so any reuse within a
		// scope is up to its caller.
		return newInstance(clientProvider.get(), jsonApiProvider.get(), dataManagerProvider.get());
	}

	public static AccountViewPresenter_Factory create(
			Provider<IsFrontApi> clientProvider,
			Provider<JsonApi> jsonApiProvider,
            Provider<DataManager> dataManagerProvider) {
		return new AccountViewPresenter_Factory(clientProvider, jsonApiProvider, dataManagerProvider);
	}

	/**
	 * Lets callers that already hold the dependencies construct the presenter without providers.
	 */
	public static AccountViewPresenter newInstance(IsFrontApi client, JsonApi jsonApi, DataManager dataManager) {
		return new AccountViewPresenter(client, jsonApi, dataManager);
	}
}
