package app.util;

import org.joda.time.Days;

import app.time.DateValue;

/**
 * Date helpers of the overview charts.
 */
public final class WidgetUpdater {
    private WidgetUpdater() {
    }

    /** Whole days from since to until (negative when until is earlier), ignoring the time of day. */
    public static int daysBetween(DateValue until, DateValue since) {
        return Days.daysBetween(since.withoutTime(), until.withoutTime()).getDays();
    }

    /** Whether the date's day lies within from to to, both included. */
    public static boolean isInRange(DateValue from, DateValue to, DateValue date) {
        DateValue day = date.withoutTime();
        return !day.isBefore(from.withoutTime()) && !day.isAfter(to.withoutTime());
    }

    /** The day a changed financial month is built around: today when it lies in from to to, else from. */
    public static DateValue resolveCurrent(DateValue from, DateValue to) {
        DateValue today = new DateValue();
        return isInRange(from, to, today) ? today : from;
    }

    public static boolean isBetween(DateValue from, DateValue to, DateValue date) {
        return isInRange(from, to, date);
    }

    public static boolean isActive(DateValue from, DateValue to, DateValue date) {
        return isInRange(from, to, date);
    }
}
