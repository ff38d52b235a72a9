/*
 * Request body, written under the account_statement_document root, that pairs one account with one
 * statement transaction and a session id.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Statement;

@Root(name = "account_statement_document")
public class AccountStatementDocumentRequest extends HttpModel {

	@Element(name = "session_id", required = false)
	public String sessionId;

	@Element(name = "account", required = false)
	public Account account;

	@Element(name = "transaction", required = false)
	public Statement.Transaction transaction;

	public AccountStatementDocumentRequest() {
	}

	/**
	 * Sets only the account and the transaction, leaving sessionId null until the caller assigns
	 * it.
	 */
	public AccountStatementDocumentRequest(Account account, Statement.Transaction transaction) {
		this.account = account;
		this.transaction = transaction;
	}
}
