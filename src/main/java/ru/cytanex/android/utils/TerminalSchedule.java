/*
 * Turns a JSON weekly timetable into one Day per weekday index (1 = Monday to 7 = Sunday), each
 * holding opening and closing times as int[]{hour, minute}. It also answers whether a given Date
 * falls inside opening hours. parse fills the days map in a fixed order: explicit day keys, then
 * "other" for missing indices, then "exclude" entries as closed days. It then folds neighbouring
 * identical days into DayRange runs for display. One Calendar instance is reused by getDayFor and
 * isActive. The text built by toString is cached in scheduleText.
 */
package ru.cytanex.android.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TerminalSchedule {

    /**
     * A run of adjacent weekdays from indexStart to indexEnd inclusive that share the same hours
     * and breaks; its start, end, breaks and flags come from the first Day it was built from.
     */
    public static class DayRange extends Break {
        private int indexStart, indexEnd;
        private final List<Break> breaks;
        private final boolean isFullTime, isActive;

        public DayRange(Day day) {
            super(day.start, day.end);
            this.indexStart = day.index;
            this.indexEnd = day.index;
            // Keeps a reference to the Day's own break list rather than a copy.
            this.breaks = day.breaks;
            this.isFullTime = day.isFullTime();
            this.isActive = day.isActive;
        }

        /**
         * Extends the run by one day only if that day sits directly before indexStart or after
         * indexEnd and has equal times and breaks; e.g. run 1..2 at 9-0 to 18-0 plus day 3 at the
         * same hours becomes 1..3, while day 5 returns false.
         */
        boolean merge(Day day) {
            boolean left = (indexStart - 1 == day.index);
            boolean right = (indexEnd + 1 == day.index);

            if (!(right || left)) {
                return false;
            }
            // Arrays.equals treats two null arrays as equal, so consecutive closed days merge into
            // one range.
            if (!Arrays.equals(start, day.start) || !Arrays.equals(end, day.end)) {
                return false;
            }
            if (breaks.size() != day.breaks.size()) {
                return false;
            }
            if (!breaks.equals(day.breaks)) {
                return false;
            }
            // left and right cannot both hold, because indexStart never exceeds indexEnd.
            if (right) {
                indexEnd = day.index;
            } else {
                indexStart = day.index;
            }
            return true;
        }

        public int getIndexStart() {
            return indexStart;
        }

        public int getIndexEnd() {
            return indexEnd;
        }

        public boolean isFullTime() {
            return isFullTime;
        }

        public boolean isActive() {
            return isActive;
        }
    }

    /**
     * One weekday's hours; null start or end means the day is closed, and such a day never holds
     * breaks.
     */
    public static class Day extends Break {
        private final List<Break> breaks;
        private final int index;
        private final boolean isActive;

        private Day(int index, int[] start, int[] end) {
            super(start, end);
            this.breaks = new ArrayList<>();
            this.index = index;
            this.isActive = (start != null && end != null);
        }

        private Day(int index) {
            this(index, null, null);
        }

        /**
         * Builds a fresh break list holding the same Break objects; the start and end arrays are
         * shared.
         */
        private Day(Day other) {
            this(other.index, other.start, other.end);
            breaks.addAll(other.breaks);
        }

        private void addBreak(Break b) {
            if (start == null || end == null) {
                return;
            }
            breaks.add(b);
        }

        public List<Break> getBreaks() {
            return Collections.unmodifiableList(breaks);
        }

        public int getIndex() {
            return index;
        }

        public boolean isActive() {
            return isActive;
        }

        /**
         * Counts as round the clock when the day opens at 0:00 and closes at either 23:59 or 0:00,
         * so 0-0 to 0-0 is full time.
         */
        public boolean isFullTime() {
            return start != null && end != null
                    && isActive
                    && cmp(start, START_OF_DAY) == 0
                    && (cmp(end, END_OF_DAY) == 0 || cmp(end, START_OF_DAY) == 0);
        }

        @Override
        public String toString() {
            if (isActive) {
                // Minutes are printed unpadded, so 9:05 shows as 9:5.
                return "(" + index + "): " + start[0] + ":" + start[1] + " - " + end[0] + ":" + end[1];
            } else {
                return "(" + index + "): -";
            }
        }
    }

    /**
     * A time interval whose bounds are int[]{hour, minute} arrays or null; equality and hash use
     * the array contents.
     */
    public static class Break implements Comparable<Break> {
        protected final int[] start, end;

        protected Break(int[] start, int[] end) {
            this.start = start;
            this.end = end;
        }

        public final int[] getStart() {
            return start;
        }

        public final int[] getEnd() {
            return end;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Break)) {
                return false;
            }
            Break brk = (Break) o;
            return Arrays.equals(start, brk.start) && Arrays.equals(end, brk.end);
        }

        @Override
        public int compareTo(Break brk) {
            // Orders by start time only, and a null start sorts after any non-null one.
            return start == null ? (brk.start == null ? 0 : 1) : (brk.start == null ? -1 : cmp(start, brk.start));
        }

        @Override
        public int hashCode() {
            return 31 * Arrays.hashCode(start) + Arrays.hashCode(end);
        }
    }

    private static final int[] START_OF_DAY = new int[]{0, 0};
    private static final int[] END_OF_DAY = new int[]{23, 59};

    /**
     * Shared by getDayFor and isActive; each sets the time itself before reading fields.
     */
    private final Calendar calendar = Calendar.getInstance();
    /**
     * Insertion order is the order the merge loop in parse sees; re-putting an existing key keeps
     * its original position, while new keys go to the end.
     */
    private LinkedHashMap<Integer, Day> days = new LinkedHashMap<>(0);
    private LinkedList<DayRange> ranges = new LinkedList<>();

    private String scheduleText;

    public static TerminalSchedule parse(String json) {
        try {
            TerminalSchedule schedule = new TerminalSchedule();
            JSONObject object = new JSONObject(json);
            JSONObject days = object.getJSONObject("days");
            Iterator<String> keys = days.keys();
            // Held back until every explicit key is read, so explicit days win whatever their
            // order in the JSON.
            JSONObject rest = null;
            while (keys.hasNext()) {
                String key = keys.next();
                if ("other".equals(key)) {
                    rest = days.getJSONObject(key);
                    continue;
                }
                // Any key other than "other" must parse as an integer, or NumberFormatException
                // escapes uncaught.
                Day day = parseDay(days.getJSONObject(key), Integer.parseInt(key));
                schedule.days.put(day.index, day);
            }
            if (rest != null) {
                for (int idx = 1; idx <= 7; idx++) {
                    if (schedule.days.containsKey(idx)) {
                        continue;
                    }
                    Day day = parseDay(rest, idx);
                    schedule.days.put(day.index, day);
                }
            }

            // Each listed index becomes a closed Day, replacing whatever was parsed for it.
            JSONArray excluded = object.optJSONArray("exclude");
            if (excluded != null) {
                int lgt = excluded.length();
                for (int i = 0; i < lgt; i++) {
                    int idx = excluded.getInt(i);
                    Day day = new Day(idx);
                    schedule.days.put(day.index, day);
                }
            }

            // Only days adjacent in map order can join a range; for keys "3", "1", "2" with equal
            // hours, 3 forms one range and 1 then 2 form a second 1..2 range.
            DayRange range = null;
            for (Day day : schedule.days.values()) {
                if (range != null && range.merge(day)) {
                    continue;
                }
                range = new DayRange(day);
                schedule.ranges.add(range);
            }
            // Sorts ranges by first weekday so display runs Monday first; the comparator returns
            // only 1 or -1.
            Collections.sort(schedule.ranges, (left, right) -> left.indexStart > right.indexStart ? 1 : -1);
            return schedule;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public Collection<Day> getDays() {
        return Collections.unmodifiableCollection(days.values());
    }

    public List<DayRange> getRanges() {
        return Collections.unmodifiableList(ranges);
    }

    public boolean isActiveAt(Date date) {
        return isActive(date);
    }

    /**
     * Returns null when the map has no entry for that weekday.
     */
    public Day getDayFor(Date date) {
        calendar.setTime(date);
        // Calendar starts the week on Sunday; the schedule uses 1 = Monday ... 7 = Sunday
        int idx = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (idx == 0) {
            idx = 7;
        }
        return days.get(idx);
    }

    @Override
    public String toString() {
        if (scheduleText != null) {
            return scheduleText;
        }
        // Labels for indices 1 to 7, read at index minus one, so any range index outside 1..7
        // throws.
        String[] weekDays = new String[]{"ПН", "ВТ", "СР", "ЧТ", "ПТ", "СБ", "ВС"};
        StringBuilder builder = new StringBuilder();
        int size = ranges.size();
        for (int i = 0; i < size; i++) {
            DayRange range = ranges.get(i);
            if (range.getIndexStart() == range.getIndexEnd()) {
                builder.append(weekDays[range.getIndexStart() - 1]);
            } else {
                builder.append(weekDays[range.getIndexStart() - 1]).append(" - ").append(weekDays[range.getIndexEnd() - 1]);
            }
            builder.append(": ");
            // Closed is checked before round the clock; other ranges show padded minutes, e.g.
            // 9:05 - 18:00.
            if (!range.isActive()) {
                builder.append("Выходной");
            } else if (range.isFullTime()) {
                builder.append("Круглосуточно");
            } else {
                builder.append(String.format(Locale.getDefault(), "%d:%02d - %d:%02d",
                        range.getStart()[0], range.getStart()[1], range.getEnd()[0], range.getEnd()[1]));
            }
            if (i != size - 1) {
                builder.append("\n");
            }
        }
        // Parsed schedules are not changed afterwards, so the cached text stays valid.
        return scheduleText = builder.toString();
    }

    private TerminalSchedule() {
    }

    private boolean isActive(Date date) {
        Day day = getDayFor(date);
        if (day == null) {
            return false;
        }
        if (!day.isActive) {
            return false;
        }
        if (day.isFullTime()) {
            return true;
        }
        boolean active = false;

        calendar.setTime(date);
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        // An overnight day, where start is later than end, is open after the start hour or before
        // the end hour; e.g. 22:00 to 8:00 at 23:10 or 3:40 returns true.
        if (cmp(day.start, day.end) > 0) {
            // e.g. 22:00 to 8:00
            if (hours > day.start[0] || hours < day.end[0]) {
                return true;
            }
        } else if (hours > day.start[0] && hours < day.end[0]) {
            return true;
        }

        // Boundary hours are decided by minutes; for 9:30 to 18:15, 9:29 gives false, 9:30 true,
        // and 18:15 true.
        if (hours == day.start[0]) {
            if (minutes >= day.start[1]) {
                return true;
            }
        } else if (hours == day.end[0]) {
            if (minutes <= day.end[1]) {
                return true;
            }
        }

        return active;
    }

    /**
     * "start" and "end" are required strings; a missing key throws JSONException, which parse
     * wraps.
     */
    private static Day parseDay(JSONObject object, int idx) throws JSONException {
        String start = object.getString("start");
        String end = object.getString("end");
        Day day = new Day(idx, asIntArray(start), asIntArray(end));
        JSONArray exclude = object.optJSONArray("exclude");
        if (exclude != null) {
            int size = exclude.length();
            for (int i = 0; i < size; i++) {
                JSONObject ex = exclude.getJSONObject(i);
                day.addBreak(new Break(asIntArray(ex.getString("start")), asIntArray(ex.getString("end"))));
            }
        }
        return day;
    }

    /**
     * Reads the "hour-minute" form, e.g. "9-30" becomes {9, 30}; an empty string or one without a
     * dash yields null, which makes the day closed.
     */
    private static int[] asIntArray(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        int idx = text.indexOf('-');
        if (idx == -1) {
            return null;
        }
        return new int[]{Integer.parseInt(text.substring(0, idx)), Integer.parseInt(text.substring(idx + 1))};
    }

    /**
     * Compares lexicographically over a's length, hour first then minute; e.g. {22,0} against
     * {8,0} gives 1.
     */
    private static int cmp(int[] a, int[] b) {
        int length = a.length;
        for (int i = 0; i < length; i++) {
            if (a[i] > b[i]) {
                return 1;
            }
            if (a[i] < b[i]) {
                return -1;
            }
        }
        return 0;
    }
}
