/*
 * Assembles the create_account_transfer request: the Builder fills one AccountTransfer, and build
 * wraps it in a new root object. Amount, currency and id are written as attributes of
 * account_transfer, while payer, payee and purpose are child elements. The Builder never sets the
 * root's id and sessionId, so they stay null unless they are set on the built object.
 */
package ru.cytanex.api.http;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Card;
import ru.cytanex.api.model.Payee;
import ru.cytanex.api.model.Payer;

@Root(name = "create_account_transfer")
public class CreateAccountTransferRequest extends HttpModel {

	@Element(name = "id", required = false)
	public String id;

	@Element(name = "session_id", required = false)
	public String sessionId;

	@Element(name = "account_transfer", required = false)
	public AccountTransfer accountTransfer;

	@Root
	public static class AccountTransfer {

		@Element(name = "payer", required = false)
		public Payer payer;

		@Element(name = "payee", required = false)
		public Payee payee;

		@Attribute(name = "amount", required = false)
		public Double amount;

		@Attribute(name = "currency", required = false)
		public String currency;

		@Element(name = "purpose", required = false)
		public String purpose;

		/**
		 * Filled by Builder.setPaymentId; it is separate from the root-level id field.
		 */
		@Attribute(name = "id", required = false)
		public String id;

	}

	public static class Builder {

		/**
		 * Each builder has one AccountTransfer, and every build call hands out this same instance,
		 * so a setter called after build also changes requests that were already built.
		 */
		private final AccountTransfer request = new AccountTransfer();

		public Builder setAmount(Double amount) {
			request.amount = amount;
			return this;
		}

		public Builder setCurrency(String currency) {
			request.currency = currency;
			return this;
		}

		public Builder setPayer(Payer payer) {
			request.payer = payer;
			return this;
		}

		public Builder setPaymentId(String paymentId) {
			request.id = paymentId;
			return this;
		}

		/**
		 * The Account and Card overloads wrap the value in a model Payer and delegate, so all
		 * three routes write the same field and the last call wins.
		 */
		public Builder setPayer(Account payer) {
			return setPayer(new Payer(payer));
		}

		public Builder setPayer(Card payer) {
			return setPayer(new Payer(payer));
		}

		public Builder setPayee(Payee payee) {
			request.payee = payee;
			return this;
		}

		public Builder setPurpose(String purpose) {
			request.purpose = purpose;
			return this;
		}

		/**
		 * Like the payer overloads, these wrap the value in a model Payee and replace any payee
		 * set earlier.
		 */
		public Builder setPayee(Account payee) {
			return setPayee(new Payee(payee));
		}

		public Builder setPayee(Card payee) {
			return setPayee(new Payee(payee));
		}

		public CreateAccountTransferRequest build() {
			CreateAccountTransferRequest requestRoot = new CreateAccountTransferRequest();
			requestRoot.accountTransfer = request;
			return requestRoot;
		}
	}
}
