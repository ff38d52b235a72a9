/*
 * Maps an XML reply carrying an account's bank requisites onto public string fields through Simple
 * XML annotations. Every element is optional, so any tag missing from the reply leaves its field
 * null. The tariff plan is the only nested object, and its value comes from the name attribute of
 * the tariff-plan element rather than from element text.
 */
package ru.cytanex.api.http;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

public class AccountRequisitesResponse extends HttpModel {

	@Root
	public static class TariffPlan implements Serializable {

		@Attribute(name = "name", required = false)
		public String name;
	}

	@Element(name = "account_name", required = false)
	public String accountName;

	@Element(name = "customer_name", required = false)
	public String customerName;

	@Element(name = "customer_address", required = false)
	public String customerAddress;

	@Element(name = "bank", required = false)
	public String bank;

	@Element(name = "bic", required = false)
	public String bic;

	@Element(name = "corr_account", required = false)
	public String corrAccount;

	@Element(name = "okpo", required = false)
	public String okpo;

	@Element(name = "settlement_account", required = false)
	public String settlementAccount;

	@Element(name = "inn", required = false)
	public String inn;

	@Element(name = "kpp", required = false)
	public String kpp;

	/**
	 * This tag is hyphenated, while the other fields use underscored tags.
	 */
	@Element(name = "tariff-plan", required = false)
	public TariffPlan tariffPlan;
}
