package com.garlalio.android.expensoor.v1.model;

import android.content.Context;

import com.garlalio.android.expensoor.util.Preferences;

public class Timespan {

    /**
     * Timespan kinds are stored as plain ints, so the values must stay distinct.
     */
    public static final int FINANCIAL_MONTH = 0;
    public static final int ALL_TIME = 1;
    public static final int LAST_30DAYS = 2;
    public static final int CUSTOM = 3;

    public Context context = null;

    public Timespan(Context context) {
        this.context = context;
    }

    /**
     * The user's first day of the financial month, day 1 when nothing is saved.
     */
    public int getFinancialMonthStartDay() {
        return Preferences.getInstance(context).getInt("Telbelia_pref_financial_month_start_day", 1);
    }
}
