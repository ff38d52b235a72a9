/*
 * Assembles the edit_payment_template request: a Builder fills one Template, and build wraps it in
 * a new root whose sessionId is left null. Identifying data (id, group id, name, payment type id,
 * payment kind, payment id) is written as attributes of template. Amount, fields, payer, payee,
 * purpose, nds values, priority and tax data are child elements. Payer, Payee and Tax here are
 * nested classes local to the template, and Payee in turn nests its own Bank.
 */
package ru.cytanex.api.http;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Card;
import ru.cytanex.api.model.Field;

@Root(name = "edit_payment_template")
public class EditPaymentTemplateRequest extends HttpModel {

	@Element(name = "session_id", required = false)
	public String sessionId;

	@Element(name = "template", required = false)
	public Template template;

	@Root
	public static class Template {

		@Attribute(name = "id", required = false)
		public String id;

		@Attribute(name = "group-id", required = false)
		public String groupId;

		@Attribute(name = "name", required = false)
		public String name;

		@Attribute(name = "payment-type-id", required = false)
		public String paymentTypeId;

		@Attribute(name = "payment-kind", required = false)
		public String paymentKind;

		/**
		 * Boxed Double, so a template can carry no amount at all.
		 */
		@Element(name = "amount", required = false)
		public Double amount;

		/**
		 * Wrapped list: field entries sit inside a fields element.
		 */
		@ElementList(name = "fields", entry = "field", required = false)
		public List<Field> fields;

		@Element(name = "payer", required = false)
		public Payer payer;

		@Element(name = "payee", required = false)
		public Payee payee;

		/**
		 * paymentId, origin, fields, payoutCode and incomeKind have no Builder setter, so they
		 * must be assigned directly on the Template.
		 */
		@Attribute(name = "payment-id", required = false)
		public String paymentId;

		@Element(name = "purpose", required = false)
		public String purpose;

		@Element(name = "origin", required = false)
		public String origin;

		@Element(name = "nds-value", required = false)
		public String ndsValue;

		@Element(name = "calc-nds-kind", required = false)
		public String calcNdsKind;

		@Element(name = "uin", required = false)
		public String uin;

		@Element(name = "payout-code", required = false)
		public String payoutCode;

		@Element(name = "code-petition", required = false)
		public String codePetition;

		@Element(name = "priority", required = false)
		public String priority;

		@Element(name = "income-kind", required = false)
		public String incomeKind;

		@Element(name = "tax", required = false)
		public Tax tax;

		/**
		 * This Payer is nested in the template and is a different type from
		 * ru.cytanex.api.model.Payer.
		 */
		@Root
		public static class Payer {

			@Element(name = "inn", required = false)
			public String inn;

			@Element(name = "kpp", required = false)
			public String kpp;

			/**
			 * Account and card are separate optional elements, so a payer can be described by
			 * either one.
			 */
			@Element(name = "account", required = false)
			public Account account;

			@Element(name = "card", required = false)
			public Card card;
		}

		/**
		 * This Payee is nested in the template and is a different type from
		 * ru.cytanex.api.model.Payee.
		 */
		@Root
		public static class Payee {

			@Element(name = "name", required = false)
			public String name;

			@Element(name = "type", required = false)
			public String type;

			@Element(name = "desc", required = false)
			public String desc;

			@Element(name = "inn", required = false)
			public String inn;

			@Element(name = "kpp", required = false)
			public String kpp;

			/**
			 * As with the payer, account, card and phone are independent optional elements that
			 * together describe where the payment goes.
			 */
			@Element(name = "account", required = false)
			public Account account;

			/**
			 * Bank details nest as a child element with their own name, bic and corr-acc tags.
			 */
			@Element(name = "bank", required = false)
			public Bank bank;

			@Element(name = "card", required = false)
			public Card card;

			@Element(name = "phone", required = false)
			public String phone;

			public static class Bank implements Serializable {

				@Element(name = "name", required = false)
				public String name;

				@Element(name = "bic", required = false)
				public String bic;

				@Element(name = "corr-acc", required = false)
				public String corrAcc;
			}

		}

		/**
		 * Tax document details, each sent as a plain string element; no format is checked here.
		 */
		@Root
		public static class Tax {

			@Element(name = "doc-number", required = false)
			public String docNumber;

			@Element(name = "doc-date", required = false)
			public String docDate;

			@Element(name = "payment-type", required = false)
			public String paymentType;

			@Element(name = "kbk", required = false)
			public String kbk;

			@Element(name = "status", required = false)
			public String status;

			@Element(name = "period", required = false)
			public String period;

			@Element(name = "oktmo", required = false)
			public String oktmo;

			@Element(name = "reason-code", required = false)
			public String reasonCode;
		}

	}

	public static class Builder {

		/**
		 * One Template shared by every build call, so setters called after build also change
		 * earlier results.
		 */
		private final Template template = new Template();

		public Builder setTemplateId(String id) {
			template.id = id;
			return this;
		}

		public Builder setGroupId(String groupId) {
			template.groupId = groupId;
			return this;
		}

		public Builder setName(String name) {
			template.name = name;
			return this;
		}

		public Builder setPaymentTypeId(String paymentTypeId) {
			template.paymentTypeId = paymentTypeId;
			return this;
		}

		public Builder setPaymentKind(String paymentKind) {
			template.paymentKind = paymentKind;
			return this;
		}

		public Builder setAmount(Double amount) {
			template.amount = amount;
			return this;
		}

		/**
		 * Takes the template's own nested Payer type, not the model Payer, so callers must build
		 * that structure themselves.
		 */
		public Builder setPayer(Template.Payer payer) {
			template.payer = payer;
			return this;
		}

		public Builder setPayee(Template.Payee payee) {
			template.payee = payee;
			return this;
		}

		public Builder setCodePetition(String codePetition) {
			template.codePetition = codePetition;
			return this;
		}

		public Builder setPurpose(String purpose) {
			template.purpose = purpose;
			return this;
		}

		public Builder setPriority(String priority) {
			template.priority = priority;
			return this;
		}

		/**
		 * setNds and setNdsKind fill the nds-value and calc-nds-kind elements, so the setter names
		 * differ from the field names.
		 */
		public Builder setNds(String nds) {
			template.ndsValue = nds;
			return this;
		}

		public Builder setNdsKind(String ndsKind) {
			template.calcNdsKind = ndsKind;
			return this;
		}

		public Builder setUin(String uin) {
			template.uin = uin;
			return this;
		}

		/**
		 * Replaces the whole Tax object; the tax fields cannot be set one at a time through the
		 * Builder.
		 */
		public Builder setTax(Template.Tax tax) {
			template.tax = tax;
			return this;
		}

		/**
		 * Only the template is set on the new root; sessionId stays null until it is assigned on
		 * the returned object.
		 */
		public EditPaymentTemplateRequest build() {
			EditPaymentTemplateRequest request = new EditPaymentTemplateRequest();
			request.template = template;
			return request;
		}
	}

}
