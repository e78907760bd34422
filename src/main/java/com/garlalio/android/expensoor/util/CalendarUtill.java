package com.garlalio.android.expensoor.util;

import java.util.Calendar;

/**
 * CalendarUtill helps form time to system data format
 * 
 * 
 */
public class CalendarUtill {
    /**
     * Sets calendar to start of the year
     * 
     * @param {Calendar} calendar
     * @return {long}
     */
    public static long toYearStart(Calendar calendar) {
        // The month is set before the day, so the day range is taken from the new month.
        calendar.set(Calendar.MONTH, calendar.getActualMinimum(Calendar.MONTH));
        toMonthStart(calendar);

        Log("toYearStart", calendar.getTimeInMillis());
        return calendar.getTimeInMillis();
    }

    /**
     * @see CalendarUtill#toYearStart(Calendar)
     */
    public static long toYearEnd(Calendar calendar) {
        // Moving to the last month first makes toMonthEnd use that month's length (31 days), not
        // the length of the current month.
        calendar.set(Calendar.MONTH, calendar.getActualMaximum(Calendar.MONTH));
        toMonthEnd(calendar);

        Log("toYearEnd", calendar.getTimeInMillis());
        return calendar.getTimeInMillis();
    }

    /**
     * @see CalendarUtill#toYearStart(Calendar)
     */
    public static long toMonthStart(Calendar calendar) {
        // Each method changes the passed calendar in place; pass a copy if the original value is
        // still needed.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        toDayStart(calendar);

        Log("toMonthStart", calendar.getTimeInMillis());
        return calendar.getTimeInMillis();
    }

    /**
     * @see CalendarUtill#toYearStart(Calendar)
     */
    public static long toMonthEnd(Calendar calendar) {
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        toDayEnd(calendar);

        Log("toMonthEnd", calendar.getTimeInMillis());
        return calendar.getTimeInMillis();
    }

    /**
     * @see CalendarUtill#toYearStart(Calendar)
     */
    public static long toWeekStart(Calendar calendar) {
        // The week starts on MONDAY. The date moves back to the most recent Monday (or stays on
        // it), whatever the calendar's own first day of week is.
        int daysFromMonday = (calendar.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY + 7) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -daysFromMonday);
        toDayStart(calendar);

        Log("toWeekStart", calendar.getTimeInMillis());
        return calendar.getTimeInMillis();
    }

    /**
     * @see CalendarUtill#toYearStart(Calendar)
     */
    public static long toDayStart(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));
        calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));

        Log("toDayStart", calendar.getTimeInMillis());
        return calendar.getTimeInMillis();
    }

    /**
     * @see CalendarUtill#toYearStart(Calendar)
     */
    public static long toDayEnd(Calendar calendar) {
        // The end of day is the last millisecond, 23:59:59.999, which makes it usable as an
        // inclusive upper bound.
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMaximum(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendar.getActualMaximum(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, calendar.getActualMaximum(Calendar.SECOND));
        calendar.set(Calendar.MILLISECOND, calendar.getActualMaximum(Calendar.MILLISECOND));

        Log("toDayEnd", calendar.getTimeInMillis());
        return calendar.getTimeInMillis();
    }

    /**
     * Prepare log messages format
     * 
     * @param {long} time
     */
    private static void Log(String llog, long time) {
        // Logged at info level, for example "toDayStart (1700000000000)".
        android.util.Log.i("CalendarUtill", String.format("%s (%s)", llog, time));
    }
}
