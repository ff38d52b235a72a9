/*
 * Loads an account statement for the fragment and, on request, the payment document behind a
 * single transaction. accountStatement must be called first: it stores the account number that
 * mapTransactionToPayment later uses to build its request. Results are delivered on the main
 * thread and ignored when the view is gone.
 */
package ru.cytanex.android.ui.presenters;

import ru.cytanex.android.data.StatementHolder;
import ru.cytanex.android.ui.fragments.AccountStatementFragment;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.http.AccountStatementDocumentRequest;
import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Statement;

import rx.android.schedulers.AndroidSchedulers;

public class AccountStatementPresenter extends Presenter<AccountStatementFragment> {

	private final IsFrontApi mClient;
	private String mAccountNumber;

	public AccountStatementPresenter(IsFrontApi client) {
		this.mClient = client;
	}

	public void accountStatement(String account, String begin, String end) {
		showProgress();
		// Stored before the request starts, so a later transaction lookup uses this account even
		// if the statement load fails.
		mAccountNumber = account;

		// StatementHolder is built after observeOn, so its construction runs on the main thread.
		this.addSubscription(mClient.accountStatement(account, begin, end)
				.observeOn(AndroidSchedulers.mainThread())
				.map(StatementHolder::new)
				.subscribe(holder -> {

					AccountStatementFragment view = getView();

					// it may happen fragment is detached already
					if (view != null) {
						view.hideProgress();
						view.onReceiveResult(holder);
					}

				}, getErrorHandler()));
	}

	public void mapTransactionToPayment(Statement.Transaction transaction){

		AccountStatementDocumentRequest statementReq =
				new AccountStatementDocumentRequest(getAccount(), transaction);

		this.addSubscription(mClient.accountStatementDocument(statementReq)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(payment -> {
					AccountStatementFragment view = getView();
					// A null payment is skipped without notifying the view.
					if (view != null && payment != null){
						view.onReceiveSelectedPayment(payment);
					}

				}, getErrorHandler()));
	}

	private Account getAccount() {
		return new Account(mAccountNumber);
	}
}
