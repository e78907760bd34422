/*
 * Base for locale-specific behaviour: number and date symbols, month names, date order and date
 * formatting, with subclasses supplying the day-of-month suffix. The locale starts as the device
 * default, and init replaces it with the one from the given context's configuration. formatDate
 * with the non-official flag turns yesterday, today and tomorrow into string resources and sends
 * every other date to the plain formatDate.
 */
package com.garlalio.android.expensoor.locale.locale;

import android.content.Context;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.locale.CustomLocaleInterface;
import com.garlalio.android.expensoor.util.SimpleDate;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public abstract class AbstractLocale implements CustomLocaleInterface {
    protected Locale locale = Locale.getDefault();

    public void init(Context context) {
        // Until this runs, the default locale from construction stays in use.
        locale = context.getResources().getConfiguration().locale;
    }

    public String getCode() {
        return locale.getCountry();
    }

    public String getName() {
        return locale.getDisplayName(locale);
    }

    public char getDecimalSeparator() {
        return getDecimalFormatSymbols().getDecimalSeparator();
    }

    public char getGroupSeparator() {
        return getDecimalFormatSymbols().getGroupingSeparator();
    }

    public String getDecimalFormatTemplate() {
        return new DecimalFormat("#,##0.00", getDecimalFormatSymbols()).toPattern();
    }

    public DecimalFormatSymbols getDecimalFormatSymbols() {
        return DecimalFormatSymbols.getInstance(locale);
    }

    public String[] getMonths() {
        return DateFormatSymbols.getInstance(locale).getMonths();
    }

    public String[] getMonthsShort() {
        return DateFormatSymbols.getInstance(locale).getShortMonths();
    }

    /** MONTH, DAY and YEAR in the order the locale's short date pattern shows them, e.g. "dMy". */
    public String getDateOrder() {
        String pattern = ((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT, locale)).toPattern();
        StringBuilder order = new StringBuilder();
        // Keeps only the first occurrence of each of the three letters, so repeated letters such
        // as the two in a two-digit year add nothing, and a letter the pattern lacks is left out.
        for (char c : pattern.toCharArray()) {
            String letter = String.valueOf(c);
            if ((letter.equals(MONTH) || letter.equals(DAY) || letter.equals(YEAR)) && order.indexOf(letter) < 0) {
                order.append(letter);
            }
        }
        return order.toString();
    }

    public String formatDate(int formatType, Calendar cal, boolean nonOfficialFormatInUse, Context context) {
    	if (nonOfficialFormatInUse) {
	    	// Both days are reduced with resetTime, so the comparison is by day start and ignores
	    	// time of day.
	    	long timestampToday = new SimpleDate().resetTime().getDateTimestamp();
	    	long timestampGiven = new SimpleDate(cal).resetTime().getDateTimestamp();
	    	
	    	// the day starts either side come from the calendar, as a day is not always 86400 seconds
	    	long timestampYesterday = new SimpleDate().addDay(-1).resetTime().getDateTimestamp();
	    	long timestampTomorrow = new SimpleDate().addDay(1).resetTime().getDateTimestamp();
	    	
	    	// The range test only narrows the search; the equality tests below decide, and a date
	    	// in the range that matches none of them falls through to default formatting.
	    	if (timestampGiven >= timestampYesterday
	    			&& timestampGiven <= timestampTomorrow) {
	
		    	if (timestampGiven == timestampToday) {
		    		// today
		    		return getTodayString(context);
		    	} else if (timestampGiven == timestampTomorrow) {
		    		// tomorrow
		    		return getTomorrowString(context);
		    	} else if (timestampGiven == timestampYesterday) {
		    		// yesterday
		    		return getYesterdayString(context);
		    	}
	    	}
    	}
    	
    	// default formatting
    	return formatDate(formatType, cal);
    }
    
    /**
     * Subclasses return the ordinal suffix for day n.
     */
    public abstract String getDayOfMonthSuffix(int n);
    
    public DecimalFormat getDecimalFormat() {
        // A DecimalFormat for the platform default locale rather than the locale field; subclasses
        // can override it.
        return new DecimalFormat();
    }

    public String formatDate(int formatType, Calendar cal) {
    	// The style comes from formatType but the locale is the platform default, not the locale
    	// field.
    	return DateFormat.getDateInstance(formatType).format(cal.getTime());
    }
    
    /**
     * Needs a non-null context; it is reached only when the non-official flag is set.
     */
    protected String getTodayString(Context context) {
    	return context.getString(R.string.date_today);
    }
    
    protected String getTomorrowString(Context context) {
    	return context.getString(R.string.date_tomorrow);
    }
    
    protected String getYesterdayString(Context context) {
    	return context.getString(R.string.date_yesterday);
    }
}
