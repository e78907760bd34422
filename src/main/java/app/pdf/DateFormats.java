package app.pdf;

import android.content.Context;

import com.garlalio.android.expensoor.R;

import app.text.ResourceLoader;
import app.time.DateValue;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.base.AbstractDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;
import app.timespan.IndexedTimeSpan;
import app.timespan.TimeSpan;

import java.text.DateFormat;
import java.util.Locale;

/**
 * Date formatting helpers.
 */
public final class DateFormats {
    /**
     * These formats are built once from the default locale at class load. A later locale change
     * does not affect them.
     */
    public static final DateTimeFormatter weekdayFormat;
    public static final DateFormat shortDate;
    public static final DateFormat mediumDate;
    public static final DateFormat longDate;

    static {
        // shortDate also drives isDayBeforeMonth.
        shortDate = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
        mediumDate = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
        longDate = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault());

        weekdayFormat = DateTimeFormat.forPattern("EEE").withLocale(Locale.getDefault());
    }

    /**
     * Format date with the default format.
     *
     * @param date    Date to be formatted.
     * @return        Formatted date.
     */
    public static String formatFull(DateValue date) {
        return ISODateTimeFormat.date().withLocale(Locale.getDefault()).print(date);
    }

    /**
     * Method returns yesterday, today or medium date format.
     *
     * @param context         Context.
     * @param date            Date value.
     * @param isUsingDates    Flag determines if smart date is used.
     * @return String.
     */
    public static String formatSmartDate(Context context, DateValue date, boolean isUsingDates) {
        // The time is dropped so that the relative-day check compares calendar dates.
        DateValue dateValue = date.withoutTime();
        return isUsingDates ? formatDateOrRelative(context, dateValue, mediumDate) : formatMediumDate(dateValue);
    }

    public static String formatMediumDate(DateValue date) {
        return ResourceLoader.normalize(DateTimeFormat.mediumDate().withLocale(Locale.getDefault()).print(date));
    }

    /**
     * Format absolute date or relative date short ago.
     *
     * @param context Context.
     * @param date    Date to format.
     * @param format  Date format to use.
     * @return Formatted date.
     */
    public static String formatDateOrRelative(Context context, DateValue date, DateFormat format) {
        // Trim time from datetime object.
        DateValue dateValue = date.withoutTime();
        DateValue trimmedDate = dateValue;

        LocalDate manager = new LocalDate(dateValue);

        // Differentiate dates.
        int difference = Days.daysBetween(trimmedDate.withoutTime(), new DateValue().withoutTime()).getDays();
        difference = (1 == difference || 0 == difference) ? difference : -1;

        switch (difference) {
            case -1:
                // Converted through DateHolder because java.text.DateFormat formats a
                // java.util.Date.
                return ResourceLoader.normalize(format.format(manager.toDate()));
            default:
                return getRelativeDayName(context, difference);
        }
    }

    /**
     * Same day mapping as formatDateOrRelative; here month holds the day count. Absolute dates get
     * the short weekday prefix, e.g. "Wed, " plus the date.
     */
    public static String formatDateWithWeekday(Context context, DateValue date, DateFormat format) {
        DateValue year = date.withoutTime();
        LocalDate manager = new LocalDate(year);

        int month = Days.daysBetween(year.withoutTime(), new DateValue().withoutTime()).getDays();
        month = (1 == month || 0 == month) ? month : -1;

        switch (month) {
            case -1:
                return weekdayFormat.print(manager) + ", " + ResourceLoader.normalize(format.format(manager.toDate()));
            default:
                return getRelativeDayName(context, month);
        }
    }

    /**
     * Format date as day and month ignoring year.
     *
     * @return Date formatted as d.M. or M.d.
     */
    public static String formatDayMonth(DateValue time) {
        // isDayBeforeMonth formats 11 December 2013 in the short style and checks whether "11"
        // comes before "12". So that date prints as "11.12." or "12.11.".
        return ResourceLoader.normalize(DateTimeFormat.forPattern(isDayBeforeMonth() ? "d.M." : "M.d.").withLocale(Locale.getDefault()).print(time));
    }

    /**
     * Format date as day and month ignoring year.
     *
     * @return Date formatted as d. MMM or MMM d.
     */
    public static String formatDayMonthName(DateValue time) {
        // Same order detection as formatDayMonth, with the abbreviated month name.
        return ResourceLoader.normalize(DateTimeFormat.forPattern(isDayBeforeMonth() ? "d. MMM" : "MMM d.").withLocale(Locale.getDefault()).print(time));
    }

    public static String formatMonthName(DateValue time) {
        return ResourceLoader.normalize(DateTimeFormat.forPattern("MMMM").withLocale(Locale.getDefault()).print(time));
    }

    public static String formatShortMonth(DateValue date) {
        return ResourceLoader.normalize(DateTimeFormat.forPattern("MMM").withLocale(Locale.getDefault()).print(date));
    }

    public static String formatMonthYear(DateValue time) {
        return ResourceLoader.normalize(DateTimeFormat.forPattern("MMMM YYYY").withLocale(Locale.getDefault()).print(time));
    }

    public static String formatPeriod(TimeSpan period, boolean isStringWeek) {
        // Indexed spans print as a month name. The year is added only when it differs from the
        // current year, checked at call time.
        if (period instanceof IndexedTimeSpan) {
            IndexedTimeSpan monthSpan = (IndexedTimeSpan) period;
            AbstractDateTime currentDate = new DateValue();

            DateValue date = (DateValue) monthSpan.span.third;
            if (date.getYear() == currentDate.getYear()) {
                return formatMonthName(date);
            }

            return formatMonthYear(date);
        } else {
            // Any other span prints as "start - end".
            return formatDateRange(period.getStart(), period.getEnd(), isStringWeek);
        }
    }

    public static String formatDateRange(DateValue start, DateValue end, boolean isStringWeek) {
        if (isStringWeek) {
            // Week ranges format both ends with forStyle(3); other ranges use formatMediumDate.
            return ResourceLoader.normalize(DateTimeFormat.shortDate().withLocale(Locale.getDefault()).print(start)) + " - " + ResourceLoader.normalize(DateTimeFormat.shortDate().withLocale(Locale.getDefault()).print(end));
        }

        // Get start date string.
        String startDate = formatMediumDate(start);

        // Get end date string.
        String endDate = formatMediumDate(end);

        // Return string.
        return startDate + " - " + endDate;
    }

    /**
     * Return time formatted according to Locale.
     *
     * @param date Date to format.
     * @return Formatted time.
     */
    public static String formatTime(Context context, DateValue date) {
        // Follows the device 12- or 24-hour setting. 12-hour output carries an AM/PM marker, e.g.
        // "02:05 PM".
        String format = android.text.format.DateFormat.is24HourFormat(context) ? "HH:mm" : "hh:mm a";
        return ResourceLoader.normalize(DateTimeFormat.forPattern(format).withLocale(Locale.getDefault()).print(date));
    }

    /**
     * Get relative day name.
     *
     * @param context Context.
     * @param relativeDay Relative day.
     * @return Relative day name.
     */
    public static String getRelativeDayName(Context context, int relativeDay) {
        // Only 0 and 1 are accepted. Callers map every other day count to -1 and never pass it
        // here.
        switch (relativeDay) {
            case 0:
                return context.getResources().getString(R.string.today);
            case 1:
                return context.getResources().getString(R.string.yesterday);
        }

        // Should never happen.
        throw new RuntimeException("Invalid time difference.");
    }

    /**
     * Determines if the short date format puts the day before the month.
     *
     * @return boolean True if day comes before month, false otherwise.
     */
    public static boolean isDayBeforeMonth() {
        // Date used for format detection.
        LocalDate exampleDateHolder = new LocalDate(
                Integer.valueOf("2013"),
                Integer.valueOf("12"),
                Integer.valueOf("11"));

        // Formatted date.
        String formattedDate = shortDate.format(exampleDateHolder.toDate());

        // Find dates in formatted date.
        return formattedDate.indexOf("11") < formattedDate.indexOf("12");
    }
}
