/*
 * Turns Joda date-times and times into locale-dependent display strings for dates, relative days,
 * months, years, periods and clock times, and passes many results through TextHelper.resetToLTR.
 * The relative-date methods first ask getDateDiff how many whole days lie between the date and
 * today. They then either look up a "today" or "yesterday" string resource or fall back to an
 * absolute format. Period formatting dispatches on the TimeSpan type: a financial month is named
 * by its month (plus its year when that differs from the current one), and any other span becomes
 * a "from - to" range. Three java.text date formats and one Joda weekday formatter are built once
 * as static state and shared by every instance.
 */
package com.garlalio.android.expensoor.utils;

import android.content.Context;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.timespan.FinancialMonthTimeSpan;
import com.garlalio.android.expensoor.timespan.TimeSpan;

import java.text.DateFormat;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

import timber.log.Timber;

public class DateFormatter {

    /**
     * Date and time formatters
     */
    private static final DateFormat fmtDayMonthYearShort;
    private static final DateFormat fmtDayMonthYearMedium;
    private static final DateFormat fmtDayMonthYearLong;
    private static final DateTimeFormatter fmtDayOfWeekShort;

    static {
        // These are built once when the class loads, using the default locale at that moment; a
        // later locale change does not rebuild them.
        fmtDayMonthYearShort = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
        fmtDayMonthYearMedium = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
        fmtDayMonthYearLong = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault());
        // The "EEE" pattern gives the abbreviated weekday name, e.g. "Mon" in English;
        // formatDateRelativeWithDay uses it as a prefix.
        fmtDayOfWeekShort = DateTimeFormat.forPattern("EEE").withLocale(Locale.getDefault());
    }

    /**
     * Convert Date to String
     */
    public String formatDateRelative(Context context, DateTime datetime, DateFormat alternative) {
        // Truncating to midnight first means both the LocalDate and the day difference refer to
        // the calendar day, not the time of day.
        datetime = datetime.withTimeAtStartOfDay();

        LocalDate date = new LocalDate(datetime);
        int dateDiff = getDateDiff(datetime);

        // -1 is getDateDiff's marker for any day other than today or yesterday. For example, a
        // date three days back gives daysBetween 3, which becomes -1, so it is printed with the
        // given alternative format instead of a resource string.
        if (-1 == dateDiff) {
            return formatDate(date, alternative);
        }
        return getDateRelative(context, dateDiff);

    }

    /**
     * Convert Date to string but generate better relative date strings (i.e. Today, Yesterday without the date or dayOfWeek)
     */
    public String formatDateRelativeWithDay(Context context, DateTime datetime, DateFormat alternative) {
        datetime = datetime.withTimeAtStartOfDay();

        LocalDate date = new LocalDate(datetime);
        int dateDiff = getDateDiff(datetime);

        if (-1 == dateDiff) {
            // Only absolute dates get the weekday prefix, e.g. "Mon, " followed by the alternative
            // format; today and yesterday stay bare words.
            return getFmtDayOfWeekShort().print(date) + ", " + formatDate(date, alternative);
        }
        return getDateRelative(context, dateDiff);
    }

    private String formatDate(LocalDate date, DateFormat format) {
        return resetToLTR(format.format(date.toDate()));
    }

    /**
     * Input shouldn't be null.
     */
    private int getDateDiff(DateTime date) {
        DateTime currentDate = new DateTime().withTimeAtStartOfDay();
        // Days are counted from the given date up to today's midnight, so past dates are positive:
        // yesterday gives 1, today 0, and a future date a negative number.
        Days days = Days.daysBetween(date.withTimeAtStartOfDay(), currentDate);

        int daysBetween = days.getDays();

        // Only 0 and 1 pass through. Everything else, including tomorrow and dates two or more
        // days back, is collapsed to -1 for the callers.
        if (1 != daysBetween && 0 != daysBetween) {
            return -1;
        }
        return daysBetween;
    }

    /**
     * Accepts only the 0 and 1 values that getDateDiff lets through; any other value throws a
     * RuntimeException, so callers must handle -1 first.
     */
    private String getDateRelative(Context context, int dateDiff) {
        switch (dateDiff) {
            case 0:
                return context.getResources().getString(R.string.today);
            case 1:
                return context.getResources().getString(R.string.yesterday);
            default:
                throw new RuntimeException("Invalid time difference.");
        }
    }


    private static String resetToLTR(String value) {
        return TextHelper.resetToLTR(value);
    }

    // Formats 11 Dec 2013 in the short locale format and checks whether the day comes first
    private boolean isDayBeforeMonth() {
        String date = fmtDayMonthYearShort.format(new LocalDate(Integer.valueOf("2013"), Integer.valueOf("12"), Integer.valueOf("11")).toDate());
        // A day-first locale prints something like "11/12/13", where "11" sits at index 0 and "12"
        // at index 3, giving true. A month-first "12/11/13" gives false.
        return date.indexOf("11") < date.indexOf("12");
    }

    public static String formatDateIso(DateTime dateTime) {
        // Prints the ISO yyyy-MM-dd calendar date and drops the time part.
        return ISODateTimeFormat.date().withLocale(Locale.getDefault()).print(dateTime);
    }

    public String formatDateMedium(DateTime dateTime) {
        return resetToLTR(DateTimeFormat.mediumDate().withLocale(Locale.getDefault()).print(dateTime));
    }

    private String formatDateShort(DateTime dateTime) {
        return resetToLTR(DateTimeFormat.shortDate().withLocale(Locale.getDefault()).print(dateTime));
    }

    public String formatTime(Context context, DateTime dateTime) {
        // getTimePattern follows the device's 12/24-hour setting: "HH:mm" prints 14:05, while
        // "hh:mm a" prints 02:05 PM in English.
        return resetToLTR(DateTimeFormat.forPattern(getTimePattern(context)).withLocale(Locale.getDefault()).print(dateTime));
    }

    public String formatTimeShort(Context context, String time) {

        // Expects "hour:minute" text such as "9:30"; the parts are parsed as plain integers.
        String[] array = time.split(":");
        int hour;
        int min = 0;
        try {
            hour = Integer.parseInt(array[0]);
            min = Integer.parseInt(array[1]);
        } catch (NumberFormatException exception) {
            Timber.e("String %s cannot be converted to integer.", time);
            hour = 12;
        }
        LocalTime localTime = new LocalTime(hour, min);
        return DateTimeFormat.forPattern(getTimePattern(context)).withLocale(Locale.getDefault()).print(localTime);
    }

    private static String getTimePattern(Context context) {
        return android.text.format.DateFormat.is24HourFormat(context) ? "HH:mm" : "hh:mm a";
    }

    public String formatTime(Context context, LocalTime localTime) {
        return resetToLTR(DateTimeFormat.forPattern(getTimePattern(context)).withLocale(Locale.getDefault()).print(localTime));
    }

    public String formatYear(DateTime date) {
        return String.valueOf(date.getYear());
    }

    public String formatDateMedium(Context context, DateTime date, boolean shortFormat) {
        // With shortFormat the date may become "today" or "yesterday", using the medium format as
        // the fallback; otherwise it is always the Joda medium date.
        date = date.withTimeAtStartOfDay();
        if (shortFormat) {
            return formatDateRelative(context, date, fmtDayMonthYearMedium);
        } else {
            return formatDateMedium(date);
        }
    }

    public String formatMonthLong(DateTime date) {
        return resetToLTR(DateTimeFormat.forPattern("MMMM").withLocale(Locale.getDefault()).print(date));
    }


    public String formatDayMonthShort(DateTime dateTime) {
        // The pattern order follows isDayBeforeMonth: "11. Dec" for day-first locales, "Dec 11."
        // otherwise.
        return resetToLTR(DateTimeFormat.forPattern(isDayBeforeMonth() ? "d. MMM" : "MMM d.").withLocale(Locale.getDefault()).print(dateTime));
    }

    public String formatDayMonthNumeric(DateTime dateTime) {
        // The same order rule in numeric form: "11.12." for day-first locales, "12.11." otherwise.
        return resetToLTR(DateTimeFormat.forPattern(isDayBeforeMonth() ? "d.M." : "M.d.").withLocale(Locale.getDefault()).print(dateTime));
    }

    public String formatMonthYearShort(DateTime date) {
        return resetToLTR(DateTimeFormat.forPattern("YYYY").withLocale(Locale.getDefault()).print(date));
    }

    public String formatMonthShort(DateTime date) {
        return resetToLTR(DateTimeFormat.forPattern("MMM").withLocale(Locale.getDefault()).print(date));
    }


    public String formatMonthYearLong(DateTime date) {
        return resetToLTR(DateTimeFormat.forPattern("MMMM YYYY").withLocale(Locale.getDefault()).print(date));
    }

    public String formatPeriod(DateTime from, DateTime to, boolean shortFormat) {
        if (shortFormat) {
            return formatDateShort(from) + " - " + formatDateShort(to);
        } else {
            return formatDateMedium(from) + " - " + formatDateMedium(to);
        }
    }

    public String formatPeriod(FinancialMonthTimeSpan period, DateTime month) {
        return formatFinancialMonthPeriod(period.getMonth(), month);
    }

    public String formatFinancialMonthPeriod(DateTime date1, DateTime date2) {
        // date1 is the month being named and date2 the reference point (DateTime.now() when called
        // from formatPeriod(TimeSpan, boolean)). In the same year only the month name prints, e.g.
        // "December"; in another year the year is appended.
        if (date1.getYear() == date2.getYear()) {
            return formatMonthLong(date1);
        } else {
            return formatMonthYearLong(date1);
        }
    }

    public String formatPeriod(TimeSpan timeSpan, boolean shortFormat) {
        // Financial months ignore shortFormat and are compared with the current time; all other
        // spans use their from and to bounds.
        if (timeSpan instanceof FinancialMonthTimeSpan) {
            return formatPeriod(((FinancialMonthTimeSpan) timeSpan), DateTime.now());
        } else {
            return formatPeriod(timeSpan.getFrom(), timeSpan.getTo(), shortFormat);
        }
    }

    public String formatYearlyPeriod(DateTime date1, DateTime date2) {
        return formatYear(date1).concat(" - ").concat(formatYear(date2));
    }

    public static String formatDateIso(LocalDate date) {
        return ISODateTimeFormat.date().withLocale(Locale.getDefault()).print(date);
    }

    public String formatDayShort(DateTime datetime) {
        return String.valueOf(datetime.getDayOfMonth());
    }

    public static DateFormat getFmtDayMonthYearShort() {
        return fmtDayMonthYearShort;
    }

    public static DateTimeFormatter getFmtDayOfWeekShort() {
        return fmtDayOfWeekShort;
    }

    public static DateFormat getFmtDayMonthYearLong() {
        return fmtDayMonthYearLong;
    }
}
