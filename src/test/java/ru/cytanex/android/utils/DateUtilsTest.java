/*
 * Checks DateUtils conversions from the server date form yyyy-MM-dd (with or without a time) to
 * display forms. Input that is null, empty, in display form or not a date throws ParseException.
 */
package ru.cytanex.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.text.ParseException;
import java.util.Calendar;

import org.junit.Test;

public class DateUtilsTest {

    @Test
    public void serverDatesWithOrWithoutTimeShowAsTheSameDay() throws Exception {
        // The time part is dropped: a full day-end time still shows as the same day.
        assertEquals("05.03.2024", DateUtils.serverToLocal("2024-03-05"));
        assertEquals("05.03.2024", DateUtils.serverToLocal("2024-03-05T23:59:59"));
        String extended = DateUtils.serverToLocalExtended("2024-03-05T10:00:00");
        assertEquals(DateUtils.serverToLocalExtended("2024-03-05"), extended);
        // The extended form gives the day without a leading zero, a month written in letters, and
        // the year.
        assertTrue(extended, extended.matches("5 \\D+ 2024"));

        // Statement requests send picked days in the server's form.
        Calendar day = Calendar.getInstance();
        // clear() zeroes the time fields, so the formatted day depends only on the date that was
        // set.
        day.clear();
        day.set(2026, Calendar.JANUARY, 9);
        assertEquals("2026-01-09", DateUtils.sServer.format(day.getTime()));
    }

    @Test
    public void missingOrUnreadableDatesFailSoCallersShowTheRawValue() {
        // Each of these four inputs must throw ParseException from serverToLocal.
        for (String bad : new String[]{null, "", "05.03.2024", "soon"}) {
            try {
                DateUtils.serverToLocal(bad);
                fail("parsed " + bad);
            } catch (ParseException expected) {
            }
        }
        try {
            DateUtils.serverToLocalExtended(null);
            fail("parsed null");
        } catch (ParseException expected) {
        }
    }
}
