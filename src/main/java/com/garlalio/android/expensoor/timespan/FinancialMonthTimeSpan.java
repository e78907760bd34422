package com.garlalio.android.expensoor.timespan;

import com.garlalio.android.expensoor.utils.core.TelbeliaCore;

import org.joda.time.DateTime;

/** One financial month: its days and the calendar month it is named after. */
public class FinancialMonthTimeSpan extends TimeSpan {

    private final DateTime month;

    public FinancialMonthTimeSpan(DateTime from, DateTime to, DateTime month) {
        super(from, to);
        this.month = month;
    }

    /** The financial month holding today, for months that begin on startDay. */
    public FinancialMonthTimeSpan(int startDay, TelbeliaCore core) {
        this(core.getFinancialMonth(DateTime.now(), startDay, DateTime.now()));
    }

    private FinancialMonthTimeSpan(TelbeliaCore.FinancialMonthTimeSpan fm) {
        this(fm.getFrom(), fm.getTo(), fm.getMonth());
    }

    public DateTime getMonth() {
        return month;
    }
}
