package ru.cytanex.android.ui.utils;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Card;
import ru.cytanex.api.model.Deposit;
import ru.cytanex.api.model.Loan;
import ru.cytanex.api.model.LoanCard;

/**
 * Управление отображением данных.
 */
public final class Format {

	/**
	 * Формат даты, используемый на сервере.
	 */
	public static final DateFormat FORMAT_SERVER = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

	/**
	 * Month names in the human formats come from the default locale. The quoted 'в' is literal
	 * text.
	 */
	public static final DateFormat FORMAT_TIMESTAMP = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());

	/**
	 * Стандартный формат даты. Используется для отображения даты в пользовательском представлении.
	 */
	public static final DateFormat FORMAT_STANDARD = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());

	public static final DateFormat FORMAT_STANDARD_DATETIME = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());

	/**
	 * Формат человеческой даты. Отображает даты как "25 февраля, 2017".
	 */
	public static final DateFormat FORMAT_HUMAN_DATE = new SimpleDateFormat("d MMMM, yyyy", Locale.getDefault());

	public static final DateFormat FORMAT_HUMAN_DATE_EXACT = new SimpleDateFormat("d MMMM, yyyy 'в' HH:mm:ss", Locale.getDefault());

	private static final String FORMAT_PHONE = "+7 (%s) %s-%s-%s";
	/**
	 * matches() needs the whole string. That means exactly 10 characters, or 11 with the first one
	 * dropped. "79161234567" becomes "+7 (916) 123-45-67". Any other length is returned unchanged.
	 * Any character matches, not only digits.
	 */
	private static final Pattern PATTERN_PHONE = Pattern.compile(".?(...)(...)(..)(..)");

	/**
	 * Формат чисел с десятичной точкой.
	 */
	public static final DecimalFormat FORMAT_DECIMAL;

	static {
		// Space for grouping and a point for decimals whatever the locale, with exactly two
		// decimals. 1234567.891 gives "1 234 567.89".
		final DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
		symbols.setGroupingSeparator(' ');
		symbols.setDecimalSeparator('.');
		FORMAT_DECIMAL = new DecimalFormat("###,###,##0.00", symbols);
	}

	/**
	 * Used as the fallback for null or unparsable amounts: "0.00".
	 */
	private static final String AMOUNT_ZERO = FORMAT_DECIMAL.format(0);

	public static String formatPhoneNumber(String source) {
		if (TextUtils.isEmpty(source)) {
			return "";
		}
		Matcher matcher = PATTERN_PHONE.matcher(source);
		if (matcher.matches()) {
			return String.format(FORMAT_PHONE, matcher.group(1), matcher.group(2), matcher.group(3), matcher.group(4));
		} else {
			return source;
		}
	}

	public static String amount(final Double amount) {
		return amount != null ? FORMAT_DECIMAL.format(amount) : AMOUNT_ZERO;
	}

	public static String amount(final String amount) {
		try {
			return amount != null ? amount(Double.parseDouble(amount)) : AMOUNT_ZERO;
		} catch (final NumberFormatException e) {
			return AMOUNT_ZERO;
		}
	}

	public static String amount(final Double amount, String currency) {
		// A null currency is shown as UNKNOWN. amount(1500.5, "RUB") gives "1 500.50 RUB".
		return String.format(Locale.getDefault(), "%s %s", amount(amount), currency != null ? currency : "UNKNOWN");
	}

	public static String amount(final String amount, String currency) {
		try {
			// An unparsable amount is shown as zero with the currency.
			return amount(amount != null ? Double.parseDouble(amount) : 0D, currency);
		} catch (final NumberFormatException e) {
			return amount(0D, currency);
		}
	}

	/**
	 * Returns null for null or unparsable input. DateFormat.parse(String) ignores text after a
	 * valid date.
	 */
	public static Date parseServerDate(String date) {
		try {
			return date != null ? FORMAT_SERVER.parse(date) : null;
		} catch (ParseException e) {
			return null;
		}
	}

	public static Date parseTimestamp(String date) {
		try {
			return date != null ? FORMAT_TIMESTAMP.parse(date) : null;
		} catch (ParseException e) {
			return null;
		}
	}

	public static Date parseStandard(String date) {
		try {
			return date != null ? FORMAT_STANDARD.parse(date) : null;
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * Преобразует дату от сервера к пользовательскому представлению по указанному формату.
	 * @param date Дата в формате {@link #FORMAT_SERVER}.
	 * @param dest Формат назначения.
	 */
	public static String fromServerDate(final String date, final DateFormat dest) {
		return convertDate(date, FORMAT_SERVER, dest);
	}

	/**
	 * If parsing fails, the input comes back unchanged, so callers may get the raw server string.
	 * Null gives null.
	 */
	public static String convertDate(final String date, final DateFormat source, final DateFormat dest) {
		try {
			return date != null ? dest.format(source.parse(date)) : null;
		} catch (final ParseException e) {
			return date;
		}
	}

	public static String toHumanDate(final Date date) {
		return date != null ? FORMAT_HUMAN_DATE.format(date) : null;
	}

	public static String toHumanDate(final String date) {
		return Format.fromServerDate(date, FORMAT_HUMAN_DATE);
	}

	public static String toStandardDate(final Date date) {
		return date != null ? FORMAT_STANDARD.format(date) : null;
	}

	public static String toStandardDate(final String date) {
		return Format.fromServerDate(date, FORMAT_STANDARD);
	}

	public static String toServerDate(final Date date) {
		return date != null ? FORMAT_SERVER.format(date) : null;
	}

	public static String toTimestamp(final Date date) {
		return date != null ? FORMAT_TIMESTAMP.format(date) : null;
	}

	public static String timestampToHumanDateExact(String timestamp) {
		return Format.convertDate(timestamp, FORMAT_TIMESTAMP, FORMAT_HUMAN_DATE_EXACT);
	}

	/**
	 * Отображение процентов.
	 * @param rate Ставка.
	 */
	public static String percent(final Double rate) {
		// Uses the amount format, so 12.5 gives "12.50%".
		return rate != null ? amount(rate) + '%' : null;
	}

	/**
	 * Преобразует дату, поступающую от сервера, в вид ДД.ММ.ГГГГ ЧЧ:мм.
	 */
	public static String timestampToStandardDateTime(final String timestamp) {
		return convertDate(timestamp, FORMAT_TIMESTAMP, FORMAT_STANDARD_DATETIME);
	}

	/**
	 * Отображение номера карты.
	 * @param card Карта.
	 */
	public static String cardPan(final Card card) {
		return Strings.intersperse(card.pan, 4, " ");
	}

	/**
	 * Отображение названия карты.
	 * @param card Карта.
	 */
	public static String cardName(final Card card) {
		return !TextUtils.isEmpty(card.customName) ? card.customName : card.name;
	}

	/**
	 * Отображение названия кредитной карты.
	 * @param loanCard Кредитная карта.
	 */
	public static String loanCardName(final LoanCard loanCard) {
		return loanCard.loan.name;
	}

	/**
	 * Отображение номера карты.
	 * @param card Кредитная карта.
	 */
	public static String loanCardPan(final LoanCard card) {
		return Strings.intersperse(card.pan, 4, " ");
	}

	/**
	 * Разбивает номер счёта на группы пробелами.
	 * Например "40817810000003133680" будет отображён в виде "40817 810 0 0000 3133680".
	 * @param account Счёт.
	 */
	public static String accountNumber(final Account account) {
		return accountNumber(account.number);
	}

	/**
	 * Разбивает номер счёта на группы пробелами.
	 * Например "40817810000003133680" будет отображён в виде "40817 810 0 0000 3133680".
	 * @param deposit Депозит.
	 */
	public static String accountNumber(final Deposit deposit) {
		return accountNumber(deposit.account);
	}

	/**
	 * Оставляет видимыми только последние 4 символа номера карты,
	 * остальные символы заменяются на *, результат разбивается на группы по 4 символа.
	 * Например, для numberChars = "1234567890123456" метод возвращает
	 * "**** **** **** 3456"
	 * @param numberChars плотные цифры номера карты, без пробелов
	 */
	public static String maskCardNumber(final String numberChars) {
		if (numberChars == null) return null;

		// Input must have at least 4 characters. Otherwise pos is negative and substring throws.
		final int pos = numberChars.length() - 4;
		final String old = numberChars.substring(0, pos); /* заменяем старые символы цифр карты */
		final StringBuilder sb = new StringBuilder();
		for (int i = 0, count = old.length(); i < count; ++i) {
			sb.append("*");
		}
		// Grouping is applied to the masked string, so the stars are grouped too.
		return Strings.intersperse(sb.append(numberChars.substring(pos)).toString(), 4, " ");
	}

	/**
	 * Разбивает номер счёта на группы пробелами.
	 * Например "40817810000003133680" будет отображён в виде "40817 810 0 0000 3133680".
	 * @param number Номер счёта.
	 */
	public static String accountNumber(final String number) {
    	/* Н/д еще не загрузилось */
		if(number == null) {
			return "";
		}
		// Each insert position counts the spaces already added, which gives groups of 5, 3, 1, 4
		// and the rest. Input shorter than 13 characters makes the last insert throw.
		final StringBuilder sb = new StringBuilder(number);
		sb.insert(5, " ");
		sb.insert(9, " ");
		sb.insert(11, " ");
		sb.insert(16, " ");
		return sb.toString();
	}

	/**
	 * Отображает баланс счёта.
	 */
	public static String balance(final Account account) {
		return amount(account.balance, account.currency);
	}

	/**
	 * Отображает доступный баланс счёта.
	 */
	public static String availableBalance(final Account account) {
		return amount(account.availableBalance, account.currency);
	}

	/**
	 * Отображает баланс счёта.
	 */
	public static String balance(final Deposit deposit) {
		return amount(deposit.balance, deposit.currency);
	}

	/**
	 * Отображает сумму кредита.
	 */
	public static String loanAmount(final Loan loan) {
		return amount(loan.amount, loan.currency);
	}

	/**
	 * Отображает остаток задолженности по кредиту.
	 */
	public static String restAmount(final Loan loan) {
		return amount(loan.restAmount, loan.currency);
	}

	/**
	 * Отображает кредитный лимит.
	 */
	public static String restLimit(final LoanCard card) {
		return amount(card.loan.restLimit, card.loan.currency);
	}

	/**
	 * Отображает баланс привязанной дебитной карты или унифицированный баланс.
	 */
	public static String availableBalance(final Card card) {
        /* Для карт сторонних банков баланс не показывается, вместо этого показывается лейбл */
		if (card.foreignCard) {
			return "Карта стороннего банка";
		} else if (card.getMainAccount() == null) {
            /* Отображаем унифицированный баланс */
			return card.balance == null ? amount(0D, "") : amount(card.balance.amount, card.balance.currency);
		} else {
            /* Карта с основным счётом */
			return amount(card.getMainAccount().availableBalance, card.getMainAccount().currency);
		}
	}

	/**
	 * Blocks instantiation, even through reflection.
	 */
	private Format() {
		throw new AssertionError();
	}
}
