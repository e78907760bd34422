/*
 * Formats dates for display through one shared instance that delegates to a locale object chosen
 * from the device default locale when the instance is built. Callers obtain it with getInstance,
 * which keeps the first instance until resetInstance clears it, so a change of default locale is
 * picked up only after a reset. Most overloads end in the locale's formatDate, with MEDIUM style
 * and official formatting as defaults, while calls given a SimpleDateFormat bypass the locale
 * object.
 */
package com.garlalio.android.expensoor.locale;

import android.content.Context;

import com.garlalio.android.expensoor.locale.locale.AbstractLocale;
import com.garlalio.android.expensoor.locale.locale.LocaleFactory;
import com.garlalio.android.expensoor.util.SimpleDate;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateFormat {
	
	public static final int FULL = java.text.DateFormat.FULL;
	public static final int LONG = java.text.DateFormat.LONG;
	public static final int MEDIUM = java.text.DateFormat.MEDIUM;
	public static final int SHORT = java.text.DateFormat.SHORT;
	
	private static DateFormat instance;
	/**
	 * Chosen once per instance from the default locale; the constructor leaves it as is and
	 * ignores its Context.
	 */
	private AbstractLocale locale = LocaleFactory.createLocale(Locale.getDefault());
	
	
	public static DateFormat getInstance(Context context) {
		// Later calls return the first instance whatever context they pass.
		if (instance == null) {
			instance = new DateFormat(context.getApplicationContext());
		}
		
		return instance;
	}
	
	public static DateFormat getDateInstance(Context context) {
		return getInstance(context);
	}
	
	public static void resetInstance() {
		instance = null;
	}
	
	private DateFormat(Context context) {
		
	}
	
	public String format(SimpleDate date, int style, boolean nonOfficial, Context context) {
		// A null date is replaced by a fresh SimpleDate before formatting.
		if (null == date) {
			date = new SimpleDate();
		}
		
		return locale.formatDate(style, date.getCalendar(), nonOfficial, context);
	}
	
	public String format(SimpleDate date, boolean nonOfficial, Context context) {
		return format(date, MEDIUM, nonOfficial, context);
	}
	
	public String format(SimpleDate date, Context context) {
		return format(date, MEDIUM, false, context);
	}
	
	public String format(SimpleDate date, SimpleDateFormat format) {
		return format.format(date.getCalendar().getTime());
	}
	
	public String format(long millis) {
		return format(millis, MEDIUM);
	}
	
	public String format(long millis, int style) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(millis);
		// A null context is enough here because the non-official flag is false, so formatDate
		// never reaches the string-resource lookups that need it.
		return locale.formatDate(style, cal, false, null);
	}
	
	public String formatAsMonthYear(SimpleDate date) {
		// Month names come from the default locale directly, not from the locale object.
		return format(date, new SimpleDateFormat("MMMM yyyy", Locale.getDefault()));
	}
	
	/**
	 * Returns ordinal i18n suffix for the day of month.
	 * @param n day number
	 */
	public String getDayOfMonthSuffix(int n) {
		return locale.getDayOfMonthSuffix(n);
	}
}
