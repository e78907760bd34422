package com.garlalio.android.expensoor.timespan;

import org.joda.time.DateTime;

/** One financial month: its days and the calendar month it is named after. */
public class FinancialMonthTimeSpan extends TimeSpan {

    private final DateTime month;

    public FinancialMonthTimeSpan(DateTime from, DateTime to, DateTime month) {
        super(from, to);
        this.month = month;
    }

    public DateTime getMonth() {
        return month;
    }
}
