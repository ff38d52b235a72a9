package ru.cytanex.api.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Maps one loan element. Unlike Deposit it does not override equals, so two instances are equal
 * only if they are the same object.
 */
@Root
public class Loan implements Serializable {

	/**
	 * Values of the state attribute.
	 */
	public static final String STATE_OPEN = "open";
	public static final String STATE_CLOSED = "closed";

	/**
	 * The raw partial_payment attribute as text. It is separate from the partialPayment child
	 * element of the same XML name further down; one is an attribute and the other an element, so
	 * both map.
	 */
	@Attribute(name = "partial_payment", required = false)
	public String	aPartialPayment;

	/**
	 * Сумма просроченной задолженности
	 */
	@Attribute(name = "overdue_amount", required = false)
	public Double	overdueAmount;

	/**
	 * Код дополнительного доступа к счету ("«R», «D», «DW»").
	 */
	@Attribute(name = "access_mode", required = false)
	public String	accessMode;

	/**
	 * Номер договора/расчетного счета
	 */
	@Attribute(name = "account", required = false)
	public String	account;

	/**
	 * Номинальная стоимость реструктуризируемой ссудной задолженности (без
	 * учета просроченной задолженности по процентам и комиссионным
	 * вознаграждениям), на момент заключения допсоглашения с новыми условиями
	 * обслуживания счета.
	 */
	@Attribute(name = "amount", required = false)
	public Double	amount;

	/**
	 * All numeric fields here are boxed Doubles and stay null when the attribute is absent.
	 */
	@Attribute(name = "bank_system_id", required = false)
	public String	bankSystemId;

	@Attribute(name = "calc_interest_amount", required = false)
	public Double	calcInterestAmount;

	/**
	 * идентификация кредита в приложении
	 */
	@Attribute(name = "code", required = false)
	public String	code;

	/**
	 * Договор от запроса погашения кредита..например. Предоставляет информацию
	 * «Номер договора», «Дата договора», «Дата окончания», «Способ погашения
	 * задолженности» ,«Валюта» и т.д.
	 */
	@Element(name = "contract", required = false)
	public Contract	contract;

	/**
	 * Dates are kept as raw strings; no format is parsed or checked here.
	 */
	@Attribute(name = "contract_date", required = false)
	public String	contractDate;

	@Attribute(name = "contract_number", required = false)
	public String	contractNumber;

	/**
	 * Предоставленный кредитный ли́мит
	 */
	@Attribute(name = "credit_limit", required = false)
	public Double	creditLimit;

	@Attribute(name = "currency", required = false)
	public String	currency;

	/**
	 * Сумма начисленных процентов, выплаты которых обеспечивает Гарантия
	 * (указывается на начало расчетного периода в валюте счета)
	 */
	@Attribute(name = "current_interest_amount", required = false)
	public Double	currentInterestAmount;

	/**
	 * Размер погашения задолженности на текущую дату, который произошел до
	 * следующей даты уплаты ежемесячного платежа.
	 */
	@Attribute(name = "early_payment", required = false)
	public Double	earlyPayment;

	/**
	 * Дата последнего погашения задолженности, произошедшего до следующей даты
	 * уплаты ежемесячного платежа.
	 */
	@Attribute(name = "early_payment_date", required = false)
	public String	earlyPaymentDate;

	/**
	 * Дата окончания действия договора
	 */
	@Attribute(name = "end_date", required = false)
	public String	endDate;

	/**
	 * Полная стоимость кредита
	 */
	@Attribute(name = "full_cost", required = false)
	public Double	fullCost;
	
	/**
	 * Портальный id
	 */
	@Attribute(name = "id", required = false)
	public String	id;
	
	/**
	 * Сумма просроченных процентов
	 */
	@Attribute(name = "interest_overdue_amount", required = false)
	public Double	interestOverdueAmount;
	
	/**
	 * Порядок оплаты процентов В расчетную дату (дату выплаты процентов)
	 * в период действия Гарантии с предоставленного Клиенту кредитного лимита
	 * подлежат оплаты проценты по ставке ___ % годовых
	 */
	@Attribute(name = "interest_payment_term", required = false)
	public String	interestPaymentTerm;

	/**
	 * Плата за обслуживание кредитного счета
	 */
	@Attribute(name = "loan_account_maintenance_fee", required = false)
	public Double	loanAccountMaintenanceFee;

	/**
	 * Child element, not an attribute.
	 */
	@Element(name = "name", required = false)
	public String	name;

	/**
	 * Дата предоставления счета/первой операции по счету
	 */
	@Attribute(name = "open_date", required = false)
	public String	openDate;

	/**
	 * Сумма непогашенной задолженности
	 */
	@Attribute(name = "outstanding_amount", required = false)
	public Double	outstandingAmount;

	/**
	 * Неоплаченные Гарантом суммы процентов и неустоек
	 * (не возмещенные Должником) на дату оплаты задолженности по основному долгу.
	 */
	@Attribute(name = "outstanding_interest_amount_penalties", required = false)
	public Double outstandingInterestAmountPenalties;

	/**
	 * Boxed Boolean, so it is null when the attribute is absent; check for null before testing it.
	 */
	@Attribute(name = "overdraft", required = false)
	public Boolean	overdraft;
	
	/**
	 * Separate from interestOverdueAmount; both are read from their own attributes.
	 */
	@Attribute(name = "overdue_interest", required = false)
	public Double	overdueInterest;

	/**
	 * Количество просроченных платежей
	 */
	@Attribute(name = "overdue_payment", required = false)
	public Double	overduePayment;

	/**
	 * Дата окончания частичной оплаты Дата окончания частичной оплаты
	 * При достижении назначенной даты частичной выплаты счет переходит
	 * в стандартное обслуживание
	 */
	@Attribute(name = "partial_date_payment", required = false)
	public String	partialDatePayment;


	/**
	 * Structured partial payment details, with start date, amount, percent, currency and date.
	 */
	@Element(name = "partial_payment", required = false)
	public PartialPayment partialPayment;

	/**
	 * Сумма, списавыемая в виде возмещения судебных издержек,возникших у
	 * Гаранта в связи с взысканием задолженности в судебном порядке с
	 * Заемщика/Должника.
	 */
	@Attribute(name = "penalty", required = false)
	public Double	penalty;

	@Attribute(name = "rate", required = false)
	public Double	rate;

	/**
	 * Уникальный международный номер счета (IBAN).
	 */
	@Attribute(name = "repayment_account", required = false)
	public String	repaymentAccount;

	/**
	 * Separate from outstandingAmount and restLimit; each maps its own attribute.
	 */
	@Attribute(name = "rest_amount", required = false)
	public Double	restAmount;

	@Attribute(name = "rest_amount_penalties", required = false)
	public Double	restAmountPenalties;

	/**
	 * Доступный кредитный лимит
	 */
	@Attribute(name = "rest_limit", required = false)
	public Double	restLimit;

	@Attribute(name = "state", required = false)
	public String	state;

	@Attribute(name = "state_description", required = false)
	public String	stateDescription;

	@Attribute(name = "type_repayment", required = false)
	public String	typeRepayment;

	/**
	 * Nested type for the partial_payment element. Every attribute is optional.
	 */
	@Root
	static public class PartialPayment implements Serializable {
		@Attribute(name = "date_start", required = false)
		public String startDate;

		@Attribute(name = "amount", required = false)
		public Double amount;

		@Attribute(name = "amount_percent", required = false)
		public Double amountPercent;

		@Attribute(name = "currency", required = false)
		public String currency;

		@Attribute(name = "date", required = false)
		public String date;

	}

}
