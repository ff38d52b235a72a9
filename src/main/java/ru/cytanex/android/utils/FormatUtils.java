/*
 * Static helpers that turn raw phone numbers, amounts and timestamp strings into display text.
 * Phone formatting splits the input with one fixed regex into groups of 3, 3, 2 and 2 characters.
 * Amount formatting builds a Spannable with colour and bold spans around a currency symbol. Date
 * helpers parse with one DateFormat and print with another, and they return the input text when
 * parsing fails; newFormatMessageDate picks a shorter form depending on how recent the timestamp
 * is.
 */
package ru.cytanex.android.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FormatUtils
{
    private static final String FORMAT_PHONE = "+7 (%s) %s-%s-%s";
    private static final String FORMAT_PHONE_CLEAR = "+7 (%s) %s %s %s";
    /**
     * Matches the whole input only when it has 10 or 11 characters: an optional first character,
     * then groups of 3, 3, 2 and 2 characters of any kind. For "71112223344" the leading 7 is
     * dropped and the groups give "+7 (111) 222-33-44".
     */
    private static final Pattern PATTERN_PHONE = Pattern
            .compile(".?(...)(...)(..)(..)");

    /**
     * Input format for the timestamp helpers and newFormatMessageDate: the date, a literal T, then
     * hours and minutes.
     */
    public static final DateFormat FORMAT_TIMESTAMP = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm",
                                                                           Locale.getDefault());

    public static final DateFormat FORMAT_HUMAN_DATE_EXACT = new SimpleDateFormat("d MMMM yyyy " +
                                                                                  "HH:mm",
                                                                                  Locale.getDefault());

    public static final DateFormat FORMAT_HUMAN_DATE_ONLY_EXACT = new SimpleDateFormat("d MMMM " +
                                                                                       "yyyy",
                                                                                       Locale.getDefault());

    public static final DateFormat FORMAT_STANDARD_DATETIME = new SimpleDateFormat("dd.MM.yyyy" +
                                                                                   " HH:mm",
                                                                                   Locale.getDefault());
    private static final SimpleDateFormat FORMAT_SIMPLE = new SimpleDateFormat("HH:mm",
                                                                                          Locale.getDefault());
    private static final SimpleDateFormat FORMAT_SIMPLE_DAY_MONTH = new SimpleDateFormat("d " +
                                                                                         "MMMM",Locale.getDefault());
    private static final SimpleDateFormat FORMAT_ACCURATE_DATETIME = new SimpleDateFormat
            ("dd.MM.yyyy HH:mm:ss", Locale.getDefault());

    /**
     * Null or empty input gives an empty string, and input the pattern does not match comes back
     * unchanged.
     */
    public static String formatPhoneNumber(final String phone)
    {
        if (TextUtils.isEmpty(phone))
        {
            return "";
        }
        String result = phone;
        Matcher m = PATTERN_PHONE.matcher(result);
        if (m.matches())
        {
            result = String.format(FORMAT_PHONE, m.group(1), m.group(2), m.group(3), m.group(4));
        }
        return result;
    }

    /**
     * Uses the same matching as formatPhoneNumber, but the last three groups are separated by
     * spaces, as in "+7 (111) 222 33 44".
     */
    public static String formatClearPhoneNumber(final String phone)
    {
        if (TextUtils.isEmpty(phone))
        {
            return "";
        }
        String result = phone;
        Matcher m = PATTERN_PHONE.matcher(result);
        if (m.matches())
        {
            result = String
                    .format(FORMAT_PHONE_CLEAR, m.group(1), m.group(2), m.group(3), m.group(4));
        }
        return result;
    }

    public static Spannable formatAmountWithCurrValue(final String amt, final String cur)
    {
        // Uses black as the colour.
        return formatAmountWithCurrValue(amt, cur, Color.BLACK);
    }

    public static Spannable formatAmountWithCurrValue(final String amt, final String cur,
                                                      final int color)
    {
        final Spannable spButton;
        final Spannable spCurSymb = TypefacesImpl.getCurrencySymbolFromString(cur);
        // форматируем сумму
        final String amFormat = ResourceUtils.amountFormat(amt);

        // определяем количество цифр в рублях (и конечно же копеек)
        int rnum = 0;
        // The last '.' or ',' marks where the whole part ends. With no separator the whole string
        // counts. For "1 234,50", rnum is 5 and amountEnd is 8.
        if (amFormat.lastIndexOf(".") != -1)
        {
            rnum = amFormat.lastIndexOf(".");
        }
        else if (amFormat.lastIndexOf(",") != -1)
        {
            rnum = amFormat.lastIndexOf(",");
        }
        else
        {
            rnum = amFormat.length();
        }
        int amountEnd = amFormat.length();

        // TextUtils.concat keeps the spans of the currency symbol; the added space sits at index
        // amountEnd.
        spButton = new SpannableString(TextUtils.concat(amFormat, " ", spCurSymb));
        // The whole part and the fraction part get separate spans of the same colour, split at
        // rnum.
        spButton.setSpan(new ForegroundColorSpan(color), 0, rnum,
                         Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spButton.setSpan(new ForegroundColorSpan(color), rnum, amountEnd,
                         Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The range from amountEnd to the end covers the space and the currency symbol, which are bold.
        spButton.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), amountEnd, spButton.length(),
                         Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spButton.setSpan(new ForegroundColorSpan(color), amountEnd, spButton.length(),
                         Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spButton;
    }

    public static String timestampToHumanDateExact(String date)
    {
        return convertDate(date, FORMAT_TIMESTAMP, FORMAT_HUMAN_DATE_EXACT);
    }

    public static String timestampToHumanDateOnlyExact(String date)
    {
        return convertDate(date, FORMAT_TIMESTAMP, FORMAT_HUMAN_DATE_ONLY_EXACT);
    }

    /**
     * Returns null for null input and returns the input unchanged when it cannot be parsed.
     * DateFormat.parse reads from the start and ignores trailing text, so a timestamp that
     * includes seconds still parses against FORMAT_TIMESTAMP, and the seconds are dropped.
     */
    public static String convertDate(String dateIn, DateFormat in, DateFormat out)
    {
        try
        {
            return (dateIn != null) ? out.format(in.parse(dateIn)) : null;
        }
        catch (ParseException e)
        {
            return dateIn;
        }
    }

    public static String timestampToStandardDateTime(String date)
    {
        return convertDate(date, FORMAT_TIMESTAMP, FORMAT_STANDARD_DATETIME);
    }

    /**
     * Expects milliseconds in the input, and the parsing formatter is built on each call. Empty
     * input gives null, and input that does not parse comes back unchanged.
     */
    public static String timestampToAccurateDateTime(String date)
    {
        if (TextUtils.isEmpty(date))
        {
            return null;
        }
        String ret = date;
        final DateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault());
        try
        {
            Date d = FORMAT.parse(date);
            
            ret = FORMAT_ACCURATE_DATETIME.format(d);
        }
        catch (ParseException e)
        {
            // ignored
        }

        return ret;
    }

    /**
     * Because parse ignores trailing text, this accepts input with or without a fractional part
     * and prints it to the second.
     */
    public static String timestampToAccurateDateTimeInvalidInput(String date)
    {
        if (TextUtils.isEmpty(date))
        {
            return null;
        }
        String ret = date;
        final DateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        try
        {
            Date d = FORMAT.parse(date);
            ret = FORMAT_ACCURATE_DATETIME.format(d);
        }
        catch (ParseException e)
        {
            // ignored
        }

        return ret;
    }

    /**
     * Throwing here keeps the class from being instantiated, even through reflection.
     */
    private FormatUtils()
    {
        throw new AssertionError();
    }

    /**
     * Дата сообщения: сегодня - время, вчера (в том же месяце) - "Вчера, <время>",
     * в текущем году - день и месяц. Для прошлого года: в пределах 24 ч. -
     * "Вчера, <время>", иначе полная дата.
     */
    public static String newFormatMessageDate(String date)
    {
        if (TextUtils.isEmpty(date))
        {
            return null;
        }

        // Both calendars use the default time zone, and "today" is read once, before parsing.
        Calendar today = Calendar.getInstance();
        Calendar messageDate = Calendar.getInstance();
        try
        {
            Date tmp = FORMAT_TIMESTAMP.parse(date);
            messageDate.setTime(tmp);

            // Only timestamps from the current calendar year reach the time, "Вчера" and
            // day-and-month branches.
            if (today.get(Calendar.YEAR) == messageDate.get(Calendar.YEAR))
            {
                if ((today.get(Calendar.MONTH) + 1) == (messageDate.get(Calendar.MONTH) + 1))
                {
                    int todayDay = today.get(Calendar.DAY_OF_MONTH);
                    int messageDay = messageDate.get(Calendar.DAY_OF_MONTH);
                    if (todayDay == messageDay)
                    {
                        return FORMAT_SIMPLE.format(messageDate.getTime());
                    }
                    else if ((todayDay - messageDay) == 1)
                    {
                        // The one-day difference is checked only within the same month, so a
                        // message from the last day of the previous month falls through to the
                        // day-and-month form.
                        return String.format(Locale.getDefault(), "Вчера, %s", FORMAT_SIMPLE.format(messageDate.getTime()));
                    }
                }

                // Reached for other months of this year, and for days two or more back in the
                // current month.
                return FORMAT_SIMPLE_DAY_MONTH.format(messageDate.getTime());
            }

            // сутки в миллисекундах
            if (new Date().getTime() - tmp.getTime() <= 86400000L)
            {
                // Reached only for a message from another year that is at most 24 hours old, such
                // as one sent on the last evening of the previous year and read just after
                // midnight.
                return String.format(Locale.getDefault(), "Вчера, %s", FORMAT_SIMPLE.format(messageDate.getTime()));
            }
            return timestampToHumanDateOnlyExact(date);
        }
        catch (ParseException e)
        {
            // timestampToHumanDateOnlyExact fails to parse the same text too, so the input is
            // returned unchanged.
            return timestampToHumanDateOnlyExact(date);
        }
    }
}
