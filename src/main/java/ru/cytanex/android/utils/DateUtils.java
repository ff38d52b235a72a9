package ru.cytanex.android.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formats of the server and of the screens. Server dates start with yyyy-MM-dd; a time part
 * after it is ignored when parsing.
 */
public class DateUtils {

    public static final SimpleDateFormat sServer = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public static final SimpleDateFormat sLocal = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());

    private static final SimpleDateFormat sLocalExtended = new SimpleDateFormat("d MMMM yyyy", Locale.getDefault());

    /**
     * "2024-03-05" or "2024-03-05T10:00:00" gives "05.03.2024".
     */
    public static String serverToLocal(String date) throws ParseException {
        return sLocal.format(parse(date));
    }

    /**
     * The same date with the month spelled out, e.g. "5 марта 2024".
     */
    public static String serverToLocalExtended(String date) throws ParseException {
        return sLocalExtended.format(parse(date));
    }

    /**
     * A missing date fails like an unreadable one, so callers fall back to the raw value.
     */
    private static Date parse(String date) throws ParseException {
        if (date == null) throw new ParseException("No date", 0);
        return sServer.parse(date);
    }
}
