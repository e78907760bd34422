/*
 * Static comparisons and arithmetic on Joda DateTimes. Most methods truncate both arguments to the
 * start of their day before comparing, so two times within the same day count as equal. max, min
 * and getDateBetween work on the exact instants instead.
 */
package com.garlalio.android.expensoor.utils;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Interval;

public class DateHelper {

    public static DateTime max(DateTime date1, DateTime date2) {
        // Equal instants return date2; min below behaves the same way.
        if (date1.isAfter(date2)) {
            return date1;
        } else {
            return date2;
        }
    }

    public static DateTime min(DateTime date1, DateTime date2) {
        if (date1.isBefore(date2)) {
            return date1;
        } else {
            return date2;
        }
    }

    public static boolean contains(DateTime from, DateTime to, DateTime during) {
        from = from.withTimeAtStartOfDay();
        to = to.withTimeAtStartOfDay();
        during = during.withTimeAtStartOfDay();
        // Both bounds are inclusive by day, so a during at 23:59 on the to day still counts.
        boolean after = (during.isAfter(from) || during.isEqual(from));
        boolean before = (during.isBefore(to) || during.isEqual(to));
        return after && before;
    }

    public static int getDays(DateTime eod, DateTime sod) {

        // Adding 1 makes the count include both ends: from day 1 to day 3 of a month gives 2 + 1 =
        // 3, and the same day gives 1.
        return Days.daysBetween(sod.withTimeAtStartOfDay(), eod.withTimeAtStartOfDay()).getDays() + 1;
    }

    public static boolean isBefore(DateTime eod, DateTime sod) {
        return eod.withTimeAtStartOfDay().isBefore(sod.withTimeAtStartOfDay());
    }

    public static boolean isAfter(DateTime eod, DateTime sod) {
        return eod.withTimeAtStartOfDay().isAfter(sod.withTimeAtStartOfDay());
    }

    public static boolean isSame(DateTime d1, DateTime d2) {
        return d1.withTimeAtStartOfDay().isEqual(d2.withTimeAtStartOfDay());
    }

    public static DateTime getDateBetween(DateTime startDate, DateTime endDate) {
        // Interval throws IllegalArgumentException when endDate is before startDate. The midpoint
        // is the start millis plus half the duration, built in the default time zone.
        Interval interval = new Interval(startDate, endDate);
        return new DateTime(startDate.getMillis() + interval.toDurationMillis() / 2);
    }
}
