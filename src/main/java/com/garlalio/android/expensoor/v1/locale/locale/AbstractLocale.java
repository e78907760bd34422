/*
 * Base for per-language locale helpers. With relativeDate set, formatDate turns a date falling on
 * yesterday, today or tomorrow into a label; any other date goes to the JDK date formatter in the
 * requested style. Subclasses must supply day-of-month suffixes and may override the labels, the
 * decimal format or the plain date formatting.
 */
package com.garlalio.android.expensoor.v1.locale.locale;

import android.content.Context;

import com.garlalio.android.expensoor.util.SimpleDate;

import java.text.DecimalFormat;
import java.util.Calendar;

public abstract class AbstractLocale {
    public String formatDate(int type, Calendar cal, boolean relativeDate, Context context) {
        if (relativeDate) {
            long todayTimestamp = new SimpleDate()
                    .resetTime()
                    .getDateTimestamp();

            long dateTimestamp = new SimpleDate(cal)
                    .resetTime()
                    .getDateTimestamp();

            // Adjacent day starts come from the calendar, as a day is not always 86400 seconds.
            Calendar yesterdayCal = Calendar.getInstance();
            yesterdayCal.add(Calendar.DAY_OF_YEAR, -1);
            long yesterdayTimestamp = new SimpleDate(yesterdayCal)
                    .resetTime()
                    .getDateTimestamp();
            Calendar tomorrowCal = Calendar.getInstance();
            tomorrowCal.add(Calendar.DAY_OF_YEAR, 1);
            long tomorrowTimestamp = new SimpleDate(tomorrowCal)
                    .resetTime()
                    .getDateTimestamp();

            // The range check screens out most dates before the exact comparisons; an in-range
            // date matching none of them falls through to plain formatting.
            if (dateTimestamp >= yesterdayTimestamp && dateTimestamp <= tomorrowTimestamp) {
                if (dateTimestamp == todayTimestamp) {
                    return getTodayString(context);
                }
                if (dateTimestamp == tomorrowTimestamp) {
                    return getTomorrowString(context);
                }
                if (dateTimestamp == yesterdayTimestamp) {
                    return getYesterdayString(context);
                }
            }
        }

        // The style goes straight to java.text.DateFormat, where 0 to 3 mean FULL, LONG, MEDIUM
        // and SHORT.
        return formatDate(type, cal);
    }

    public abstract String getDayOfMonthSuffix(int n);

    public DecimalFormat getDecimalFormat() {
        return new DecimalFormat();
    }

    protected String formatDate(int type, Calendar cal) {
        return java.text.DateFormat.getDateInstance(type).format(cal.getTime());
    }

    /**
     * The context is unused here and is passed so subclasses can read localized strings.
     */
    protected String getTodayString(Context context) {
        return "Today";
    }

    protected String getTomorrowString(Context context) {
        return "Tomorrow";
    }

    protected String getYesterdayString(Context context) {
        return "Yesterday";
    }
}
