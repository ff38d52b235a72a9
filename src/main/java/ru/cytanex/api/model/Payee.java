/*
 * Extends Payer with a display name and a physical-or-corporate type, and turns a type literal
 * into its Russian label.
 */
package ru.cytanex.api.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class Payee extends Payer implements Serializable {

	public static final String TYPE_PHYSICAL = "physical";
	public static final String TYPE_CORPORATE = "corporate";

	@Element(name = "actual_name", required = false)
	public String			actualName;

	@Attribute(name = "type", required = false)
	public String			type;

	/**
	 * Returns null for any other literal; a null argument throws NullPointerException from the
	 * string switch.
	 */
	public static String getTypeDescription(String typeLiteral) {
		String res = null;
		switch (typeLiteral) {
			case TYPE_CORPORATE:
				res = "ЮЛ/ИП или ФЛ в рамках зарплатного проекта";
				break;
			case TYPE_PHYSICAL:
				res = "Физическим лицом";
				break;
		}
		return res;
	}

	public Payee() {
	}

	/**
	 * Both constructors leave actualName and type null, filling only what Payer's constructor
	 * sets.
	 */
	public Payee(Account account) {
		super(account);
	}

	public Payee(Card card) {
		super(card);
	}
}
