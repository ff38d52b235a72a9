/*
 * Parses the products reply into five optional lists (actions, cards, loans, accounts, deposits),
 * each wrapped in its own element; an absent wrapper leaves that list null.
 */
package ru.cytanex.api.http;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Card;
import ru.cytanex.api.model.Deposit;
import ru.cytanex.api.model.Loan;

@Root(name = "products")
public class ProductsResponse extends HttpModel {

	/**
	 * The entry tag here is actions, the same as the wrapper name, and each entry is read as a
	 * plain string.
	 */
	@ElementList(name = "actions", entry = "actions", required = false)
	public List<String> actions;

	@ElementList(name = "cards", entry = "card", required = false)
	public List<Card> cards;

	@ElementList(name = "loans", entry = "loan", required = false)
	public List<Loan> loans;

	@ElementList(name = "accounts", entry = "account", required = false)
	public List<Account> accounts;

	@ElementList(name = "deposits", entry = "deposit", required = false)
	public List<Deposit> deposits;
}
