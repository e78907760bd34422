package com.garlalio.android.expensoor.v1.locale;

import android.content.Context;

import com.garlalio.android.expensoor.v1.locale.locale.AbstractLocale;
import com.garlalio.android.expensoor.v1.locale.locale.LocaleFactory;
import com.garlalio.android.expensoor.util.SimpleDate;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Process-wide singleton. The locale variant is fixed from Locale.getDefault() when the instance
 * is first built.
 */
public class DateFormat {
    /**
     * These values go straight to java.text.DateFormat.getDateInstance, so they must stay equal to
     * its FULL, LONG, MEDIUM and SHORT.
     */
    public static final int FULL = 0;
    public static final int LONG = 1;
    public static final int MEDIUM = 2;
    public static final int SHORT = 3;

    private AbstractLocale locale;

    private static DateFormat instance;

    private DateFormat(Context context) {
        locale = LocaleFactory.createLocale(Locale.getDefault());
    }

    public static DateFormat getInstance(Context context) {
        if (instance == null) {
            instance = new DateFormat(context.getApplicationContext());
        }

        return instance;
    }

    /**
     * The next getInstance() builds a new instance from the current default locale. Call this
     * after a locale change.
     */
    public static void resetInstance() {
        instance = null;
    }

    /**
     * Format SimpleDate object.
     *
     * @param date         Date.
     * @param formatType   Format type.
     * @param relativeDate If true, then if date is today, tomorrow or yesterday, will return "Today", "Tomorrow" or "Yesterday" instead of proper date.
     * @param context      Application context. Needed only if relativeDate is true to read "Today", "Tomorrow" and "Yesterday" string from resources.
     * @return Formatted date.
     */
    public String format(SimpleDate date, int formatType, boolean relativeDate, Context context) {
        // A null date formats as the current date.
        if (date == null) {
            date = new SimpleDate();
        }

        return locale.formatDate(formatType, date.getCalendar(), relativeDate, context);
    }

    /**
     * Shorthand for format function with DateFormat.MEDIUM style.
     *
     * @param date         Date.
     * @param relativeDate If true, then if date is today, tomorrow or yesterday, will return "Today", "Tomorrow" or "Yesterday" instead of proper date.
     * @param context      Application context. Needed only if relativeDate is true to read "Today", "Tomorrow" and "Yesterday" string from resources.
     * @return Formatted date.
     */
    public String format(SimpleDate date, boolean relativeDate, Context context) {
        return this.format(date, DateFormat.MEDIUM, relativeDate, context);
    }

    /**
     * Shorthand for format function with DateFormat.MEDIUM style.
     *
     * @param date    Date.
     * @param context Application context. Needed only if relativeDate is true to read "Today", "Tomorrow" and "Yesterday" string from resources.
     * @return Formatted date.
     */
    public String format(SimpleDate date, Context context) {
        return this.format(date, DateFormat.MEDIUM, false, context);
    }

    /**
     * Format SimpleDate object using custom SimpleDateFormat.
     *
     * @param date   Date.
     * @param format SimpleDateFormat object to be used for formatting.
     * @return Formatted date.
     */
    public String format(SimpleDate date, SimpleDateFormat format) {
        // Unlike the other overloads, date must not be null here.
        return format.format(date.getCalendar().getTime());
    }


    public String formatAsMonthYear(SimpleDate date) {
        // Full month name followed by a four-digit year, in the default locale.
        return this.format(date, new SimpleDateFormat("MMMM yyyy", Locale.getDefault()));
    }

    public String getDayOfMonthSuffix(final int n) {
        return locale.getDayOfMonthSuffix(n);
    }
}
