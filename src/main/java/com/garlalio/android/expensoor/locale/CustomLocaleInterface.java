/*
 * Contract for a locale's number and date rules: separators, decimal format and symbols, month
 * names, date field order and date formatting, all set up by init.
 */
package com.garlalio.android.expensoor.locale;

import android.content.Context;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;

public interface CustomLocaleInterface {

	/**
	 * Month, day and year letters, the same ones SimpleDateFormat patterns use for those fields.
	 */
	public static final String MONTH = "M", DAY = "d", YEAR = "y";

	public String getCode();

	public String getName();

	public char getDecimalSeparator();

	public char getGroupSeparator();

	public DecimalFormat getDecimalFormat();

	public String getDecimalFormatTemplate();

	public DecimalFormatSymbols getDecimalFormatSymbols();

	public String[] getMonths();

	public String[] getMonthsShort();

	public String getDateOrder();

	public String formatDate(int type, Calendar calendar);

	public void init(Context context);
}
