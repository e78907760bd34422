package com.garlalio.android.expensoor.model;

import android.content.Context;

import com.garlalio.android.expensoor.model.exception.SaveException;
import com.garlalio.android.expensoor.util.Preferences;
import com.garlalio.android.expensoor.util.SimpleDate;

/**
 * Timespan class provides timespan filtering capabilities based
 * on user settings. Currently implemented:
 * <ul>
 *  <li>Timespans: 
 *  	<ul>
 *  		<li>All time
 *  		<li>Financial month
 *  		<li>Last 30 days
 *  		<li>Custom
 *  	</ul>
 *  </li>
 *  <li>Show previous month along the current one</li>
 *  <li>Show support for financial start day</li>
 *  </ul>
 *  
 *   
 *
 */
public class Timespan {

	/**
	 * These values are stored in the account's timespan_type, so renumbering them changes how
	 * saved settings are read.
	 */
	public static final int FINANCIAL_MONTH = 0;

	public static final int ALL_TIME = 1;

	public static final int LAST_30DAYS = 2;

    public static final int CUSTOM = 3;
	
	public Context context = null;
	
	/**
	 * Timespan constructor
	 * @param context Context of callee
	 */
	public Timespan(Context context) {
		this.context = context;
	}
	
	/**
	 * Returns limit from date as timestamp
	 * @return long Limit from date timestamp
	 */
	public long getLimitFrom() {
		long ret = 0;
		if (getType() == ALL_TIME) {
			// -1 marks an open limit; getLimitTo returns the same for ALL_TIME.
			ret = -1;
		} else if (getType() == CUSTOM) {
            ret = getAccountFrom();
        } else if (getType() == FINANCIAL_MONTH){
            SimpleDate start = new SimpleDate().resetTime();
            // Uses the start day in the current month. Example: with start day 25, on the 10th
            // that date is later than today, so the period starts on the 25th of last month.
            start.setDay(start.getDayForDate(start.getYear(), start.getMonth(), getFinancialMonthStartDay()));

            // use previous month if today is earlier than start day
            if (start.isLater(new SimpleDate().resetTime())) {
                start.subMonth(1);
            }
           
            ret = start.getDateTimestamp();
		}
		else {
			// Tomorrow minus 30 days, i.e. 29 days before now with time kept. Together with
			// getLimitTo (one day ahead), the range spans 30 days.
			ret = new SimpleDate().addDay(1).subDay(30).getDateTimestamp();
		}
		return ret;
	}

	/**
	 * Returns limit from date as timestamp for filtering db queries
	 * @return long Limit from date timestamp for filtering db queries
	 * Currently, it's limit from date - 1 month if showPreviousMonth() is true
	 */
	public long getExtendedLimitFrom() {
		// Only financial months extend back. The query range then starts one month before the
		// shown period, so the previous month can be displayed.
		if (getType() == FINANCIAL_MONTH && showPreviousMonth()) {
			SimpleDate previousMonthStartDate = new SimpleDate(getLimitFrom());
			previousMonthStartDate.subMonth(1);
			return previousMonthStartDate.getDateTimestamp();
		}
		return getLimitFrom();
	}
	
	/**
	 * Returns limit to date as timestamp
	 * @return long Limit to date timestamp
	 */
	public long getLimitTo() {
		long ret = 0;
		if (getType() == ALL_TIME) {
			ret = -1;
		} else if (getType() == CUSTOM) {
            ret = getAccountTo();
        } else if (getType() == FINANCIAL_MONTH){
			// Comparing against tomorrow moves the end forward on the start day itself. With start
			// day 25: on the 25th the period is the 25th to the 25th of next month; on the 24th it
			// ends on the 25th of this month.
			SimpleDate today = new SimpleDate().resetTime().addDay(1);

            SimpleDate end = new SimpleDate().resetTime();
            end.setDay(end.getDayForDate(end.getYear(), end.getMonth(), getFinancialMonthStartDay()));
	
            // use next month if today is later than start day
            if (end.isEarlier(today)) {
                end.addMonth(1);
            }
            
            ret = end.getDateTimestamp();
		}
		else {
			// One day ahead of now, so all of today's entries fall inside the range.
			ret = new SimpleDate().addDay(1).getDateTimestamp();
		}

		return ret;
	}
	
	/**
	 * Returns previous month limit to
	 * @return long Previous month to date timestamp
	 */
	public long getPreviousMonthLimitTo() {
		// The previous month ends where the current period begins.
		return getLimitFrom();
	}
	
	/**
	 * Returns previous month limit from
	 * @return long Previous month from date timestamp
	 */
	public long getPreviousMonthLimitFrom() {
		SimpleDate date = new SimpleDate(getPreviousMonthLimitTo());
		date.subMonth(1);
		return date.getDateTimestamp();
	}
	
	/**
	 * Set user timespan preference
     * @param long from long If CUSTOM, date from
     * @param long to long If CUSTOM, date to
	 */
	public void setTimespan(long type, long from, long to) {
		Account account = Account.getActive(context);
		account.timespan_type = type;
		// from and to are stored only for CUSTOM; other types leave the earlier custom dates on
		// the account. A failed update is only printed, not reported.
		if (type == CUSTOM) {
			account.timespan_from = from;
			account.timespan_to = to;
		}
        try {
            account.update();
        } catch (SaveException e) {
            e.printStackTrace();
        }
	}	
	
	/**
	 * Set user timespan preference
	 * @param int startDay int Financial month start day
	 * @param boolean showPreviousMonth boolean Show previous month along the current one
	 */
	public void setToFinancialMonth(Account account, int startDay, boolean showPreviousMonth) {
		account.timespan_type = FINANCIAL_MONTH;
		setFinancialMonth(account, startDay, showPreviousMonth, true);
	}

	/**
	 * Set financial month in preferences
     *
     * @param Account account
	 * @param int startDay int Financial month start day
	 * @param boolean showPreviousMonth boolean Show previous month along the current one
     * @param boolean fromDevice boolean If set by the user
	 */
	public void setFinancialMonth(Account account, int startDay, boolean showPreviousMonth, boolean fromDevice) {
		int oldStartDay = getFinancialMonthStartDay();
		
		// Both values are kept in preferences, not on the account. Only a user change of the start
		// day (fromDevice) stamps start_day_date_modified with the current UTC time.
		Preferences.getInstance(context).putAndSave("Telbelia_pref_financial_month_start_day", startDay);
		Preferences.getInstance(context).putAndSave("Telbelia_pref_financial_month_show_previous_month", showPreviousMonth);

        // update timespan start day date modified
        if(fromDevice && oldStartDay != startDay) {
            account.setSetting("start_day_date_modified", SimpleDate.getRealUtcTimestamp());
        }
	}
	
	/**
	 * Returns user timespan preference
	 * @return long Timespan type 
	 */
	public long getType() {		
		return Account.getActive(context).timespan_type;
	}

    private long getAccountFrom() {		
		return Account.getActive(context).timespan_from;
	}
    
    private long getAccountTo() {		
		return Account.getActive(context).timespan_to;
	}

    /**
	 * Returns true if previous month should be shown along current month
	 * when FINANCIAL_MONTH timespan is set.  
	 * @return boolean show previous month
	 */
	public boolean showPreviousMonth() {
		// Defaults to showing the previous month when nothing is saved.
		return Preferences.getInstance(context).getBoolean("Telbelia_pref_financial_month_show_previous_month", true);
	}

	/**
	 * Returns user preference for first day of the financial month
	 * @return int Financial month start day
	 */
	public int getFinancialMonthStartDay()	{
		// Defaults to day 1 when nothing is saved.
		return Preferences.getInstance(context).getInt("Telbelia_pref_financial_month_start_day", 1);
	}
	
	/**
	 * Returns true if timespan is limited
	 * @return boolean Timespan limited
	 */
	public boolean isLimited()	{
		// Every type except ALL_TIME has real from/to limits.
		return (getType() == ALL_TIME) ? false : true;
	}

    public long getFinancialMonthStartDayDateModified() {
        return Account.getActive(context).getTimespanStartDayDateModified();
    }
}
