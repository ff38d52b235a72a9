/*
 * Checks the static text formatters against fixed inputs: amounts with grouping, rounding and a
 * styled currency sign, phone numbers, server timestamps in several output forms, and message
 * dates relative to today. Amount spans use the App's fonts, so the class runs under
 * BankTestRunner.
 */
package ru.cytanex.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;

import ru.cytanex.android.BankTestRunner;
import ru.cytanex.android.ui.widgets.CustomTypefaceSpan;

/** Runs in the real App, which loads the fonts that the amounts' currency signs use. */
@RunWith(BankTestRunner.class)
public class FormatUtilsTest {

    @Test
    public void amountsShowTwoGroupedDecimalsAndABoldCurrencySignInItsFont() {
        // A comma counts as the decimal point, thousands are grouped with a space and two decimals
        // are shown: 1234,5 becomes 1 234.50.
        assertEquals("1 234.50", ResourceUtils.amountFormat("1234,5"));
        // Extra decimals are rounded: .891 gives .89, and 0.005 rounds up to 0.01.
        assertEquals("-1 234 567.89", ResourceUtils.amountFormat("-1234567.891"));
        assertEquals("0.01", ResourceUtils.amountFormat(0.005));
        // Text that is not a number passes through unchanged.
        assertEquals("12 abc", ResourceUtils.amountFormat("12 abc"));
        assertNull(ResourceUtils.amountFormat((String) null));

        Spannable amount = FormatUtils.formatAmountWithCurrValue("1234,5", "RUB", Color.RED);
        assertEquals("1 234.50 :", amount.toString());
        // The sign is the one character at index 9, after the space at 8.
        CustomTypefaceSpan[] rouble = amount.getSpans(9, 10, CustomTypefaceSpan.class);
        assertEquals(1, rouble.length);
        // updateDrawState copies the span's typeface into the paint, and that shows which font the
        // sign is drawn in.
        TextPaint paint = new TextPaint();
        rouble[0].updateDrawState(paint);
        assertSame(TypefacesImpl.ROUBLE, paint.getTypeface());
        StyleSpan bold = amount.getSpans(0, amount.length(), StyleSpan.class)[0];
        // Bold starts on the space at 8, not at the digits.
        assertEquals(8, amount.getSpanStart(bold));
        assertEquals(Color.RED, amount.getSpans(0, 1, ForegroundColorSpan.class)[0].getForegroundColor());

        // A code without a sign of its own is written out after the amount.
        assertEquals("5.00 XYZ", FormatUtils.formatAmountWithCurrValue("5", "XYZ").toString());
    }

    @Test
    public void phonesOfTenOrElevenCharactersAreGrouped() {
        // Eleven digits led by 7 and ten digits without it both get +7, the area code in brackets
        // and dashes between the last groups.
        assertEquals("+7 (916) 123-45-67", FormatUtils.formatPhoneNumber("79161234567"));
        assertEquals("+7 (916) 123-45-67", FormatUtils.formatPhoneNumber("9161234567"));
        // The clear form also reads a leading 8 as the country code and separates the last groups
        // with spaces.
        assertEquals("+7 (916) 123 45 67", FormatUtils.formatClearPhoneNumber("89161234567"));
        // Other lengths, such as twelve characters with the plus or three digits, pass through as
        // they are; null gives an empty string.
        assertEquals("+79161234567", FormatUtils.formatPhoneNumber("+79161234567"));
        assertEquals("123", FormatUtils.formatClearPhoneNumber("123"));
        assertEquals("", FormatUtils.formatPhoneNumber(null));
    }

    @Test
    public void serverTimestampsShowInTheScreensForms() {
        // The month name is matched as non-digits because it depends on the locale.
        assertTrue(FormatUtils.timestampToHumanDateExact("2026-12-05T09:10:00").matches("5 \\D+ 2026 09:10"));
        assertTrue(FormatUtils.timestampToHumanDateOnlyExact("2026-12-05T09:10").matches("5 \\D+ 2026"));
        assertEquals("2026-12-05", FormatUtils.timestampToHumanDateExact("2026-12-05"));
        assertNull(FormatUtils.timestampToHumanDateExact(null));

        // Signatures carry milliseconds; SBP answers may not.
        assertEquals("05.12.2026 09:10:07", FormatUtils.timestampToAccurateDateTime("2026-12-05T09:10:07.250"));
        // Without milliseconds the accurate form returns its input as is; the InvalidInput variant
        // reads both forms.
        assertEquals("2026-12-05T09:10:07", FormatUtils.timestampToAccurateDateTime("2026-12-05T09:10:07"));
        assertEquals("05.12.2026 09:10:07", FormatUtils.timestampToAccurateDateTimeInvalidInput("2026-12-05T09:10:07"));
        assertEquals("05.12.2026 09:10:07", FormatUtils.timestampToAccurateDateTimeInvalidInput("2026-12-05T09:10:07.250"));
        assertNull(FormatUtils.timestampToAccurateDateTime(""));
    }

    @Test
    public void messageDatesShowTheTimeTodayAndTheFullDateInEarlierYears() {
        SimpleDateFormat server = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.getDefault());
        Calendar day = Calendar.getInstance();
        // 00:07 on today's date stays inside today whenever the test runs, and it shows as the
        // time alone.
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 7);
        assertEquals("00:07", FormatUtils.newFormatMessageDate(server.format(day.getTime())));
        // The previous day is checked only when stepping back one day stays in the same month.
        if (day.get(Calendar.DAY_OF_MONTH) > 1) {
            day.add(Calendar.DAY_OF_MONTH, -1);
            assertEquals("Вчера, 00:07", FormatUtils.newFormatMessageDate(server.format(day.getTime())));
        }
        day.add(Calendar.YEAR, -2);
        String text = FormatUtils.newFormatMessageDate(server.format(day.getTime()));
        // The day is read back from the calendar because it may have moved back one.
        assertTrue(text, text.matches(day.get(Calendar.DAY_OF_MONTH) + " \\D+ " + day.get(Calendar.YEAR)));
        assertEquals("вчера", FormatUtils.newFormatMessageDate("вчера"));
    }
}
