/*
 * Comparator for sorting transactions newest first by their txTime text, parsed as a timestamp
 * with a numeric zone offset.
 */
package ru.cytanex.android.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ru.cytanex.api.model.Transaction;

public final class CardStatementUtils {

	private static final DateFormat DATE_FORMAT_TX_TIME = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ",
			Locale.getDefault());

	public static int compareTxTimeDescending(Transaction t1, Transaction t2) {
		Date date1;
		try {
			date1 = DATE_FORMAT_TX_TIME.parse(t1.txTime);
		} catch (ParseException ignored) {
			// An unparsable t1 is placed after t2. If both fail, they compare as equal.
			try {
				DATE_FORMAT_TX_TIME.parse(t2.txTime);
			} catch (ParseException alsoIgnored) {
				return 0;
			}
			return +1;
		}

		Date date2;
		try {
			date2 = DATE_FORMAT_TX_TIME.parse(t2.txTime);
		} catch (ParseException ignored) {
			return -1;
		}

		// Reversed arguments give descending order: when t1 is later, date2.compareTo(date1) is
		// negative and t1 sorts first.
		return date2.compareTo(date1);
	}

	private CardStatementUtils() {
		// Throws even if reached through reflection, so the class stays static-only.
		throw new AssertionError();
	}

}
