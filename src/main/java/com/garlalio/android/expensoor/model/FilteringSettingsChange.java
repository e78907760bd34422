package com.garlalio.android.expensoor.model;

/** What a change of the filtering settings touched. */
public enum FilteringSettingsChange {
    TIMESPAN,
    FINANCIAL_MONTH,
    ACCOUNTS,
    INCLUDE_PLANNED
}
