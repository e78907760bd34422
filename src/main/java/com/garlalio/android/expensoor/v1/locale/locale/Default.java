package com.garlalio.android.expensoor.v1.locale.locale;

import android.content.Context;

import com.garlalio.android.expensoor.R;

/**
 * Default (English) locale.
 */
public class Default extends AbstractLocale {

	@Override
	protected String getTodayString(Context context) {
		return context.getString(R.string.date_today);
	}
	
	@Override
	protected String getTomorrowString(Context context) {
		return context.getString(R.string.date_tomorrow);
	}
	
	@Override
	protected String getYesterdayString(Context context) {
		return context.getString(R.string.date_yesterday);
	}
	
	@Override
	public String getDayOfMonthSuffix(int n) {
		String suffix;
    	// 11–13 take "th" even though they end in 1–3 (11th, 12th, 13th; but 21st, 22nd). This
    	// covers day numbers 1–31.
    	if (n >= 11 && n <= 13) {
    		suffix = "th";
    	} else {
	    	switch (n % 10) {
	    	case 1:  suffix = "st"; break;
	    	case 2:  suffix = "nd"; break;
	    	case 3:  suffix = "rd"; break;
	    	default: suffix = "th"; break;
	    	}
    	}
    	
    	return suffix;
	}
}
