/*
 * Represents a bank document of one of the listed type literals, mapped from XML with its
 * identifiers, dates, state, fee, debit amount, server errors and extra name-value details. Those
 * details nest as info entries, each holding a list of property pairs.
 */
package ru.cytanex.api.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root
public class Document implements Serializable {

	public static final String DEPOSIT_OPENING_PETITION = "deposit_opening_petition";
	public static final String DEPOSIT_CLOSE_PETITION = "DEPOSIT_CLOSE_PETITION";
	public static final String PAYMENT = "payment";
	public static final String CUSTOMER_MESSAGE = "customer_message";
	public static final String CUSTOM_PETITION = "custom_petition";
	public static final String CARD_LOCKING_PETITION = "card_locking_petition";
	public static final String SBPAY_REMOVE = "sbpay_remove";
	public static final String SBP_PAY_ADD_WALLET = "sbp_pay_add_wallet";
	public static final String SBP_CREATE_SUBSCRIPTION = "sbp_create_subscription";
	public static final String SBP_EDIT_SUBSCRIPTION = "sbp_edit_subscription";
	public static final String CARD_LIMIT = "card_limit";
	public static final String CURRENCY_EXCHANGE_REQUEST = "currency_exchange_request";
	
	/**
	 * One named value: the name comes from an attribute and the value from the element's text
	 * content.
	 */
	@Root
	static public class Property implements Serializable
	{
		@Attribute(name = "name", required = false)
		public String name;

		@Text
		public String value;
	}

	@Root
	static public class Info implements Serializable {
		/**
		 * Inline, so property elements sit directly inside info without a wrapper.
		 */
		@ElementList(entry = "property", inline = true, required = false)
		public List<Property> properties;
	}

	@Attribute(name = "id", required = false)
	public String	id;

	@Attribute(name = "type", required = false)
	public String	type;
	
	@Attribute(name = "bank_system_id", required = false)
	public String	bankSystemId;
	
	@Attribute(name = "charge_date", required = false)
	public String	chargeDate;


	@Element(name = "fee", required = false)
	public Fee		fee;

	@Attribute(name = "number", required = false)
	public String	number;

	/**
	 * Not inline: the error entries are wrapped in an "errors" element.
	 */
	@ElementList(entry = "error", name = "errors", required = false)
	public List<IsFrontApiError>	errors;

	/**
	 * Wrapped in an "additional_info" element, each "info" child carrying its own property list.
	 */
	@ElementList(entry = "info", name = "additional_info", required = false)
	public List<Info> additionalInfo;

	@Attribute(name = "receipt_date", required = false)
	public String	receiptDate;

	@Attribute(name = "state", required = false)
	public String	state;

	@Element(name = "debit_amount", required = false)
	public Double debitAmount;   // | Списываемая сумма

	@Element(name = "state_info", required = false)
	public String stateInfo;
	
	/**
	 * Declared explicitly because adding the two-argument constructor removes Java's implicit
	 * no-argument one.
	 */
	public Document() {
	}
	
	/**
	 * Sets only id and type; every other field stays null.
	 */
	public Document(String id, String type) {
		this.id = id;
		this.type = type;
	}
}
