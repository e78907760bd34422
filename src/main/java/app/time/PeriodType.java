package app.time;

/** The periods a time span or budget cycle can cover. */
public enum PeriodType {
    FINANCIAL_MONTH,
    LAST_2_MONTHS,
    LAST_3_MONTHS,
    LAST_6_MONTHS,
    LAST_YEAR,
    ALL_TIME,
    LAST_30_DAYS,
    LAST_90_DAYS,
    LAST_180_DAYS,
    LAST_365_DAYS
}
