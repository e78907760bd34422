package com.garlalio.android.expensoor.utils;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import memory.SimpleDate;

/** Date conversions between the core helper's dates, ISO text and Joda. */
public final class Convert {

    private Convert() {
    }

    /** The start of that day in the default time zone. */
    public static DateTime dateToJoda(SimpleDate date) {
        return new LocalDate(date.year, date.month, date.day).toDateTimeAtStartOfDay();
    }

    /** "yyyy-MM-dd" (a time part is allowed) as the start of that day; null stays null. */
    public static DateTime isoToJoda(String iso) {
        if (iso == null || iso.isEmpty()) {
            return null;
        }
        return LocalDate.parse(iso.length() > 10 ? iso.substring(0, 10) : iso).toDateTimeAtStartOfDay();
    }
}
