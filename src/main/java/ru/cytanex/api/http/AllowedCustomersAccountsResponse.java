/*
 * Parses the allowed_customers_accounts reply into two levels: a list of customers, each carrying
 * its own list of accounts. Details of both customers and accounts come from attributes, and any
 * absent attribute stays null.
 */
package ru.cytanex.api.http;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "allowed_customers_accounts")
public class AllowedCustomersAccountsResponse extends HttpModel {

	@Root
	public static class Account implements Serializable {

		@Attribute(name = "available_balance", required = false)
		public Double availableBalance;

		@Attribute(name = "bic", required = false)
		public String bic;

		@Attribute(name = "currency", required = false)
		public String currency;

		@Attribute(name = "name", required = false)
		public String name;

		@Attribute(name = "number", required = false)
		public String number;
	}

	@Root
	public static class Customer implements Serializable {

		/**
		 * Inline, so account elements sit directly inside each customer element with no wrapping
		 * tag; a customer with no account entries leaves this null.
		 */
		@ElementList(entry = "account", inline = true, required = false)
		public List<Account> accounts;

		@Attribute(name = "id", required = false)
		public Long id;

		@Attribute(name = "inn", required = false)
		public String inn;

		@Attribute(name = "kpp", required = false)
		public String kpp;

		@Attribute(name = "name", required = false)
		public String name;

		@Attribute(name = "type", required = false)
		public String type;
	}

	/**
	 * Unlike the inline accounts list, customer entries are wrapped in a customers element.
	 */
	@ElementList(entry = "customer", name = "customers", required = false)
	public List<Customer> customers;
}
