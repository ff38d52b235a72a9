package ru.cytanex.android.ui.utils;

import java.util.Locale;

import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Payment;

/**
 * Различные утилиты для работы с текстовыми строками.
 */
public final class Strings {

	/**
	 * Вставляет разделитель <code>sep</code> каждые <code>period</code> символов,
	 * начиная с <code>period</code>, начиная с начала строки.
	 * Если <code>period</code> = 4, <code>sep</code> = "." (без кавычек),
	 * <code>s</code> = "1234567" - результатом будет "1234.567"
	 * <br>Также может быть использовано для разбиения номера платежной карты на группы по 4 символа
	 */
	public static String intersperse(String s, int period, String sep) {
		// Checked before the null checks, so even a null s throws for period < 1.
		if (period < 1) {
			throw new IllegalArgumentException("'period' должен быть > 0");
		}
		// A null s or sep returns s as it is.
		if (s != null && sep != null) {
			StringBuilder sb = new StringBuilder(s);
			// The step includes sep.length() because each insert shifts the later text. total
			// tracks the builder's length, so no separator is added at the end. "12345678" with
			// period 4 gives "1234 5678".
			for (int i = period, total = s.length(); i < total; i += period + sep.length()) {
				sb.insert(i, sep);
				total += sep.length();
			}
			s = sb.toString();
		}
		return s;
	}

	/**
	 * Преобразует первый символ строки к верхнему регистру.
	 */
	public static String capitalizeFirst(final String s) {
		// s must be non-empty and non-null. An empty string makes substring throw.
		if (s.length() == 1) {
			return s.toUpperCase(Locale.getDefault());
		} else {
			return s.substring(0, 1).toUpperCase(Locale.getDefault()) + s.substring(1);
		}
	}
	
	/**
	 * Проверяет, содержится ли строка в указанном списке строк
	 *
	 * @param s  строка
	 * @param l  список строк
	 * @return true если содержится, иначе false
	 */
	public static boolean oneOf(String s, String... l) {
		if (l == null || l.length == 0) {
			return false;
		}
		// Null matches only a null element.
		if (s == null) {
			for (String t : l) {
				if (t == null) {
					return true;
				}
			}
		} else {
			for (String t : l) {
				if (s.equals(t)) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	* Объединяет список строк через разделитель
	*
	* @param parts список строк
	* @param sep разделитель
	* @return результирующая строка
	*/
	public static String join(Iterable<String> parts, String sep) {
		StringBuilder sb = new StringBuilder();
		for (String part : parts) {
			// A separator goes in only after something non-empty is written. So leading empty
			// parts add none: ["", "a"] with "," gives "a". A null part is appended as "null".
			if (sb.length() > 0) {
				sb.append(sep);
			}
			sb.append(part);
		}
		return sb.toString();
	}

	/**
	 * Получить локализованное описание состояния транзакции.
	 *
	 * @param state Состояние.
	 * @param isPaymentReceived Если ли зачисление на счет.
	 * @param isExecuted Выполнена ли транзакция.
	 * @return Строковое описание.
	 */
	public static String getPaymentStateDescRes(final String state, final boolean isPaymentReceived, final boolean isExecuted) {
		// Case-insensitive. When neither flag is set, this falls through to the generic state
		// description.
		if("processed".equalsIgnoreCase(state)) {
			if(isPaymentReceived) {
				return "Получен";
			} else if(isExecuted) {
				return "Успешно выполнен";
			}
		}

		final String r = Payment.getStateDescription(state);
		// Unknown states get a fixed fallback instead of null.
		return r == null ? "Неизвестно" : r;
	}

    /**
     * Получение описания типа счета.
     *
     * @param accountType Тип счета.
     * @return Локализованное описание типа счета.
     */
    public static String getAccountTypeDescription(final String accountType) {
        final String description = Account.getTypeDescription(accountType);
        return description == null ? "Неизвестно" : description;
    }

	private Strings() {
		throw new AssertionError();
	}
}
