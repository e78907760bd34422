package com.garlalio.android.expensoor.locale.locale;

import android.content.Context;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.util.SimpleDate;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Calendar;

public abstract class AbstractLocale {

    /**
     * With nonOfficialFormatInUse, dates a day either side of today become
     * Today/Tomorrow/Yesterday. Everything else uses the given DateFormat style.
     */
    public String formatDate(int formatType, Calendar cal, boolean nonOfficialFormatInUse, Context context) {
    	if (nonOfficialFormatInUse) {
	    	long timestampToday = new SimpleDate().resetTime().getDateTimestamp();
	    	long timestampGiven = new SimpleDate(cal).resetTime().getDateTimestamp();
	    	
	    	// one day in seconds
	    	long timestampYesterday = timestampToday - 86400L;
	    	long timestampTomorrow = timestampToday + 86400L;
	    	
	    	// Exact matches rely on both values being reset to the start of their day. A value
	    	// between the marks falls through to default formatting.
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
    
    public abstract String getDayOfMonthSuffix(int n);
    
    /**
     * A new default-locale DecimalFormat on each call. NumberFormat keeps its own copy.
     */
    public DecimalFormat getDecimalFormat() {
        return new DecimalFormat();
    }

    protected String formatDate(int formatType, Calendar cal) {
    	return DateFormat.getDateInstance(formatType).format(cal.getTime());
    }
    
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
