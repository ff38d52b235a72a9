/*
 * Describes a run of days by its first and last day and prints it as one line: day name, an
 * optional "-last" part, then the first day's mode.
 */
package ru.cytanex.android.data;

public class DayPeriod {
    private Day first;
    private Day last;

    public DayPeriod(Day first) {
        // The first day is required because isRight and print read it without a null check.
        if (first == null) throw new NullPointerException("first not null");
        this.first = first;
    }

    public boolean isRight(Day day) {
        return first.equals(day);
    }

    public void add(Day day) {
        // Only the latest added day is kept, so each call replaces the previous end of the run.
        last = day;
    }

    public void print(StringBuilder buffer) {
        buffer.append(first.getDayOfWeek());
        if (last != null) {
            buffer.append("-").append(last.getDayOfWeek());
        }
        // Only the first day's mode is printed; modes of added days never appear.
        buffer.append(" ").append(first.getMode()).append("\n");
    }
}
