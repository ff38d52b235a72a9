/*
 * Checks TerminalSchedule parsed from JSON: how toString joins neighbouring equal days into ranges
 * and names days off, and how isActiveAt and getDayFor judge a moment against a day's hours. Times
 * are written hour-minute, and days 1 to 7 run Monday to Sunday.
 */
package ru.cytanex.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class TerminalScheduleTest {

    private static final String WORKDAY = "{\"start\":\"9-0\",\"end\":\"18-0\",\"exclude\":[{\"start\":\"13-0\",\"end\":\"14-0\"}]}";

    /** 14 December 2026 is a Monday; day 1..7 of that week at h:m. */
    private static Date at(int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // clear zeroes the seconds and milliseconds, so each Date lies exactly on the minute.
        c.clear();
        c.set(2026, Calendar.DECEMBER, 13 + day, hour, minute);
        return c.getTime();
    }

    @Test
    public void neighbouringEqualDaysJoinAndDaysOffOverrideTheRest() {
        // Thursday's break differs from the other weekdays, which keeps Thursday apart even though
        // its printed hours match; the exclude list makes Wednesday a day off, and other with
        // blank times makes the unlisted Sunday one.
        TerminalSchedule schedule = TerminalSchedule.parse("{\"days\":{"
                + "\"1\":" + WORKDAY + ",\"2\":" + WORKDAY + ",\"3\":" + WORKDAY
                + ",\"4\":{\"start\":\"9-0\",\"end\":\"18-0\",\"exclude\":[{\"start\":\"12-0\",\"end\":\"13-0\"}]}"
                + ",\"5\":" + WORKDAY
                + ",\"6\":{\"start\":\"10-0\",\"end\":\"15-30\"}"
                + ",\"other\":{\"start\":\"\",\"end\":\"\"}},\"exclude\":[3]}");
        assertEquals("ПН - ВТ: 9:00 - 18:00\nСР: Выходной\nЧТ: 9:00 - 18:00\nПТ: 9:00 - 18:00\n"
                + "СБ: 10:00 - 15:30\nВС: Выходной", schedule.toString());

        // Keys out of order still join into one range; days off join each other.
        schedule = TerminalSchedule.parse("{\"days\":{\"2\":" + WORKDAY + ",\"1\":" + WORKDAY
                + ",\"3\":" + WORKDAY + ",\"other\":{\"start\":\"0-0\",\"end\":\"0-0\"}},\"exclude\":[6,7]}");
        // Here other, at 0-0 to 0-0, fills the unlisted Thursday and Friday as open round the
        // clock.
        assertEquals("ПН - СР: 9:00 - 18:00\nЧТ - ПТ: Круглосуточно\nСБ - ВС: Выходной", schedule.toString());
    }

    @Test
    public void openFromTheStartMinuteUpToTheEndMinuteAcrossMidnightToo() {
        TerminalSchedule schedule = TerminalSchedule.parse("{\"days\":{\"1\":" + WORKDAY
                + ",\"2\":{\"start\":\"22-0\",\"end\":\"8-0\"},\"3\":{\"start\":\"0-0\",\"end\":\"23-59\"}"
                + ",\"7\":{\"start\":\"\",\"end\":\"\"}}}");
        assertFalse(schedule.isActiveAt(at(1, 8, 59)));
        assertTrue(schedule.isActiveAt(at(1, 9, 0)));
        // 13:30 lies in the excluded hour, yet it still counts as open.
        assertTrue(schedule.isActiveAt(at(1, 13, 30)));
        assertTrue(schedule.isActiveAt(at(1, 18, 0)));
        assertFalse(schedule.isActiveAt(at(1, 18, 1)));

        // Tuesday runs 22:00 to 8:00, so on that day it is open up to 8:00 and again from 22:00.
        assertTrue(schedule.isActiveAt(at(2, 7, 59)));
        assertTrue(schedule.isActiveAt(at(2, 8, 0)));
        assertFalse(schedule.isActiveAt(at(2, 8, 1)));
        assertFalse(schedule.isActiveAt(at(2, 21, 59)));
        assertTrue(schedule.isActiveAt(at(2, 22, 0)));
        assertTrue(schedule.isActiveAt(at(2, 23, 30)));

        assertTrue(schedule.isActiveAt(at(3, 3, 0)));
        assertFalse(schedule.isActiveAt(at(7, 12, 0)));
        // Friday is not listed and this schedule has no other entry, so there is no day for it;
        // Sunday is listed with blank times, so it exists but is closed.
        assertFalse(schedule.isActiveAt(at(5, 12, 0)));
        assertNull(schedule.getDayFor(at(5, 12, 0)));
        assertEquals(7, schedule.getDayFor(at(7, 12, 0)).getIndex());
    }
}
