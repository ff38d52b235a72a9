package ru.cytanex.api.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Maps one deposit element. Most values are attributes; amount, comment, link, name, percentPeriod
 * and termless are child elements.
 */
@Root
public class Deposit implements Serializable {

	/**
	 * Values the state attribute can take; see the state field for what each one means.
	 */
	public static final String STATE_OPEN = "open";
	public static final String STATE_CLOSED = "closed";
	public static final String STATE_PENDING = "pending";
	public static final String STATE_TERMINATED = "terminated";
	public static final String STATE_CANCELLED = "cancelled";

	/**
	 * Values of productCode: M for savings deposits, K for term deposits.
	 */
	public static final String PRODUCT_CODE_M = "M";
	public static final String PRODUCT_CODE_K = "K";

	/**
	 * The only field used by equals and hashCode, so it acts as the deposit's identity.
	 */
	@Attribute(name = "account", required = false)
	public String	account;

	/**
	 * Код дополнительного доступа к счету ("«R», «D», «DW»")
	 */
	@Attribute(name = "access_mode", required = false)
	public String	accessMode;

	/**
	 * Признак возможности поступления средств "«Y», «N»"
	 */
	@Attribute(name = "allow_in_payments", required = false)
	public Boolean allowInPayments;

	/**
	 * Период действия запрета поступления на счет средств
	 */
	@Attribute(name = "allow_in_payments_period", required = false)
	public String	allowInPaymentsPeriod;

	/**
	 * Признак возможности списания средств со счета "«Y», «N»"
	 */
	@Attribute(name = "allow_out_payments", required = false)
	public Boolean	allowOutPayments;

	/**
	 * Период действия запрета списания средств со счета.
	 */
	@Attribute(name = "allow_out_payments_period", required = false)
	public String	allowOutPaymentsPeriod;

	/**
	 * Признак возможности закрытия «Y», «N»
	 */
	@Attribute(name = "allowed_close", required = false)
	public Boolean	allowedClose;

	/**
	 * Child element with its own structure, unlike the numeric balance attribute.
	 */
	@Element(name = "amount", required = false)
	public Amount	amount;

	/**
	 * Признак пролонгации авто
	 */
	@Attribute(name = "auto_prolongation", required = false)
	public Boolean	autoProlongation;

	/**
	 * All numeric fields are boxed and stay null when the attribute is absent, so unbox only after
	 * a null check.
	 */
	@Attribute(name = "balance", required = false)
	public Double	balance;

	@Attribute(name = "bank_system_id", required = false)
	public String	bankSystemId;

	@Attribute(name = "branch_id", required = false)
	public String	branchId;

	/**
	 * Флаг, указывающий можно ли дополнять депозит.
	 */
	@Attribute(name = "capital_manageable", required = false)
	public Boolean	capitalManageable;

	@Element(name = "comment", required = false)
	public String	comment;

	/**
	 * Ссылка на условия по вкладу для конкретного номера счета
	 */
	@Element(name = "link", required = false)
	public String	conditionsLink;

	/**
	 * Дата заключения договора yyyy/MM/dd
	 */
	@Attribute(name = "contract_date", required = false)
	public String	contractDate;

	@Attribute(name = "contract_number", required = false)
	public String	contractNumber;

	@Attribute(name = "currency", required = false)
	public String	currency;

	/**
	 * Наименование счета, присвоенное Клиентом
	 */
	@Attribute(name = "custom_name", required = false)
	public String	customName;

	/**
	 * Дата с которой возможно списание средств со счета. Формат: YYYY-MM-
	 * dd.<ul><li>Для срочных вкладов: «п.4 ч.1 ст. 95 175-ФЗ»
	 * <li>Для накопительных вкладов: «п.4 ст. 855 ГК, п.4 ч.1 ст. 95 №
	 * 175-Ф3».</ul>
	 */
	@Attribute(name = "date_possibility_to_debit", required = false)
	public String	datePossibilityToDebit;

	/**
	 * Kept as raw text; nothing here parses it into a number of days.
	 */
	@Attribute(name = "duration", required = false)
	public String	duration;

	/**
	 * Дата окончания действия договора yyyy/MM/dd
	 */
	@Attribute(name = "end_date", required = false)
	public String	endDate;

	/**
	 * Минимальный размер лимита остатка на счете
	 */
	@Attribute(name = "min_balance", required = false)
	public Double	minBalance;

	@Element(name = "name", required = false)
	public String	name;

	/**
	 * Дата предоставления счета/первой операции по счету yyyy/MM/dd
	 */
	@Attribute(name = "open_date", required = false)
	public String	openDate;

	/**
	 * Сумма первоначального взноса
	 */
	@Attribute(name = "opening_balance", required = false)
	public Double	openingBalance;

	/**
	 * номер счета для начислений процентов
	 */
	@Attribute(name = "percent_account", required = false)
	public String	percentAccount;

	/**
	 * Выплаты процентов — капитализация процентов
	 */
	@Attribute(name = "percent_manageable", required = false)
	public Boolean	percentManageable;

	/**
	 * порядок выплаты процентов
	 */
	@Attribute(name = "percent_paid", required = false)
	public String	percentPaid;

	/**
	 * Условия выплаты процентов
	 */
	@Element(name = "percentPeriod", required = false)
	public PercentPeriod percentperiod;

	/**
	 * Код вида вклада (продукта) "«M» («Накопительные вклады»),«K» (
	 * «Срочные вклады»)"
	 */
	@Attribute(name = "product_code", required = false)
	public String	productCode;

	/**
	 * Признак пролонгации
	 */
	@Attribute(name = "prolongation", required = false)
	public String	prolongation;

	@Attribute(name = "rate", required = false)
	public Double	rate;

	/**
	 * Статус счета (acc_state_on)
	 *
	 * open - активный
	 * closed - закрыт (получен статус об отсутствии счета)
	 * pending - у клиента есть запрос на блокировку счета
	 * terminated - счет был заблокирован
	 * cancelled - у клиента был запрос, на счет, который был отменён или отклонен
	 */
	@Attribute(name = "state", required = false)
	public String	state;

	/**
	 * описание статуса счета
	 */
	@Attribute(name = "state_description", required = false)
	public String	stateDescription;

	/**
	 * признак того, что вид вклада Bessrostny depozit 
	 */
	@Element(name = "termless", required = false)
	public Boolean	termless;

	/**
	 * Two deposits are equal when their account numbers match, whatever the other fields hold.
	 * A missing account is equal only to another missing account.
	 */
	@Override
	public boolean equals(Object obj) {
		return this == obj
				|| obj instanceof Deposit && (account == null ? ((Deposit) obj).account == null
						: account.equals(((Deposit) obj).account));
	}

	/**
	 * Must stay consistent with equals: hash on account only.
	 */
	@Override
	public int hashCode() {
		return account == null ? 0 : account.hashCode();
	}
}
