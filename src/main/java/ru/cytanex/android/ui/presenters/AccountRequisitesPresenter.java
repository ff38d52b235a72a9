/*
 * Loads the requisites of one account for the fragment and remembers the last result, from which
 * copy builds a text block for sharing. copy returns null until a load has succeeded.
 */
package ru.cytanex.android.ui.presenters;

import android.content.Context;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.fragments.AccountRequisitesFragment;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.http.AccountRequisitesResponse;

import rx.android.schedulers.AndroidSchedulers;

public class AccountRequisitesPresenter extends Presenter<AccountRequisitesFragment> {

	private IsFrontApi mClient;
	private AccountRequisitesResponse mResult;

	public AccountRequisitesPresenter(IsFrontApi client) {
		mClient = client;
	}

	public void loadRequisites(String account) {
		showProgress();

		addSubscription(mClient.accountRequisites(account)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(result -> {
					// Cached before the view check, so copy works even when the fragment was
					// detached during the request.
					mResult = result;

					AccountRequisitesFragment view = getView();

					// it may happen fragment is detached already
					if (view != null) {
						view.hideProgress();
						view.onReceiveResult(result);
					}

				}, getErrorHandler()));
	}

	/**
	 * Each present field adds a line "Label: value" using string resources; a missing customer
	 * name still emits the first line with an empty value, so the output is never empty once
	 * loaded.
	 */
	public String copy(Context context) {
		if (mResult == null) return null;

		String customerName = mResult.customerName == null ? "" : mResult.customerName;

		String requisites = context.getString(R.string.name) + ": " + customerName;
		if (mResult.settlementAccount != null)
			requisites += "\n" + context.getString(R.string.account_requisites_account) + ": " + mResult.settlementAccount;
		if (mResult.inn != null)
			requisites += "\n" + context.getString(R.string.inn) + ": " + mResult.inn;
		if (mResult.bic != null)
			requisites += "\n" + context.getString(R.string.bic) + ": " + mResult.bic;
		if (mResult.bank != null)
			requisites += "\n" + context.getString(R.string.bank) + ": " + mResult.bank;

		return requisites;
	}

}
