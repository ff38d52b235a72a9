package ru.cytanex.android.data;

/**
 * One day of a working schedule: its name and its working mode. Days are equal when their modes
 * are, so neighbouring days with the same hours can be printed as one run.
 */
public class Day {
    private final String dayOfWeek;
    private final String mode;

    public Day(String dayOfWeek, String mode) {
        this.dayOfWeek = dayOfWeek;
        this.mode = mode;
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public String getMode() {
        return mode;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Day && (mode == null ? ((Day) other).mode == null : mode.equals(((Day) other).mode));
    }

    @Override
    public int hashCode() {
        return mode == null ? 0 : mode.hashCode();
    }
}
