/*
 * Reads a card statement reply: a status string plus a transactions element whose warnMessage
 * attribute and transaction entries are collected in the nested Transactions object.
 */
package ru.cytanex.api.http;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import ru.cytanex.api.model.Transaction;

@Root
public class CardStatementResponse extends HttpModel {

	@Element(name = "status", required = false)
	public String status;

	@Element(name = "transactions", required = false)
	public Transactions transactions;

	public static class Transactions {

		@Attribute(name = "warnMessage", required = false)
		public String warnMessage;

		/**
		 * Inline, so transaction entries are direct children of transactions.
		 */
		@ElementList(entry = "transaction", inline = true, required = false)
		public List<Transaction> transactionList;
	}
}
