/*
 * Parses the get_lights_report reply: up to three color statements (green, yellow, red), each with
 * a message element and a bright attribute, plus a list of fee accounts and one payee.
 */
package ru.cytanex.api.http;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Payee;

@Root(name = "get_lights_report")
public class GetLightsReportResponse extends HttpModel {

	public static class ColorStatement implements Serializable {

		@Element(name = "message", required = false)
		public String message;

		/**
		 * Boxed Boolean, so it is null when the attribute is absent.
		 */
		@Attribute(name = "bright", required = false)
		public Boolean bright;
	}

	@Element(name = "color_statements", required = false)
	public ColorStatements colorStatements;

	/**
	 * Despite its Java name, each entry is a whole Account object read from an account entry
	 * inside fee_accounts.
	 */
	@ElementList(entry = "account", name = "fee_accounts", required = false)
	public List<Account> accountNumbers;

	@Element(name = "payee", required = false)
	public Payee payee;

	public static class ColorStatements implements Serializable {

		@Element(name = "green", required = false)
		public ColorStatement green;

		@Element(name = "yellow", required = false)
		public ColorStatement yellow;

		@Element(name = "red", required = false)
		public ColorStatement red;
	}
}
